/*
 * Contract that stores, reads and clears tokens; the MBB token is saved as a String but read back
 * as an AccessToken or null.
 */
package qualaza.lamborghini.core.domain.repository.storage

import qualaza.lamborghini.core.domain.entities.access_token.AccessToken

interface AccessTokenRepository {
    fun getAccessToken(): AccessToken?
    fun getMBBAccessToken(): AccessToken?
    fun saveAccessToken(accessToken: AccessToken)
    fun saveMBBAccessToken(token: String)
    fun clearAccessToken()
}
