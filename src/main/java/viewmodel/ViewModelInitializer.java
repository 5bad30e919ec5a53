/*
 * Pairs a ViewModel class with a function that builds it from CreationExtras; InitializerFactory
 * compares getViewModelClass with the requested class and invokes getInitializer on each match.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function1;

public final class ViewModelInitializer<T extends ViewModel> {
    private final Class<T> viewModelClass;
    private final Function1<CreationExtras, T> initializer;

    public ViewModelInitializer(Class<T> clazz, Function1<? super CreationExtras, ? extends T> initializer) {
        this.viewModelClass = clazz;
        // The unchecked cast narrows the wildcard function type to the exact type the getter
        // returns.
        this.initializer = (Function1<CreationExtras, T>) initializer;
    }

    public final Class<T> getViewModelClass() {
        return viewModelClass;
    }

    public final Function1<CreationExtras, T> getInitializer() {
        return initializer;
    }
}
