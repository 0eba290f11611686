/*
 * Decodes the middle, payload segment of a dot-separated access token into a TokenPayload, logging
 * and returning null on any failure, and checks the payload's authorities for the
 * forced-password-reset marker.
 */
package com.dorrabex.qualaza.core.data.utils

import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
import java.util.Base64
import kotlinx.serialization.json.Json
import timber.log.Timber

class TokenDecoder {
    companion object {
        fun AccessToken.decode(): TokenPayload? = try {
            val parts = accessToken.split(".")
            // A token with no dot throws IndexOutOfBoundsException here, which the catch turns
            // into null.
            val base64Payload = parts[1]

            // Maps '-' and '_' back to '+' and '/' so the basic decoder accepts the segment.
            val urlSafeBase64Payload = base64Payload
                .replace('-', '+')
                .replace('_', '/')

            val payloadBytes = Base64.getDecoder().decode(urlSafeBase64Payload)

            val payloadJson = payloadBytes.decodeToString()

            Json { ignoreUnknownKeys = true }.decodeFromString<TokenPayload>(payloadJson)
        } catch (ex: Exception) {
            Timber.e("Error decoding token. Message: ${ex.message}")
            null
        }
    }
}

private const val FORCED_PASSWORD_RESET_AUTHORITY = "FORGOTTEN_PASSWORD_USER"

/** Whether the token flags that the user must reset their password. */
fun TokenPayload.forcesPasswordReset(): Boolean = authorities.contains(FORCED_PASSWORD_RESET_AUTHORITY)
