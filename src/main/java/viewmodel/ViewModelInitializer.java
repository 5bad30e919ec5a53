package viewmodel;

import androidx.lifecycle.a0_2;

import c2.l_2;

public final class ViewModelInitializer<T extends a0_2> {
    private final Class<T> viewModelClass;
    private final l_2<CreationExtras, T> initializer;

    public ViewModelInitializer(Class<T> clazz, l_2<? super CreationExtras, ? extends T> initializer) {
        this.viewModelClass = clazz;
        final Object o = initializer;
        // Unchecked cast that stores the wildcard function under the narrower type returned by
        // getInitializer.
        this.initializer = (l_2<CreationExtras, T>) o;
    }

    public final Class<T> getViewModelClass() {
        return viewModelClass;
    }

    public final l_2<CreationExtras, T> getInitializer() {
        return initializer;
    }
}
