@file:JvmName("ByteArrayExtensionsKt")

package technology.cariad.cat.utility.extensions

import android.util.Base64

import java.security.MessageDigest
import java.util.Locale

/**
 * Creates a hex [String] representation of the [ByteArray].
 *
 * @param upperCased if true, the hex [String] will be returned in
 * capital letters.
 */
fun ByteArray.asHex(upperCased: Boolean = false): String {
    var result = ""
    for (i in indices) {
        // %02x pads each byte to two digits and prints negative bytes as unsigned, e.g. 10 -> "0a"
        // and -1 -> "ff". The result is twice the array length, and an empty array gives "".
        result += "%02x".format(this[i])
    }
    return if (upperCased) {
        // Locale.ROOT keeps the uppercase result independent of the device locale.
        result.uppercase(Locale.ROOT)
    } else {
        result
    }
}

/**
 * Returns a SHA1 hashed value of the [ByteArray].
 */
fun ByteArray.sha1(): ByteArray {
    return hashWithAlgorithm("SHA-1")
}

/**
 * Returns a SHA256 hashed value of the [ByteArray].
 */
fun ByteArray.sha256(): ByteArray {
    return hashWithAlgorithm("SHA-256")
}

/**
 * Returns a SHA512 hashed value of the [ByteArray].
 */
fun ByteArray.sha512(): ByteArray {
    return hashWithAlgorithm("SHA-512")
}

/**
 * Returns a [String] containing the hex results of a SHA1 hashed value
 * of the [ByteArray].
 *
 * @param upperCased should the hex [String] be
 * returned in upper case.
 */
fun ByteArray.sha1String(upperCased: Boolean = false): String {
    return hashWithAlgorithmString("SHA-1", upperCased)
}

/**
 * Returns a [String] containing the hex results of a SHA256 hashed value
 * of the [ByteArray].
 *
 * @param upperCased should the hex [String] be
 * returned in upper case.
 */
fun ByteArray.sha256String(upperCased: Boolean = false): String {
    return hashWithAlgorithmString("SHA-256", upperCased)
}

/**
 * Returns a [String] containing the hex results of a SHA512 hashed value
 * of the [ByteArray].
 *
 * @param upperCased should the hex [String] be
 * returned in upper case.
 */
fun ByteArray.sha512String(upperCased: Boolean = false): String {
    return hashWithAlgorithmString("SHA-512", upperCased)
}

/**
 * Returns a hashed value of the [ByteArray] by a given algorithm.
 *
 * @param algorithm name of the algorithm to use.
 */
fun ByteArray.hashWithAlgorithm(algorithm: String): ByteArray {
    // Throws NoSuchAlgorithmException for an unknown name. A fresh digest is made on every call,
    // so concurrent callers share no digest state.
    val messageDigest = MessageDigest.getInstance(algorithm)
    return messageDigest.digest(this)
}

/**
 * Returns a [String] containing the hex results of the [ByteArray]
 * hashed value using a given algorithm.
 *
 * @param algorithm name of the algorithm to use.
 * @param upperCased should the hex [String] be
 * returned in upper case.
 */
fun ByteArray.hashWithAlgorithmString(
    algorithm: String,
    upperCased: Boolean = false
): String {
    // The hex length is twice the digest size: SHA-1 gives 40 chars, SHA-256 gives 64 and SHA-512
    // gives 128.
    val hashedByteArray = this.hashWithAlgorithm(algorithm)
    return hashedByteArray.asHex(upperCased = upperCased)
}

/**
 * Returns a [String] containing the base 64 results of the [ByteArray].
 *
 * @param flags defines encoding options. Defaults to
 * `Base64.NO_WRAP`.
 */
fun ByteArray.base64EncodeToString(flags: Int = Base64.NO_WRAP): String {
    // NO_WRAP adds no line breaks. Padding is kept, so 3 bytes give 4 chars and 4 bytes give 8.
    return Base64.encodeToString(this, flags)
}

/**
 * Returns the base64 encoded [ByteArray].
 *
 * @param flags defines encoding options. Defaults to
 * `Base64.NO_WRAP`.
 */
fun ByteArray.base64Encode(flags: Int = Base64.NO_WRAP): ByteArray {
    return Base64.encode(this, flags)
}

/**
 * Returns a [ByteArray] decoded from a base64 encoded [ByteArray].
 *
 * @param flags defines decoding options. Defaults to
 * `Base64.NO_WRAP`.
 */
fun ByteArray.base64Decode(flags: Int = Base64.NO_WRAP): ByteArray {
    // Throws IllegalArgumentException if the input has incorrect padding. The flags should match
    // those used to encode.
    return Base64.decode(this, flags)
}
