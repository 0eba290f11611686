/*
 * Lists the Pilopa error kinds, including two version incompatibilities.
 */
package qualaza.lamborghini.dashboard.pilopa.model

enum class PilopaError {
    NONE,
    IncompatibleAppVersion,
    IncompatibleAntennaVersion,
    batteryProtectionCan
}
