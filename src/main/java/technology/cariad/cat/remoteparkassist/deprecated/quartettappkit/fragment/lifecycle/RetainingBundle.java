/*
 * Keeps values in a HashMap keyed by name: putObject stores or replaces, getObject reads back,
 * getRetainedObjectNames lists stored names.
 */
package technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.lifecycle;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The retained field values of one fragment instance, by field name.
 */
public class RetainingBundle {
    private final Map<String, Object> objects = new HashMap<>();

    public void putObject(String name, Object object) {
        objects.put(name, object);
    }

    public Object getObject(String name) {
        // Returns null both for a name never stored and for one stored with a null value.
        return objects.get(name);
    }

    public Set<String> getRetainedObjectNames() {
        return objects.keySet();
    }
}
