package technology.cariad.cat.mbbauth

/**
 * Information required to trade for a token.
 *
 * @param code Code from auth code.
 * @param idToken ID token.
 * @param scope Scope.
 * @param codeVerifier Code verifier used by the auth request.
 */
sealed class AuthenticationParameters {
    /**
     * The map is rebuilt on every access; keys are the form fields of the token request.
     */
    internal val parameters: Map<String, String>
        get() {
            // The when is exhaustive over the sealed subclasses, so adding a subclass forces a new
            // branch here.
            return when (this) {
                is IdToken -> mapOf(
                    "grant_type" to "id_token",
                    "token" to this.idToken,
                    "scope" to this.scope
                )
                is AuthorizationCode -> mapOf(
                    "grant_type" to "authorization_code",
                    "code" to this.code,
                    "code_verifier" to this.codeVerifier,
                    "scope" to this.scope
                )
            }
        }

    abstract val scope: String

    /**
     * codeVerifier is sent as code_verifier and must be the one used by the auth request.
     */
    data class AuthorizationCode(
        val code: String,
        override val scope: String,
        val codeVerifier: String
    ) : AuthenticationParameters()

    data class IdToken(
        val idToken: String,
        override val scope: String
    ) : AuthenticationParameters()
}
