package technology.cariad.cat.lccutility.crypto

import java.nio.charset.Charset
import java.security.MessageDigest

import kotlin.text.Charsets
import kotlin.text.HexFormat
import kotlin.text.toHexString

/**
 * Produces a SHA-1 string representation for this [ByteArray].
 *
 * @param upperCased Whether A-F characters shall be uppercased.
 *
 * @return Hex-encoded SHA-1 representation of this [ByteArray].
 */
public fun ByteArray.toSHA1String(upperCased: Boolean = false): String =
    if (upperCased) {
        // Both branches give two hex digits per byte with no separators, lowercase by default, so
        // SHA-1's 20 bytes always give 40 characters.
        sha1().toHexString(HexFormat.UpperCase)
    } else {
        sha1().toHexString()
    }

/**
 * Produces a SHA-256 string representation for this [ByteArray].
 *
 * @param upperCased Whether A-F characters shall be uppercased.
 *
 * @return Hex-encoded SHA-256 representation of this [ByteArray].
 */
public fun ByteArray.toSHA256String(upperCased: Boolean = false): String =
    if (upperCased) {
        // SHA-256's 32 bytes always give 64 hex characters, whichever case is chosen.
        sha256().toHexString(HexFormat.UpperCase)
    } else {
        sha256().toHexString()
    }

/**
 * Produces a SHA-1 string representation for this [String].
 *
 * @param charset Charset to use for the bytes representation of this [String]
 * @param upperCased Whether A-F characters shall be uppercased.
 *
 * @return Hex-encoded SHA-1 representation of this [String].
 */
public fun String.toSHA1String(
    charset: Charset = Charsets.UTF_8,
    upperCased: Boolean = false
): String =
    toByteArray(charset = charset).toSHA1String(upperCased = upperCased)

/**
 * Produces a SHA-1 hash from this [ByteArray].
 *
 * @return SHA-1 representation of this [ByteArray].
 */
public fun ByteArray.sha1(): ByteArray =
    hashWith(
        input = this,
        algorithm = "SHA-1"
    )

/**
 * Produces a SHA-256 hash from this [ByteArray].
 *
 * @return SHA-256 representation of this [ByteArray].
 */
public fun ByteArray.sha256(): ByteArray =
    hashWith(
        input = this,
        algorithm = "SHA-256"
    )

/**
 * Produces a SHA-1 hash from this [String].
 *
 * @param charset Charset to use for the bytes representation of this [String]
 *
 * @return SHA-1 representation of this [String].
 */
public fun String.sha1(
    charset: Charset = Charsets.UTF_8
): ByteArray =
    toByteArray(
        charset = charset
    ).sha1()

/**
 * Produces a SHA-256 hash from this [String].
 *
 * @param charset Charset to use for the bytes representation of this [String]
 *
 * @return SHA-256 representation of this [String].
 */
public fun String.sha256(
    charset: Charset = Charsets.UTF_8
): ByteArray =
    toByteArray(
        charset = charset
    ).sha256()

/**
 * Produces a SHA-256 string representation for this [String].
 *
 * @param charset Charset to use for the bytes representation of this [String]
 * @param upperCased Whether A-F characters shall be uppercased.
 *
 * @return Hex-encoded SHA-256 representation of this [String].
 */
public fun String.toSHA256String(
    charset: Charset = Charsets.UTF_8,
    upperCased: Boolean = false
): String =
    toByteArray(charset = charset).toSHA256String(
        upperCased = upperCased,
    )

/**
 * A fresh MessageDigest per call means these functions share no digest state and can run
 * concurrently. Every Java platform must support SHA-1 and SHA-256, so getInstance does not throw
 * for them. Empty input is hashed like any other input.
 */
private fun hashWith(
    input: ByteArray,
    algorithm: String
): ByteArray = MessageDigest.getInstance(algorithm).digest(input)
