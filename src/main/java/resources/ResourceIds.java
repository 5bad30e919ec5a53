/*
 * Holds one integer constant, assigned once in a static initializer block.
 */
package resources;

public final class ResourceIds {
    public static final int resourceId;

    static {
        resourceId = 0x7f090244;
    }
}
