/*
 * Gets Google authorization for the Drive app-data scope and keeps a Drive client that signs
 * requests with the latest access token. ensureDriveAuthorizationSilent drives every path: it
 * returns a token, or an IntentSender the UI must launch so that its result Intent comes back
 * through completeAuthorizationFromActivityResult. The accessToken and driveService fields are
 * shared mutable state, and driveService stays null until some path obtains a token. Drive calls
 * are meant to run inside withFreshToken, which reauthorizes and rebuilds the client after a 401.
 * signOut revokes access, clears the token and drops the client.
 */
package com.dorrabex.qualaza.core.data.google_drive

import android.accounts.Account
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.identity.AuthorizationClient
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.ClearTokenRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.RevokeAccessRequest
import com.google.android.gms.common.api.Scope
import com.google.api.client.http.HttpExecuteInterceptor
import com.google.api.client.http.HttpRequestInitializer
import com.google.api.client.http.HttpResponseException
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.domain.google_drive.GoogleDriveInitializer
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.memories.data.utils.DriveAuthResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class GoogleDriveInitializerImpl(
    private val context: Context,
    private val preferencesManager: PreferencesManager,
) : GoogleDriveInitializer {
    /**
     * Lazy, so the authorization client is only created the first time an authorization method
     * runs.
     */
    private val authorizationClient: AuthorizationClient by lazy {
        Identity.getAuthorizationClient(context)
    }
    /**
     * Set by initializeDriveServiceWithToken and reset to null by signOut, so getDriveService
     * returns null before authorization and after sign-out.
     */
    private var driveService: Drive? = null
    private var accessToken: String? = null

    /**
     * Maps the silent flow to three outcomes: Success(true) when a token is granted,
     * Success(false) when user consent is still needed, and Error when authorization failed.
     */
    override suspend fun initializeAuth(): Result<Boolean, DataError.Network> {
        return withContext(Dispatchers.IO) {
            try {
                val authResult = ensureDriveAuthorizationSilent()
                when (authResult) {
                    is DriveAuthResult.Granted -> {
                        accessToken = authResult.accessToken
                        // The client is only built when absent, so an existing client keeps the
                        // token it was first built with.
                        if (driveService == null) {
                            initializeDriveServiceWithToken(authResult.accessToken)
                        }
                        Result.Success(true)
                    }
                    is DriveAuthResult.RequiresUserConsent -> {
                        // Not silently authorized yet (no token/consent not granted)
                        Result.Success(false)
                    }
                    DriveAuthResult.Failed -> {
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Catching Exception also catches CancellationException; ensureActive rethrows
                // when the coroutine was cancelled, so cancellation does not become an error
                // result.
                currentCoroutineContext().ensureActive()
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * The caller must launch the IntentSender in RequiresUserConsent and pass the returned Intent
     * to completeAuthorizationFromActivityResult.
     */
    override suspend fun requestAuthorization(): DriveAuthResult {
        // Reuse the same flow to retrieve a token or a PendingIntent for consent
        return ensureDriveAuthorizationSilent()
    }

    override suspend fun completeAuthorizationFromActivityResult(data: Intent): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val result = authorizationClient.getAuthorizationResultFromIntent(data)
                // A result without a token returns false and leaves all stored state unchanged.
                val token = result.accessToken ?: return@withContext false
                accessToken = token
                if (driveService == null) {
                    initializeDriveServiceWithToken(token)
                }
                // The account name is saved so that signOut can later build the Account it revokes
                // access for.
                result.toGoogleSignInAccount()?.account?.let { acc ->
                    preferencesManager.putString("pref_google_email", acc.name)
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    override fun getDriveService(): Drive? {
        return driveService
    }

    // Executes a Drive call; on 401 will refresh the access token silently and retry once
    override suspend fun <T> withFreshToken(block: suspend () -> T): T {
        // The block runs at most twice: if the first call gets a 401 and silent reauthorization
        // grants a token, it runs once more, and any failure on that second run propagates.
        return try {
            block()
        } catch (e: HttpResponseException) {
            if (e.statusCode == 401) {
                val refreshed = ensureDriveAuthorizationSilent()
                if (refreshed is DriveAuthResult.Granted) {
                    accessToken = refreshed.accessToken
                    // The client is rebuilt unconditionally here because the old client's
                    // interceptor still sends the expired token.
                    initializeDriveServiceWithToken(refreshed.accessToken)
                    // Retry once
                    block()
                } else {
                    // Could not refresh silently; propagate original exception
                    throw e
                }
            } else {
                // Every status other than 401 is rethrown unchanged.
                throw e
            }
        }
    }

    override suspend fun signOut(): Result<Unit, DataError.Network> {
        return withContext(Dispatchers.IO) {
            try {
                // The empty default becomes null, so revocation is skipped when no email was ever
                // stored.
                val email = preferencesManager.getStringOnce("pref_google_email", "").ifEmpty { null }
                // Revoke and clear locally
                email?.let {
                    val account = Account(it, "com.google")
                    val revokeRequest = RevokeAccessRequest.builder()
                        .setAccount(account)
                        .setScopes(listOf(Scope(DRIVE_SCOPE)))
                        .build()
                    // If the revoke Task fails, await throws into the catch block, so the token
                    // clearing and the field resets below are skipped.
                    authorizationClient.revokeAccess(revokeRequest).await()
                }

                accessToken?.let { token ->
                    val clearRequest = ClearTokenRequest.builder().setToken(token).build()
                    authorizationClient.clearToken(clearRequest).await()
                }

                // Cleared after the remote calls, so a later silent authorization builds a fresh
                // client.
                driveService = null
                accessToken = null
                Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                currentCoroutineContext().ensureActive()
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Catches Throwable, including cancellation, and reports every failure as Failed instead of
     * throwing.
     */
    private suspend fun ensureDriveAuthorizationSilent(): DriveAuthResult {
        return withContext(Dispatchers.IO) {
            val authRequest = AuthorizationRequest.Builder()
                .setRequestedScopes(
                    listOf(
                        Scope(DRIVE_SCOPE),
                        Scope("openid"),
                        Scope("email"),
                    ),
                )
                .build()

            try {
                val authResult: AuthorizationResult = authorizationClient
                    .authorize(authRequest)
                    .await()

                // A resolution means the user must act; only its PendingIntent's IntentSender is
                // returned, and no token or client is stored.
                if (authResult.hasResolution()) {
                    // Consent or extra UI is required
                    return@withContext DriveAuthResult.RequiresUserConsent(
                        authResult.pendingIntent!!.intentSender,
                    )
                }

                // A result with neither a resolution nor a token counts as Failed.
                val token = authResult.accessToken ?: return@withContext DriveAuthResult.Failed
                accessToken = token
                if (driveService == null) {
                    initializeDriveServiceWithToken(token)
                }
                authResult.toGoogleSignInAccount()?.account?.let { acc ->
                    preferencesManager.putString("pref_google_email", acc.name)
                }
                DriveAuthResult.Granted(token)
            } catch (e: Throwable) {
                e.printStackTrace()
                DriveAuthResult.Failed
            }
        }
    }

    /**
     * The interceptor captures this token in its closure, so every request from this client
     * carries the same Bearer header, and a new token needs a new client.
     */
    private fun initializeDriveServiceWithToken(token: String) {
        val requestInitializer =
            HttpRequestInitializer { request ->
                request.setInterceptor(
                    HttpExecuteInterceptor {
                        it.headers.setAuthorization("Bearer $token")
                    },
                )
            }

        driveService =
            Drive.Builder(
                NetHttpTransport.Builder().build(),
                GsonFactory.getDefaultInstance(),
                requestInitializer,
            )
                .setApplicationName(context.getString(R.string.app_name))
                .build()
    }

    companion object {
        /**
         * Only the Drive scope named here is revoked in signOut; openid and email are requested
         * but not revoked.
         */
        private const val DRIVE_SCOPE = "https://www.googleapis.com/auth/drive.appdata"
    }
}
