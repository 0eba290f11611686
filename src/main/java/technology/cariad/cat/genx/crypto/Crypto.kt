/*
 * Gives a transceiver link its crypto operations, built from the local Ed signing key pair, the
 * remote public signing key and a shared transceiver secret. Messages are authenticated with
 * AES-128 CBC encryption of a single zero-padded block under that secret, with failures returned
 * as GenXError values rather than thrown. Signing uses the local key pair and verification uses
 * the remote key, so the two peers must hold each other's public keys.
 */
package technology.cariad.cat.genx.crypto

import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import technology.cariad.cat.genx.CryptoInterface
import technology.cariad.cat.genx.GenXError
import technology.cariad.cat.genx.MODULE_NAME
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.extensions.asHex
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

internal class Crypto(
    val localKeyPair: EdDSASigning.KeyPair,
    val remotePublicSigningKey: EdDSASigning.PublicKey,
    val transceiverSecret: ByteArray
) : CryptoInterface {

    // Last 4 bytes of the SHA-256 hash of the local public key
    override val identifier: ByteArray by lazy {
        // Computed once, on first access, and reused after that.
        MessageDigest.getInstance("SHA-256").digest(localKeyPair.publicKey.rawValue).takeLast(4).toByteArray()
    }

    sealed class Error {
        /**
         * Wraps the exception raised by the cipher so callers get it back inside a Failure.
         */
        data class EncryptionFailed(val throwable: Throwable) : Error()
    }

    override fun messageAuthenticationCodeCBC(
        message: ByteArray,
        nonce: ByteArray
    ): Result<ByteArray, GenXError> {
        // A zero IV with one input block makes the output a CBC-MAC of that block.
        val iv = ByteArray(16) { 0 }
        val ivParameterSpec = IvParameterSpec(iv)
        val byteBuffer = message + nonce

        // Message and nonce together must fit in 16 bytes. Example: 10 + 4 = 14 bytes, so 2 zero
        // bytes are prepended. Longer input gives a negative size here, which fails before the try
        // block.
        val noOfPaddingBytes = 16 - byteBuffer.count()
        val padding = ByteArray(noOfPaddingBytes) { 0 }
        val paddedMessage = padding + byteBuffer

        L.v(MODULE_NAME) { "messageAuthenticationCodeCBC(): Creating MAC for message '${message.asHex()}' and nonce '${nonce.asHex()}'. (Padded message: '${paddedMessage.asHex()}')" }

        return try {
            // NoPadding works here because the padded input is exactly one 16-byte block, so the
            // output is also 16 bytes.
            val cipher = Cipher.getInstance("AES_128/CBC/NoPadding")
            cipher.init(
                Cipher.ENCRYPT_MODE,
                SecretKeySpec(transceiverSecret, "AES"),
                ivParameterSpec
            )
            Success(cipher.doFinal(paddedMessage))
        } catch (throwable: Exception) {
            L.w(MODULE_NAME, throwable) { "messageAuthenticationCodeCBC(): Failed to encrypt message." }
            Failure(GenXError.Crypto(Error.EncryptionFailed(throwable)))
        }
    }

    override fun signature(message: ByteArray) =
        localKeyPair.signature(message)

    /**
     * Checks the signature against the remote peer's key, not the local key.
     */
    override fun verifySignature(
        signature: ByteArray,
        message: ByteArray
    ) = remotePublicSigningKey.isValidSignature(
        signature = signature,
        data = message
    )
}
