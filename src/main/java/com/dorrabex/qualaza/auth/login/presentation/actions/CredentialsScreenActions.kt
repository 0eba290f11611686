/*
 * Declares the credentials screen's events as two sealed families, navigation targets and
 * interactions; every case but the credential update is a singleton carrying no data.
 */
package com.dorrabex.qualaza.auth.login.presentation.actions

interface CredentialsScreenActions {
    sealed interface Navigation {
        object GoBack : Navigation
        object GoToRecoverCredentials : Navigation
        object GoToSplashScreen : Navigation
    }

    sealed interface CredentialsInteraction {
        /**
         * Both fields default to null, so one instance can carry either field alone.
         */
        data class UpdateCredentials(
            val username: String? = null,
            val password: String? = null,
        ) : CredentialsInteraction

        object TogglePasswordVisibility : CredentialsInteraction
        object ShowCredentialsManager : CredentialsInteraction

        object SignIn : CredentialsInteraction

        object ChangeFocus : CredentialsInteraction
    }
}
