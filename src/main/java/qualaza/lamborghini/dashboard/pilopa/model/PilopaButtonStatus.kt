/*
 * Lists the five states a Pilopa button status can take.
 */
package qualaza.lamborghini.dashboard.pilopa.model

enum class PilopaButtonStatus {
    CONFIGURATION_KO,
    AUTHORISATION_KO,
    READY,
    SYNC_ERROR,
    NOT_AVAILABLE
}
