/*
 * Read-only wrapper over a generated status configuration that copies text and hidden and converts
 * level and type to wrapper enums.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedStatusConfiguration

/**
 * The wrapped object is the only constructor property, so equals and hashCode depend on it alone.
 * The derived fields are snapshots taken at construction.
 */
data class StatusConfiguration internal constructor(private val generated: GeneratedStatusConfiguration) {
    val text: String = generated.text
    val hidden: Boolean = generated.hidden
    val level: StatusLevel = StatusLevel.from(generated.level)
    val type: StatusType = StatusType.from(generated.type)
    companion object {
        internal fun from(generated: GeneratedStatusConfiguration): StatusConfiguration {
            return StatusConfiguration(generated)
        }
    }
    internal fun toGenerated(): GeneratedStatusConfiguration {
        return generated
    }
}
