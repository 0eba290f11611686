/*
 * Reads the claims this module needs from a parsed JWT payload, and parses tokens from raw
 * strings. Each claim getter reads one string claim and turns a JSONException into a logged
 * absence. It drops blank values and returns either Success with the value or an
 * InvalidTokenFormat failure that names the missing key. isValidToken combines the four getters.
 * The last two properties turn an Authorization header value or an AccessToken into a
 * JsonWebToken, or null when parsing fails.
 */
package technology.cariad.cat.mbbauth

import org.json.JSONException
import technology.cariad.cat.httpclient.jwt.JsonWebToken
import technology.cariad.cat.httpclient.oauth.AccessToken
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbbauth.MBBAuthError.InvalidTokenFormat
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.withReason
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * Returns the brand of a JWT token.
 */
val JsonWebToken.vehicleBrand: Result<String, InvalidTokenFormat>
    get() {
        // A claim that is present but blank, such as "vbnd": " ", counts as missing, just like an
        // absent key.
        val brand = (
            try {
                payload.stringOrNull("vbnd")
            } catch (e: JSONException) {
                // Logging and returning null means the getter does not throw here. The caller then
                // gets the same Failure as for a missing claim.
                Logger.w(
                    tag = MODULE_NAME,
                    throwable = e
                ) { "vehicleBrand: Unable to get brand from payload ${this.payload}." }
                null
            }
            )?.takeIf { it.isNotBlank() }

        return if (brand != null) {
            Success(brand)
        } else {
            Failure(
                InvalidTokenFormat(ContextualizedErrorContext.withReason("'vbnd' not found in token."))
            )
        }
    }

/**
 * Returns the country of a JWT token.
 */
val JsonWebToken.vehicleCountry: Result<String, InvalidTokenFormat>
    get() {
        // Follows vehicleBrand step for step; only the key 'vctr' and the log text differ.
        val country = (
            try {
                payload.stringOrNull("vctr")
            } catch (e: JSONException) {
                Logger.w(
                    tag = MODULE_NAME,
                    throwable = e
                ) { "vehicleCountry: Unable to get country from payload ${this.payload}." }
                null
            }
            )?.takeIf { it.isNotBlank() }

        return if (country != null) {
            Success(country)
        } else {
            Failure(
                InvalidTokenFormat(ContextualizedErrorContext.withReason("'vctr' not found in token."))
            )
        }
    }

/**
 * Returns the vehicle VIN of a JWT token.
 */
val JsonWebToken.vehicleVin: Result<String, InvalidTokenFormat>
    get() {
        // Same handling as the other claim getters, applied to the 'vin' key.
        val vehicleVin = (
            try {
                payload.stringOrNull("vin")
            } catch (e: JSONException) {
                Logger.w(
                    tag = MODULE_NAME,
                    throwable = e
                ) { "vehicleVin: Unable to get vin from payload ${this.payload}." }
                null
            }
            )?.takeIf { it.isNotBlank() }

        return if (vehicleVin != null) {
            Success(vehicleVin)
        } else {
            Failure(
                InvalidTokenFormat(ContextualizedErrorContext.withReason("'vin' not found in token."))
            )
        }
    }

/**
 * Returns the user ID of a JWT token.
 */
val JsonWebToken.userId: Result<String, InvalidTokenFormat>
    get() {
        // Reads the 'sub' claim with the same blank-value and exception handling as the vehicle
        // getters.
        val userId = (
            try {
                payload.stringOrNull("sub")
            } catch (e: JSONException) {
                Logger.w(
                    tag = MODULE_NAME,
                    throwable = e
                ) { "userId: Unable to get userID from payload ${this.payload}." }
                null
            }
            )?.takeIf { it.isNotBlank() }

        return if (userId != null) {
            Success(userId)
        } else {
            Failure(
                InvalidTokenFormat(ContextualizedErrorContext.withReason("'sub' not found in token."))
            )
        }
    }

/**
 * Checks that [vehicleBrand], [vehicleCountry], [vehicleVin] and [userId]
 * can all be read from the token.
 * @return True, if the token is valid.
 */
fun JsonWebToken.isValidToken(): Boolean {
    // Each getter parses the payload again on every access. && stops at the first Failure, so a
    // token without 'vbnd' never reads the other three claims.
    return vehicleBrand is Success &&
        vehicleCountry is Success &&
        vehicleVin is Success &&
        userId is Success
}

/**
 * Creates a [JsonWebToken] from an 'Authorization' header value.
 */
val String.jsonWebTokenFromAuthorizationHeader: JsonWebToken?
    get() {
        // Every occurrence of "Bearer " is removed, not only a leading one, and a value without it
        // is parsed as it is. For example, "Bearer abc.def.ghi" becomes "abc.def.ghi" before
        // parsing.
        return JsonWebToken.Parser.parseOrNull(replace("Bearer ", ""))
    }

/**
 * Creates a [JsonWebToken] from an [AccessToken].
 */
val AccessToken.jsonWebToken: JsonWebToken?
    get() {
        // Parses the raw token string, giving null instead of a JsonWebToken when parsing fails.
        return JsonWebToken.Parser.parseOrNull(token)
    }
