package technology.cariad.cat.remoteparkassist.generated;

/**
 * Default values by key. Implemented on the Java side and called from the native module.
 */
public interface GeneratedDefaultConfiguration {
    String stringForKey(String key);

    short intForKey(String key);

    double floatForKey(String key);
}
