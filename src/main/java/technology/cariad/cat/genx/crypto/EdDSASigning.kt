/*
 * Wraps native ED25519 key generation, signing and signature checks in Kotlin key types. The
 * KeyPair companion reads the key and signature lengths from native code. `generate` fills buffers
 * of those sizes and then wraps them in PublicKey and PrivateKey, whose factories reject any byte
 * array of the wrong size. Hex-string factories strip spaces, require an even digit count, decode
 * the digits, and then apply the same size check. The `signature` and `isValidSignature`
 * extensions pass the raw key bytes to the native signer and verifier.
 */
package technology.cariad.cat.genx.crypto

import kotlinx.serialization.Serializable
import technology.cariad.cat.genx.GenXError
import technology.cariad.cat.genx.checkStatus
import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage
import technology.cariad.cat.lcclog.correctedClassFromThisDoNotUse
import technology.cariad.cat.lcclog.logWarn
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * Implements EdDSA signing of messages.  This implementation uses the `ED25519` curve.
 */
public interface EdDSASigning {
    /**
     * Pairs a public and a private key; both were already length-checked by their own factories,
     * so any KeyPair holds correctly sized keys.
     */
    @Serializable
    public data class KeyPair(
        val publicKey: PublicKey,
        val privateKey: PrivateKey
    ) {
        public companion object {
            /**
             * Each access calls into native code again; no value is cached.
             */
            public val publicKeyLength: Int
                get() = nativePublicKeyLength().toInt()

            public val privateKeyLength: Int
                get() = nativePrivateKeyLength().toInt()

            public val signatureLength: Int
                get() = nativeSignatureLength().toInt()

            /**
             * Converts the Result of `generate` into a nullable value, logging the error at Error
             * level and returning null on Failure.
             */
            public operator fun invoke(): KeyPair? {
                val result = generate()
                return when (result) {
                    is Success -> result.result
                    is Failure -> {
                        LCCLog.log(
                            LogMessage(
                                "GenX",
                                LogLevel.Error,
                                { "invoke(): Failed to generate KeyPair." },
                                result.error,
                                correctedClassFromThisDoNotUse(),
                                Thread.currentThread().name
                            )
                        )
                        null
                    }
                }
            }

            public operator fun invoke(
                publicKeyHexString: String,
                privateKeyHexString: String
            ): KeyPair? {
                // Both keys are parsed before either is checked, so a bad public key still causes
                // the private string to be decoded.
                val publicKey = PublicKey(publicKeyHexString)
                val privateKey = PrivateKey(privateKeyHexString)

                // Null if either string has an odd digit count after spaces are removed, or
                // decodes to the wrong byte length.
                if (publicKey == null || privateKey == null) {
                    return null
                }

                return KeyPair(
                    publicKey = publicKey,
                    privateKey = privateKey
                )
            }

            /**
             * - Returns: A result holding an ``EdDSASigning/KeyPair`` instance, a public and private key bundle pair for signing, or the ``GenXError`` on failure.
             */
            public fun generate(): Result<KeyPair, GenXError> {
                // Buffers are sized by the native lengths so the native call can fill them in
                // place.
                val publicKey = ByteArray(publicKeyLength)
                val privateKey = ByteArray(privateKeyLength)

                // A non-null value from `checkStatus` is treated as the error for the native
                // status, and generation stops there.
                checkStatus {
                    nativeCreateED25519SigningKeyPair(
                        privateKey,
                        publicKey
                    )
                }?.let {
                    return Failure(it)
                }

                // The buffers can only be empty if native code reported a length of zero.
                if (publicKey.isEmpty() || privateKey.isEmpty()) {
                    logWarn("GenX", null) { "createED25519KeyPair(): Failed to create a key pair. At least one of the generated keys was empty." }
                    return Failure(GenXError.Signing(Error.KeyPairGenerationFailed))
                }

                // Re-runs the length checks; with buffers sized from the same getters these fail
                // only if the native length changes between reads.
                val publicKeyObject = PublicKey(publicKey)
                val privateKeyObject = PrivateKey(privateKey)

                if (publicKeyObject == null || privateKeyObject == null) {
                    logWarn("GenX", null) { "createED25519KeyPair(): Failed to create a key pair. At least one of the generated keys had an invalid length." }
                    return Failure(GenXError.Signing(Error.KeyPairGenerationFailed))
                }

                return Success(
                    KeyPair(
                        publicKey = publicKeyObject,
                        privateKey = privateKeyObject
                    )
                )
            }
        }
    }

    @Serializable
    public class PrivateKey private constructor(public val rawValue: ByteArray) {
        public companion object {
            public operator fun invoke(byteArray: ByteArray): PrivateKey? {
                // Only an exact size match is accepted; longer or shorter arrays give null.
                if (byteArray.size != KeyPair.privateKeyLength) {
                    return null
                }

                return PrivateKey(byteArray)
            }

            public operator fun invoke(hexString: String): PrivateKey? {
                // Spaces are removed so grouped input such as "ab cd" becomes "abcd", four digits
                // that decode to 2 bytes.
                val cleanedHexString = hexString.replace(" ", "")

                // An odd count such as "abc" cannot form whole bytes, so it returns null before
                // decoding.
                if (cleanedHexString.length % 2 != 0) {
                    return null
                }

                return invoke(cleanedHexString.hexToByteArray())
            }
        }

        /**
         * Compares by content, because ByteArray equality is by reference, so two keys with the
         * same bytes are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PrivateKey) return false

            if (!rawValue.contentEquals(other.rawValue)) return false

            return true
        }

        /**
         * Uses the content hash so it agrees with the content-based equals.
         */
        override fun hashCode(): Int = rawValue.contentHashCode()

        /**
         * Masks the key bytes so logging a PrivateKey does not print them.
         */
        override fun toString(): String {
            return "PrivateKey(rawValue=***)"
        }
    }

    @Serializable
    public class PublicKey private constructor(public val rawValue: ByteArray) {
        public companion object {
            public operator fun invoke(byteArray: ByteArray): PublicKey? {
                if (byteArray.size != KeyPair.publicKeyLength) {
                    return null
                }

                return PublicKey(byteArray)
            }

            public operator fun invoke(hexString: String): PublicKey? {
                val cleanedHexString = hexString.replace(" ", "")

                if (cleanedHexString.length % 2 != 0) {
                    return null
                }

                return invoke(cleanedHexString.hexToByteArray())
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PublicKey) return false

            if (!rawValue.contentEquals(other.rawValue)) return false

            return true
        }

        override fun hashCode(): Int = rawValue.contentHashCode()

        override fun toString(): String {
            // Unlike the private key, the public key's bytes are printed in hex.
            return "PublicKey(rawValue=${rawValue.toHexString()})"
        }
    }

    /**
     * Subclasses Throwable so these cases can be carried inside GenXError.Signing as the failure
     * cause.
     */
    public sealed class Error : Throwable() {
        public data object CannotCreateSignature : Error()
        public data object KeyPairGenerationFailed : Error()
    }
}

/**
 * The output buffers are passed private key first, then public key; `generate` follows this order.
 */
external fun nativeCreateED25519SigningKeyPair(
    privateKey: ByteArray,
    publicKey: ByteArray
): Int

external fun nativePrivateKeyLength(): Long

external fun nativePublicKeyLength(): Long

external fun nativeSignatureLength(): Long

/**
 * Writes the signature into the given buffer and returns a status code.
 */
private external fun nativeCreateEdDSAED25519Signature(
    signature: ByteArray,
    message: ByteArray,
    privateKey: ByteArray,
    publicKey: ByteArray
): Int

/**
 * Returns the verification result directly as a Boolean, not as a status code.
 */
private external fun nativeValidateEdDSAED25519Signature(
    publicKey: ByteArray,
    signature: ByteArray,
    message: ByteArray
): Boolean

/**
 * Signs `data` using both keys of the pair and returns the signature bytes.
 */
internal fun EdDSASigning.KeyPair.signature(data: ByteArray): Result<ByteArray, GenXError> {
    // The buffer is allocated at the native signature length and filled in place by the native
    // call.
    val signature = ByteArray(EdDSASigning.KeyPair.signatureLength)
    val status = checkStatus {
        val rawValue = this.publicKey.rawValue
        nativeCreateEdDSAED25519Signature(
            signature = signature,
            message = data,
            privateKey = this.privateKey.rawValue,
            publicKey = rawValue
        )
    }
    // A non-null status from `checkStatus` returns at once as the Failure.
    status?.let { error ->
        return Failure(error)
    }
    // Like the key buffers, this is empty only when the native signature length is zero.
    if (signature.isEmpty()) {
        logWarn("GenX") {
            "signature(): Failed to create a valid signature. The created signature was empty or had an invalid length."
        }
        return Failure(GenXError.Signing(EdDSASigning.Error.CannotCreateSignature))
    }
    return Success(signature)
}

/**
 * Checks a signature over `data` against this public key and returns the native result unchanged,
 * so failures are not logged here.
 */
internal fun EdDSASigning.PublicKey.isValidSignature(
    signature: ByteArray,
    data: ByteArray
): Boolean {
    return nativeValidateEdDSAED25519Signature(
        publicKey = rawValue,
        signature = signature,
        message = data
    )
}
