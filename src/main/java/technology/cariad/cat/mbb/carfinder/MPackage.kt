package technology.cariad.cat.mbb.carfinder

/**
 * Marks a constructor meant for the MBB connector package: services are built by their vehicle,
 * not by callers.
 */
@Target(AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.BINARY)
annotation class MPackage
