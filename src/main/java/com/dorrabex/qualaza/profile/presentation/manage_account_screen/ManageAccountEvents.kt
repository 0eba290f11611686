/*
 * Models one-off outcomes for logout and account deletion, each its own sealed group with
 * payload-free Success and Error objects.
 */
package com.dorrabex.qualaza.profile.presentation.manage_account_screen

sealed interface ManageAccountEvents {
    sealed interface Logout : ManageAccountEvents {
        data object Success : Logout
        data object Error : Logout
    }
    sealed interface DeleteAccount : ManageAccountEvents{
        data object Success: DeleteAccount
        data object Error: DeleteAccount
    }
}
