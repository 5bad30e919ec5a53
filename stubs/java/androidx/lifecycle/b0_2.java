package androidx.lifecycle;

import viewmodel.CreationExtras;

/**
 * Stand-in for a shortened library name: the holder of the model factory type that
 * viewmodel.InitializerFactory implements. The served lifecycle library's factory takes its own
 * CreationExtras, not viewmodel's, so it can't take this one's place.
 */
public final class b0_2 {

    private b0_2() {
    }

    /**
     * Builds the model of the given class from the extras.
     */
    public interface b_2 {
        <T extends ViewModel> T b(Class<T> modelClass, CreationExtras creationExtras);
    }
}
