package technology.cariad.cat.mbb.rolesandrights

import java.util.Date
import java.util.concurrent.TimeUnit

import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext

/**
 * Sealed, so a `when` over these cases must handle every subclass listed here.
 */
sealed class SecurePinError(override val context: ContextualizedErrorContext) : ContextualizedError {

    /**
     * The SecurePIN is already set.
     */
    class AlreadySet(context: ContextualizedErrorContext) : SecurePinError(context)

    /**
     * The Secure PIN version V1 is no longer supported.
     */
    class V1NoLongerSupported(context: ContextualizedErrorContext) : SecurePinError(context)

    /**
     * The SecurePIN has locked the user.
     *
     * @param delay The delay in seconds as a [Long] until the user is unlocked.
     */
    class Locked(val delay: Long?, context: ContextualizedErrorContext) :
        SecurePinError(context) {

        /**
         * The timestamp at which the SecurePIN lock expires, or null if the [delay] isn't specified.
         */
        val lockTimestamp: Date?
            get() = delay?.let {
                // Recomputed on every read from the current clock, so two reads give different
                // results. For example, a delay of 30 gives now plus 30000 ms. A negative delay
                // gives a time in the past.
                Date(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(it))
            }
    }

    /**
     * The SecurePIN is invalid.
     *
     * @param delay The delay in seconds as a [Long] until the user is unlocked.
     */
    class InvalidSecurePin(val delay: Long?, context: ContextualizedErrorContext) :
        SecurePinError(context) {

        /**
         * The timestamp at which the SecurePIN lock expires, or null if the [delay] isn't specified.
         */
        val lockTimestamp: Date?
            get() = delay?.let {
                // Same rule as Locked.lockTimestamp: the value is relative to the moment of
                // reading, not to when the error was created. A delay of 0 gives the current time.
                Date(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(it))
            }
    }

    /**
     * The SecurePIN is required.
     */
    class Required(context: ContextualizedErrorContext) : SecurePinError(context)

    /**
     * An unexpected exception since the VIN doesn't match the secured one.
     */
    class UnexpectedSecurePIN(context: ContextualizedErrorContext) : SecurePinError(context)

    /**
     * The SecurePIN could not be encrypted.
     */
    class Encryption(context: ContextualizedErrorContext) : SecurePinError(context)
}
