/*
 * Reads the rest of the stream into memory and hashes it with the ByteArray helpers; the stream is
 * consumed but not closed.
 */
package technology.cariad.cat.utility.extensions

import java.io.InputStream

fun InputStream.sha1(upperCased: Boolean = false):String =
	this.readBytes().sha1String(upperCased)

fun InputStream.sha256(upperCased: Boolean = false):String
{
	val bytes = this.readBytes()

	return bytes.sha256String(upperCased = upperCased)
}

fun InputStream.sha512(upperCased: Boolean = false):String
{
	val bytes = this.readBytes()

	return bytes.sha512String(upperCased = upperCased)
}
