package androidx.lifecycle;

import viewmodel.CreationExtras;

/**
 * Stand-in for a shortened library name that no registry serves: the holder of the model factory
 * type that viewmodel.InitializerFactory implements.
 */
public final class b0_2 {

    private b0_2() {
    }

    /**
     * Builds the model of the given class from the extras.
     */
    public interface b_2 {
        <T extends a0_2> T b(Class<T> modelClass, CreationExtras creationExtras);
    }
}
