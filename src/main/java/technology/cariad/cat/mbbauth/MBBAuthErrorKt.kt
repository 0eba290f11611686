package technology.cariad.cat.mbbauth

import technology.cariad.cat.httpclient.defaults.OAuthServerError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.ContextualizedErrorContextKey

internal val ContextualizedErrorContextKey.Companion.mbbVehicleIdentifier: ContextualizedErrorContextKey
    get() = ContextualizedErrorContextKey("mbbVehicleIdentifier")

/**
 * The stored key string is "mbbAuthOAuthServerError", not the property name, so read it through
 * these accessors rather than by literal.
 */
internal val ContextualizedErrorContextKey.Companion.mbbOAuthServerError: ContextualizedErrorContextKey
    get() = ContextualizedErrorContextKey("mbbAuthOAuthServerError")

/**
 * Returns the vehicle identifier that was associated with the error, if any.
 */
val ContextualizedErrorContext.mbbVehicleIdentifier: String?
    get() {
        // Null when the key is absent or holds something other than a String.
        return get(ContextualizedErrorContextKey.mbbVehicleIdentifier) as? String
    }

/**
 * Returns a [ContextualizedErrorContext] containing the associated [vehicleIdentifier].
 */
internal fun ContextualizedErrorContext.Companion.withMBBVehicleIdentifier(
    vehicleIdentifier: VehicleIdentifier?
) = ContextualizedErrorContext().settingMBBVehicleIdentifier(vehicleIdentifier)

/**
 * @return [ContextualizedErrorContext] appending the associated [vehicleIdentifier]
 */
internal fun ContextualizedErrorContext.settingMBBVehicleIdentifier(
    vehicleIdentifier: VehicleIdentifier?
) = apply {
    // A null identifier leaves the context unchanged instead of storing an entry. apply returns
    // the same context, so calls can be chained.
    if (vehicleIdentifier != null) {
        set(ContextualizedErrorContextKey.mbbVehicleIdentifier, vehicleIdentifier)
    }
}

/**
 * Returns the OAuth server error that was associated with the error, if any.
 */
val ContextualizedErrorContext.mbbOAuthServerError: OAuthServerError?
    get() {
        // Null when the key is absent or its value is not an OAuthServerError.
        return get(ContextualizedErrorContextKey.mbbOAuthServerError) as? OAuthServerError
    }

/**
 * @return [ContextualizedErrorContext] appending the associated [mbbOAuthServerError]
 */
internal fun ContextualizedErrorContext.settingMBBAuthServerError(
    mbbOAuthServerError: OAuthServerError?
) = apply {
    // A null error keeps any value set earlier.
    if (mbbOAuthServerError != null) {
        set(ContextualizedErrorContextKey.mbbOAuthServerError, mbbOAuthServerError)
    }
}
