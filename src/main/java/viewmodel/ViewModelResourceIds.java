/*
 * Holds one integer constant, assigned once in a static initializer block.
 */
package viewmodel;

public final class ViewModelResourceIds {
    public static final int resourceId;

    static {
        resourceId = 0x7f090247;
    }
}
