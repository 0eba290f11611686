package technology.cariad.cat.mbbauth

import technology.cariad.cat.httpclient.oauth.AccessToken

/**
 * Authentication token.
 *
 * @param accessToken Access token.
 * @param clientID Client ID.
 */
data class AuthenticationToken(val accessToken: AccessToken, val clientID: String)
