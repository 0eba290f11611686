/*
 * Builds a fake access token by putting the country, brand value, user id and optional vin into
 * JSON, Base64-encoding it, and placing it between two underscore segments joined by dots.
 */
@file:JvmName("MBBTokenMockRequestHandlerKt")

package technology.cariad.cat.mbbauth.mock

import android.util.Base64
import org.json.JSONObject
import technology.cariad.cat.mbbauth.AppInformation
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull

fun accessTokenString(
    country: String,
    brand: AppInformation.Brand,
    mbbUserId: String,
    vin: String? = null
): String {
    val tokenString = JSONObject()
        .encode(key = "vctr", value = country)
        .encode(key = "vbnd", value = brand.value)
        .encode(key = "sub", value = mbbUserId)
        .encodeNonNull(key = "vin", value = vin)
        .toString()
    // NO_WRAP keeps the Base64 text on one line, so the token has no line breaks.
    val base64Payload = Base64.encode(tokenString.toByteArray(), Base64.NO_WRAP).toString(Charsets.UTF_8)
    return "_.$base64Payload._"
}
