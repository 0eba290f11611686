/*
 * Decodes a token's JSON payload segment into a TokenPayload. Any failure is logged and returns
 * null.
 */
package qualaza.lamborghini.core.utils

import com.dorrabex.qualaza.core.data.utils.TokenPayload
import java.util.Base64
import kotlinx.serialization.json.Json
import timber.log.Timber

class TokenDecoder {
    companion object {
        fun decodeToken(token: String): TokenPayload? {
            return try {
                val parts = token.split(".")
                // A token with no dot throws here and ends in the catch. Base64url characters are
                // mapped to the standard alphabet.
                val payload = parts[1]
                    .replace('-', '+')
                    .replace('_', '/')

                val decodedBytes = Base64.getDecoder().decode(payload)
                val decodedPayload = String(decodedBytes)
                Json.decodeFromString(
                    TokenPayload.serializer(),
                    decodedPayload
                )
            } catch (e: Exception) {
                Timber.e("Error decoding token. Message: ${e.message}")
                null
            }
        }
    }
}
