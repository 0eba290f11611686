/*
 * Carries one stored item's key, master key id, optional version, IV and ciphertext.
 */
package technology.cariad.cat.keychain

class ContentInformation internal constructor(
    val key: String,
    val keyId: Long,
    val version: Int?,
    val initializationVector: ByteArray,
    val encryptedContent: ByteArray
)
