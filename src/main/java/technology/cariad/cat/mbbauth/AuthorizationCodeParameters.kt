package technology.cariad.cat.mbbauth

/**
 * Describes different scenarios of authorization code parameters.
 * Each case contains parameters that are only needed in this specific scenario.
 */
sealed class AuthorizationCodeParameters {

    /**
     * Authorization Code Parameters for a specific vehicle.
     * @param vin The vehicles vehicle identification number.
     */
    data class Vehicle(override val scope: String, val vin: String) : AuthorizationCodeParameters()

    /**
     * Authorization Code Parameters for an application that uses PKCE.
     * @param codeChallenge The PKCE code challenge
     */
    data class Pkce(override val scope: String, val codeChallenge: String) : AuthorizationCodeParameters()

    abstract val scope: String

    /**
     * Builds the form fields for the auth code request. The refresh token is sent as "token" with
     * grant_type refresh_token, followed by the fields of the specific case.
     */
    internal fun parameters(refreshToken: String): Map<String, String> {
        val commonKeyValues = mapOf(
            "grant_type" to "refresh_token",
            "token" to refreshToken,
            "response_type" to "code",
            "scope" to scope
        )

        val specificParameterKeyValues = when (this) {
            is Vehicle -> {
                mapOf(
                    "vin" to vin,
                )
            }

            is Pkce -> {
                // S256 declares the challenge to be the SHA-256 of the PKCE verifier, so
                // codeChallenge must already be derived that way.
                mapOf(
                    "code_challenge" to codeChallenge,
                    "code_challenge_method" to "S256"
                )
            }
        }

        // On duplicate keys the right-hand map wins, but the case-specific keys never overlap the
        // common ones.
        return commonKeyValues + specificParameterKeyValues
    }
}
