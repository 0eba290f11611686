/*
 * Public counterpart of GeneratedConnectionErrorType, converting both ways between the two enums.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generated.GeneratedConnectionErrorType

/**
 * Possible Connection error types.
 */
public enum class ConnectionErrorType {
    CONNECTING_ERROR,
    CONNECTION_ERROR,
    DISCONNECTING_ERROR,
    SENDING_ERROR
    ;

    /**
     * The generated names lack the underscore, so the mapping is written out; for example,
     * SENDING_ERROR becomes SENDINGERROR, and from maps it back to SENDING_ERROR.
     */
    internal fun toGenerated(): GeneratedConnectionErrorType = when (this) {
        CONNECTING_ERROR -> GeneratedConnectionErrorType.CONNECTINGERROR
        CONNECTION_ERROR -> GeneratedConnectionErrorType.CONNECTIONERROR
        DISCONNECTING_ERROR -> GeneratedConnectionErrorType.DISCONNECTINGERROR
        SENDING_ERROR -> GeneratedConnectionErrorType.SENDINGERROR
    }

    internal companion object {
        /**
         * An exhaustive when without an else branch, so a new generated constant stops compilation
         * until it is mapped here.
         */
        internal fun from(generated: GeneratedConnectionErrorType): ConnectionErrorType {
            return when (generated) {
                GeneratedConnectionErrorType.CONNECTINGERROR -> CONNECTING_ERROR
                GeneratedConnectionErrorType.CONNECTIONERROR -> CONNECTION_ERROR
                GeneratedConnectionErrorType.DISCONNECTINGERROR -> DISCONNECTING_ERROR
                GeneratedConnectionErrorType.SENDINGERROR -> SENDING_ERROR
            }
        }
    }
}
