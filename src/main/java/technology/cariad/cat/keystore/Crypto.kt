package technology.cariad.cat.keystore

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * Implementations own the key; callers only ever see plaintext and ciphertext bytes.
 */
interface Crypto {

    /**
     * Encrypt the [data] using a key managed by the [Crypto] interface.
     *
     * @param data The [ByteArray] that will be encrypted.
     *
     * @return The result of the encryption operation.
     */
    fun encrypt(data: ByteArray): Result<ByteArray>

    /**
     * Decrypt the [data] using a key managed by the [Crypto] interface.
     *
     * @param data The [ByteArray] that will be decrypted.
     *
     * @return The result of the decryption operation.
     */
    fun decrypt(data: ByteArray): Result<ByteArray>

    /**
     * Encrypt the [data] using a key managed by the [Crypto] interface.
     *
     * This method will Base64 encode the result of the encryption operation.
     *
     * @param data The string that will be encrypted.
     *
     * @return The result of the encryption operation.
     */
    @OptIn(ExperimentalEncodingApi::class)
    fun encrypt(data: String): Result<String> =
        encrypt(data.encodeToByteArray()).map { encoded ->
            Base64.encode(encoded)
        }

    /**
     * Decrypt the [data] using a key managed by the [Crypto] interface.
     *
     * This method will assume the data passed is Base64 encoded and will decode it before passing
     * it to the decryption operation.
     *
     * @param data The string that will be decrypted.
     *
     * @return The result of the decryption operation.
     */
    @OptIn(ExperimentalEncodingApi::class)
    fun decrypt(data: String): Result<String> =
        this.decrypt(
            Base64.decode(data)
        ).map { encryptedData ->
            encryptedData.decodeToString()
        }
}
