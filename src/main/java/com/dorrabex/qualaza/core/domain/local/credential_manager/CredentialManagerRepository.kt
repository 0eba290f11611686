/*
 * Contract for offering to save a username and password, and for picking saved credentials through
 * a callback.
 */
package com.dorrabex.qualaza.core.domain.local.credential_manager

import android.content.Context

interface CredentialManagerRepository {
    suspend fun offerToSavePassword(context: Context, username: String, password: String)
    suspend fun showSavedCredentials(context: Context, onCredentialsChosen: (String, String) -> Unit)
}
