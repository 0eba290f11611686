package technology.cariad.cat.genx.crypto

import technology.cariad.cat.genx.GenXError
import technology.cariad.cat.genx.checkStatus
import technology.cariad.cat.lcclog.logWarn
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

external fun nativeCreateED25519SigningKeyPair(
    privateKey: ByteArray,
    publicKey: ByteArray
): Int

external fun nativePrivateKeyLength(): Long

external fun nativePublicKeyLength(): Long

external fun nativeSignatureLength(): Long

private external fun nativeCreateEdDSAED25519Signature(
    signature: ByteArray,
    message: ByteArray,
    privateKey: ByteArray,
    publicKey: ByteArray
): Int

private external fun nativeValidateEdDSAED25519Signature(
    publicKey: ByteArray,
    signature: ByteArray,
    message: ByteArray
): Boolean

internal fun EdDSASigning.KeyPair.signature(data: ByteArray): Result<ByteArray, GenXError> {
    // The buffer is sized from KeyPair.signatureLength before the native call fills it, so it is
    // empty only when that length is zero.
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
    // A non-null status from checkStatus means the native call failed; it is returned before the
    // buffer is inspected.
    status?.let { error ->
        return Failure(error)
    }
    if (signature.isEmpty()) {
        logWarn("GenX") {
            "signature(): Failed to create a valid signature. The created signature was empty or had an invalid length."
        }
        return Failure(GenXError.Signing(EdDSASigning.Error.CannotCreateSignature))
    }
    return Success(signature)
}

internal fun EdDSASigning.PublicKey.isValidSignature(
    signature: ByteArray,
    data: ByteArray
): Boolean {
    // Passes the native result straight through; no length check is made on signature or data
    // here.
    return nativeValidateEdDSAED25519Signature(
        publicKey = rawValue,
        signature = signature,
        message = data
    )
}
