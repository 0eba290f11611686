package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedDefaultConfiguration

/**
 * Defines a configuration, that can be obtained from the framework.
 */
class DefaultConfiguration(
    private val generated: GeneratedDefaultConfiguration
) {
    /**
     * Retrieves a string value from config for a specific key.
     *
     * @param key Key in config to retrieve an string from.
     *
     * @return String for a given key.
     */
    fun stringForKey(key: String): String {
        return generated.stringForKey(key)
    }

    /**
     * Retrieves an integer value from config for a specific key.
     *
     * @param key Key in config to retrieve an integer from.
     *
     * @return Integer for a given key.
     */
    fun intForKey(key: String): Short {
        // The value comes back as a Short, so it can only hold -32768 to 32767; for example 40000
        // cannot be represented.
        return generated.intForKey(key)
    }

    /**
     * Retrieves a float value from config for a specific key.
     *
     * @param key Key in config to retrieve an float from.
     *
     * @return Float for a given key.
     */
    fun floatForKey(key: String): Double {
        // Despite the float name in the documentation, the value is returned as a Double.
        return generated.floatForKey(key)
    }

    /**
     * Returns the wrapped instance itself, so both sides refer to the same configuration object.
     */
    internal fun toGenerated(): GeneratedDefaultConfiguration {
        return generated
    }

    companion object {
        internal fun from(
            generated: GeneratedDefaultConfiguration
        ): DefaultConfiguration {
            return DefaultConfiguration(
                generated=generated
            )
        }
    }
}
