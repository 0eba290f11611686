package technology.cariad.cat.mbbauth

/**
 * Singleton of the MBB Auth module.
 */
object MbbAuth
