package viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The extras that initializers read when they build a model, by key.
 */
public abstract class CreationExtras {

    private final Map<Key<?>, Object> map = new LinkedHashMap<>();

    public CreationExtras() {
    }

    public final Map<Key<?>, Object> getMap() {
        return map;
    }

    /**
     * A key of one extra; keys are compared by identity.
     */
    public interface Key<T> {
    }

    /**
     * Extras with no entries.
     */
    public static final class Empty extends CreationExtras {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }
    }
}
