/*
 * Extension functions that change a MutableStateFlow<CredentialsScreenState> through the kotlinx
 * update, which reruns its lambda until the compare-and-set succeeds, so concurrent calls do not
 * lose each other's changes. The overload with named parameters patches only the fields passed,
 * while the others flip password visibility or set the loading flag.
 */
package com.dorrabex.qualaza.auth.login.presentation.states

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<CredentialsScreenState>.update(
    username: String? = null,
    password: String? = null,
    showPassword: Boolean? = null,
    isLoading: Boolean? = null,
    hasUserSeenTheCredentialManager: Boolean? = null,
) {


    // A lambda argument resolves to the kotlinx update, not this overload; a null parameter keeps
    // the current value, so update(password = "x") changes only the password.
    update { currentState ->
        currentState.copy(
            username = username ?: currentState.username,
            password = password ?: currentState.password,
            showPassword = showPassword ?: currentState.showPassword,
            isLoading = isLoading ?: currentState.isLoading,
            hasUserSeenTheCredentialManager = hasUserSeenTheCredentialManager
                ?: currentState.hasUserSeenTheCredentialManager,
        )
    }
}

//Interactions
fun MutableStateFlow<CredentialsScreenState>.togglePasswordVisibility() {

    /*
    * Toggle password visibility
    * */

    update { currentState ->
        currentState.copy(
            showPassword = !currentState.showPassword
        )
    }
}

fun MutableStateFlow<CredentialsScreenState>.startLoading() {

    /*
    * Start the loading state
    * */

    update { currentState ->
        currentState.copy(
            isLoading = true
        )
    }
}

fun MutableStateFlow<CredentialsScreenState>.stopLoading() {
    update { currentState ->
        currentState.copy(
            isLoading = false
        )
    }
}
