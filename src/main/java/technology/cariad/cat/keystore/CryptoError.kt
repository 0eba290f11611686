package technology.cariad.cat.keystore

/**
 * Sealed, so a when over a CryptoError is exhaustive; reason doubles as the exception message.
 */
sealed class CryptoError(
    val reason: String,
    override val cause: Throwable? = null,
) : Exception(reason, cause) {

    /**
     * The [CryptoError] class representing errors that relate to the keystore key. For example, if
     * generating or retrieving the key fails, an instance of this class will be returned.
     */
    class KeyError(reason: String, cause: Throwable? = null) : CryptoError(reason, cause)

    /**
     * The [CryptoError] class representing errors that relate to performing the encryption or
     * decryption routine.
     */
    class PerformingCryptoError(reason: String, cause: Throwable? = null) :
        CryptoError(reason, cause)
}
