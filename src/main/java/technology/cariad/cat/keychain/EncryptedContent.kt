/*
 * Pairs a stored item's encryption details with a cipher and a builder of T from decoded JSON.
 */
package technology.cariad.cat.keychain

import javax.crypto.Cipher
import kotlinx.serialization.json.JsonElement

class EncryptedContent<T>(
    internal val contentInformation: ContentInformation,
    var cipher: Cipher,
    internal val instantiate: (data: JsonElement) -> T
)
