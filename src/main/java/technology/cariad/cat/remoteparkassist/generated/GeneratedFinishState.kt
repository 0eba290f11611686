package technology.cariad.cat.remoteparkassist.generated

/**
 * Value record passed between the app and the native park-assist module (by value, no native
 * handle).
 */
class GeneratedFinishState(val title: String, val state: Boolean)
