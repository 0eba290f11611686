/*
 * Plain enum of named connection states, carrying no fields, methods or conversion logic.
 */
package qualaza.lamborghini.core.domain.entities.connected_car

enum class CarConnectionStatus {
    CONNECTED,
    NOT_CONNECTED,
    FULL_PRIVACY,
    DISABLED_HMI,
    DISABLED_SPIN,
    DISABLED_PU_SPIN_RESET,
    PRELIMINARY_DEACTIVATED,
    VTS_ALARM,
    VTS_THEFT,
    MBB_DOWN,
}
