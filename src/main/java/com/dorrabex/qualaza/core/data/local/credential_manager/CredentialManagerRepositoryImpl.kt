/*
 * Wraps the Jetpack Credential Manager so the app can offer to store a username and password and
 * later let the user pick a stored one. Each call builds its own CredentialManager from the given
 * context and keeps no state between calls. Failures are printed and swallowed, so callers never
 * see an error unless their coroutine was cancelled, and a chosen login reaches the caller only
 * through the callback.
 */
package com.dorrabex.qualaza.core.data.local.credential_manager

import android.content.Context

import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential

import com.dorrabex.qualaza.core.domain.local.credential_manager.CredentialManagerRepository

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class CredentialManagerRepositoryImpl : CredentialManagerRepository {
    override suspend fun offerToSavePassword(
        context: Context,
        username: String,
        password: String
    ) {
        val credentialManager = CredentialManager.create(context)

        // The username is stored as the credential id, which showSavedCredentials later hands back
        // as the username.
        val createRequest = CreatePasswordRequest(
            id = username,
            password = password
        )

        try {
            credentialManager.createCredential(
                context = context,
                request = createRequest
            )
        } catch (e: Exception) {
            // A dismissed save prompt or any other failure ends here, so the method returns
            // normally to the caller.
            e.printStackTrace()
            // Rethrows if the failure came from cancellation of the calling coroutine
            coroutineContext.ensureActive()
        }
    }

    override suspend fun showSavedCredentials(
        context: Context,
        onCredentialsChosen: (username: String, password: String) -> Unit
    ) {
        val credentialManager = CredentialManager.create(context)

        // Only password credentials are requested, so passkeys or other sign-in types are not
        // offered here.
        val getCredRequest = GetCredentialRequest(
            credentialOptions = listOf(GetPasswordOption())
        )

        try {
            val credentialResponse = credentialManager.getCredential(
                context = context,
                request = getCredRequest
            )
            val credential = credentialResponse.credential
            // Any credential that is not a PasswordCredential matches no branch, so the callback
            // is not invoked and the method simply returns.
            when (credential) {
                is PasswordCredential -> {
                    onCredentialsChosen(
                        credential.id,
                        credential.password
                    )
                }
            }
        } catch (e: Exception) {
            // If nothing is stored or the user closes the picker, the library throws, so the
            // callback never runs and the caller only sees that it was not called.
            e.printStackTrace()
            // Rethrows if the failure came from cancellation of the calling coroutine
            coroutineContext.ensureActive()
        }
    }
}
