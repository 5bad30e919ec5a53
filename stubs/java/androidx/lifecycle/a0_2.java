package androidx.lifecycle;

/**
 * Stand-in for a shortened library name that no registry serves: the model type that
 * viewmodel.InitializerFactory builds.
 */
public abstract class a0_2 {
}
