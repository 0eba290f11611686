package technology.cariad.cat.remoteparkassist.configuration

import technology.cariad.cat.remoteparkassist.generated.GeneratedStringRepresentation

/**
 * Provides configuration options for string resources used by the library
 */
enum class StringRepresentation {
    /**
     * In this mode, the string resources are looked up dynamically from the [LocalizedStringsAdapter] you provide
     */
    CUSTOM_STRINGS,

    /**
     * In this mode, the library will provide English strings.
     */
    DEVELOPER_STRINGS,

    /**
     * In this mode, no actual text (English or otherwise) is provided. String IDs are used instead.
     */
    DEVELOPER_STRING_IDS;

    /**
     * Both mappings use exhaustive when with no else branch. Adding a constant to either enum
     * breaks compilation until both are updated.
     */
    internal fun toGenerated(): GeneratedStringRepresentation = when (this) {
        CUSTOM_STRINGS      -> GeneratedStringRepresentation.CUSTOM_STRINGS
        DEVELOPER_STRINGS   -> GeneratedStringRepresentation.DEVELOPER_STRINGS
        DEVELOPER_STRING_IDS-> GeneratedStringRepresentation.DEVELOPER_STRING_IDS
    }

    internal companion object {
        /**
         * Must stay the exact inverse of toGenerated so that a value survives a round trip
         * unchanged.
         */
        internal fun from(generated: GeneratedStringRepresentation): StringRepresentation {
            return when (generated) {
                GeneratedStringRepresentation.CUSTOM_STRINGS    -> CUSTOM_STRINGS
                GeneratedStringRepresentation.DEVELOPER_STRINGS -> DEVELOPER_STRINGS
                GeneratedStringRepresentation.DEVELOPER_STRING_IDS -> DEVELOPER_STRING_IDS
            }
        }
    }
}
