package de.ixmevex.remoteparkassist.configuration

import technology.cariad.cat.remoteparkassist.generated.GeneratedStringRepresentation

enum class StringRepresentation {
    /**
     * Use the specified [LocalizedStringsAdapter] to provide localized strings.
     */
    CUSTOM_STRINGS,

    /**
     * Use [DefaultLocalizedStringsAdapter] to provide the default strings.
     */
    DEVELOPER_STRINGS,

    /**
     * Provide the string identifier itself instead of a translation.
     */
    DEVELOPER_STRING_IDS;

    /**
     * Both mappings use exhaustive whens without else. Adding a constant here or to
     * GeneratedStringRepresentation breaks compilation until both are updated.
     */
    internal fun toGenerated(): GeneratedStringRepresentation = when (this) {
        CUSTOM_STRINGS -> GeneratedStringRepresentation.CUSTOM_STRINGS
        DEVELOPER_STRINGS -> GeneratedStringRepresentation.DEVELOPER_STRINGS
        DEVELOPER_STRING_IDS -> GeneratedStringRepresentation.DEVELOPER_STRING_IDS
    }

    companion object {
        /**
         * Inverse of toGenerated. Both mappings must stay symmetric.
         */
        internal fun from(generated: GeneratedStringRepresentation): StringRepresentation = when (generated) {
            GeneratedStringRepresentation.CUSTOM_STRINGS -> CUSTOM_STRINGS
            GeneratedStringRepresentation.DEVELOPER_STRINGS -> DEVELOPER_STRINGS
            GeneratedStringRepresentation.DEVELOPER_STRING_IDS -> DEVELOPER_STRING_IDS
        }
    }
}
