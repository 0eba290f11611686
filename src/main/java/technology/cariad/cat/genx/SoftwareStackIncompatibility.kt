package technology.cariad.cat.genx

/**
 * An Antenna is a digital car key and the Application is running on a smart phone.
 * Both of these has to have the same computer languages (software stack) to be able to
 * understand each other.
 *
 * [APPLICATION_VERSION] Application's computer language version is not up to date.
 *
 * [ANTENNA_VERSION] Antenna's computer language version is not up to date.
 *
 * @property [APPLICATION_VERSION] Application's computer language version is not up to date.
 * @property [ANTENNA_VERSION] Antenna's computer language version is not up to date.
 */
enum class SoftwareStackIncompatibility {
    /**
     * Each value names the side whose software stack is outdated, so that side is the one needing
     * an update.
     */
    APPLICATION_VERSION, ANTENNA_VERSION
}
