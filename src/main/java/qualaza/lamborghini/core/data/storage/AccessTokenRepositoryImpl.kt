/*
 * Persists two access tokens, a main one and an MBB one, under separate keys in an encrypted
 * SharedPreferences file. Reads return null when the key is absent, so callers can tell a
 * never-saved token from a stored one. Writes use commit, which is synchronous, so the value is
 * written by the time the method returns.
 */
package qualaza.lamborghini.core.data.storage

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import qualaza.lamborghini.core.domain.entities.access_token.AccessToken
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

private const val ACCESS_TOKEN_PREF_NAME = "access_token"
private const val ACCESS_TOKEN_MBB = "mbb_access_token"

class AccessTokenRepositoryImpl @Inject constructor(
    @ApplicationContext context: Context
) :
    AccessTokenRepository {

    /**
     * Keys are encrypted with AES256-SIV and values with AES256-GCM, under a master key kept in
     * the Android keystore.
     */
    private val accessTokenPreference: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "access_token_preference",
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )


    override fun getAccessToken(): AccessToken? {
        if (!accessTokenPreference.contains(ACCESS_TOKEN_PREF_NAME)) return null
        // After the contains check the key is present, so the empty default is not what a stored
        // string returns.
        return AccessToken(accessTokenPreference.getString(ACCESS_TOKEN_PREF_NAME, "")!!)
    }

    override fun getMBBAccessToken(): AccessToken? {
        if (!accessTokenPreference.contains(ACCESS_TOKEN_MBB)) return null
        return AccessToken(accessTokenPreference.getString(ACCESS_TOKEN_MBB, "")!!)
    }

    @SuppressLint("ApplySharedPref")
    override fun saveAccessToken(accessToken: AccessToken) {
        accessTokenPreference.edit().putString(ACCESS_TOKEN_PREF_NAME, accessToken.accessToken)
            .commit()
    }

    @SuppressLint("ApplySharedPref")
    override fun clearAccessToken() {
        // Clears every key in the file, so both the main and the MBB token are removed.
        accessTokenPreference.edit().clear().commit()
    }

    @SuppressLint("ApplySharedPref")
    override fun saveMBBAccessToken(token: String) {
        accessTokenPreference.edit().putString(ACCESS_TOKEN_MBB, token)
            .commit()
    }
}
