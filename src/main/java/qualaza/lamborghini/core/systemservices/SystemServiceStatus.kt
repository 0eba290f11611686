package qualaza.lamborghini.core.systemservices

/**
 * Represents the different status that a system service can take
 */
enum class SystemServiceStatus {
    ENABLED,
    DISABLED,
    /**
     * Only location uses this value; Bluetooth emits ENABLED or DISABLED.
     */
    PERMISSION_DENIED
}
