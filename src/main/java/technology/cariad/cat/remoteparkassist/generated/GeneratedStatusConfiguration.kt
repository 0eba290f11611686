package technology.cariad.cat.remoteparkassist.generated

/**
 * Value record passed between the app and the native park-assist module (by value, no native
 * handle).
 */
class GeneratedStatusConfiguration(
    val text: String,
    val hidden: Boolean,
    val level: GeneratedStatusLevel,
    val type: GeneratedStatusType
)
