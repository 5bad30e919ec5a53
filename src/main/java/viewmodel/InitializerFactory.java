package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.b0_2;

import java.util.Objects;

/**
 * Creates a model only from registered initializers whose class exactly equals the requested one.
 */
public final class InitializerFactory implements b0_2.b_2 {
    private final ViewModelInitializer<?>[] initializers;

    public InitializerFactory(ViewModelInitializer<?>... initializers) {
        this.initializers = initializers;
    }

    @Override
    public <T extends ViewModel> T b(Class<T> modelClass, CreationExtras creationExtras) {
        T viewModel = null;
        // The last initializer registered for the requested class wins
        for (ViewModelInitializer<?> initializer :
                initializers) {
            // Exact class equality: an initializer registered for a superclass or subclass never
            // matches.
            if (Objects.equals(initializer.getViewModelClass(), modelClass)) {
                final Object invoke = initializer.getInitializer().invoke(creationExtras);
                // A later match returning a non-ViewModel object resets the result to null, discarding
                // an earlier successful match.
                viewModel = invoke instanceof ViewModel ? (T) invoke : null;
            }

        }
        // Thrown when nothing matched or when the last match produced no ViewModel instance.
        if (viewModel == null) throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        return viewModel;
    }
}
