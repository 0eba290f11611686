/*
 * Immutable snapshot of the manage-account screen, holding the loaded user, the loading and
 * refresh flags, and whether PIN settings are shown.
 */
package com.dorrabex.qualaza.profile.presentation.manage_account_screen

import com.dorrabex.qualaza.profile.domain.models.User

data class ManageAccountState(
    val user: User? = null,
    val isLoading: Boolean = false,
    val showPinSettings: Boolean = false,
    val isRefreshing: Boolean = false
)
