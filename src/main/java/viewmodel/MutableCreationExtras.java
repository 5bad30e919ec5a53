package viewmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;

// Allows to add values to CreationExtras without needing to create a new one
public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras() {
        // Bit 0 set in the flags selects CreationExtras.Empty, so this starts with no entries.
        this(null, 1, null);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        super();
        // Copies the entries, so later set calls leave initialExtras unchanged. initialExtras must
        // be non-null.
        this.getMap().putAll(initialExtras.getMap());
    }

    /**
     * Bit 0 of i replaces creationExtras with Empty. The marker is ignored.
     */
    public MutableCreationExtras(CreationExtras creationExtras, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? CreationExtras.Empty.INSTANCE : creationExtras);
    }

    /**
     * Replaces any value already stored under the same key.
     */
    public final <T> void set(Key<T> key, T t) {
        this.getMap().put(key, t);
    }
}
