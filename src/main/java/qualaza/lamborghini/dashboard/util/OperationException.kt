package qualaza.lamborghini.dashboard.util

abstract class OperationException: Exception() {

    /**
     * The subclasses are nested in the companion object, not directly in the class; the services' own exceptions (lock and unlock, remote heating, honk and flash) extend it from their packages.
     */
    companion object {
        class GenericError: OperationException()
        class Timeout: OperationException()
        class InsufficientPermissions: OperationException()
        class BatteryProtectionActive: OperationException()
        class ActionAlreadyRunning: OperationException()

        /**
         * Secure PIN failures are kept separate from general operation failures.
         */
        class InvalidSecurePin: OperationException()
        class SecurePinGenericError: OperationException()
        class SecurePinLocked: OperationException()
        class SecurePinAlreadySet: OperationException()

        class ConnectionException: OperationException()

    }
}
