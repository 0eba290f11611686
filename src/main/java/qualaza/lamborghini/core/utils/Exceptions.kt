/*
 * Sealed family of message-less exceptions, so callers can match each failure kind by class.
 */
package qualaza.lamborghini.core.utils

sealed class Exceptions : Exception() {
    class NoTokenFoundException : Exceptions()

    class NoUserFoundException : Exceptions()

    class SessionExpiredException : Exceptions()

    class NoDealersFoundException : Exceptions()

    class TimelineException : Exceptions()

}
