package technology.cariad.cat.remoteparkassist

/**
 * Versioning of homologated RPA version related to the RPA API.
 */
object Homologation {
    /**
     * Current homologated version.
     */
    const val version = "1.1.0"
}
