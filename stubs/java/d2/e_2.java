package d2;

/**
 * Stand-in for a shortened library name that no registry serves: the marker that the default
 * arguments constructor of viewmodel.MutableCreationExtras takes and ignores.
 */
public final class e_2 {

    private e_2() {
    }
}
