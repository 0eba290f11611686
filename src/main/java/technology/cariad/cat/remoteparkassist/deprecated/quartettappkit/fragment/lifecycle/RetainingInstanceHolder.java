package technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.lifecycle;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of retained field values, keyed by the fragment instance's UUID, from
 * onSaveInstanceState until the recreated fragment takes them back in onCreate.
 */
public final class RetainingInstanceHolder {
    private static final RetainingInstanceHolder INSTANCE = new RetainingInstanceHolder();

    private final Map<String, RetainingBundle> bundles = new HashMap<>();

    private RetainingInstanceHolder() {
    }

    public static RetainingInstanceHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void putBundles(String uuid, RetainingBundle bundle) {
        bundles.put(uuid, bundle);
    }

    /**
     * Returns the bundle stored under uuid and forgets it, or null when none is stored.
     */
    public synchronized RetainingBundle popBundle(String uuid) {
        return bundles.remove(uuid);
    }
}
