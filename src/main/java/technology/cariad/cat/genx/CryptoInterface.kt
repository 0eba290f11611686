package technology.cariad.cat.genx

import technology.cariad.cat.utility.result.Result

/**
 * The cryptography of one vehicle link: message authentication and signatures.
 */
interface CryptoInterface {
    val identifier: ByteArray

    fun messageAuthenticationCodeCBC(message: ByteArray, nonce: ByteArray): Result<ByteArray, GenXError>
    fun signature(message: ByteArray): Result<ByteArray, GenXError>
    fun verifySignature(signature: ByteArray, message: ByteArray): Boolean
}
