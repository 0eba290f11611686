/*
 * Converts between the generated status levels and this enum, mapping each of the two constants
 * one to one.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedStatusLevel

enum class StatusLevel {
        INFO,
        WARNING;
    companion object {
        /**
         * For both constants, toGenerated(from(x)) returns x.
         */
        internal fun from(generated: GeneratedStatusLevel): StatusLevel {
            return when(generated) {
                GeneratedStatusLevel.INFO -> INFO
                GeneratedStatusLevel.WARNING -> WARNING
            }
        }
    }
    internal fun toGenerated(): GeneratedStatusLevel {
        return when(this) {
            INFO -> GeneratedStatusLevel.INFO
            WARNING -> GeneratedStatusLevel.WARNING
        }
}
}
