package technology.cariad.cat.mbbauth

/**
 * The [Logger] module name.
 */
internal const val MODULE_NAME = "mbbauth"
