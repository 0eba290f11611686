/*
 * Extension helpers that change the screen state inside a MutableStateFlow through atomic
 * copy-based updates; callers pair startLoading or startRefreshing with stopLoading.
 */
@file:JvmName("ManageAccountStateKt")

package com.dorrabex.qualaza.profile.presentation.manage_account_screen

import com.dorrabex.qualaza.profile.domain.models.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<ManageAccountState>.update(
    user: User? = null,
    showPinSettings: Boolean? = null
) {
    // A null argument keeps the current value, so this helper cannot clear user back to null.
    this.update { currentState ->
        currentState.copy(
            user = user ?: currentState.user,
            showPinSettings = showPinSettings ?: currentState.showPinSettings
        )
    }
}

fun MutableStateFlow<ManageAccountState>.startLoading() {
    this.update { currentState ->
        currentState.copy(isLoading = true)
    }
}

fun MutableStateFlow<ManageAccountState>.startRefreshing() {
    this.update { currentState ->
        currentState.copy(isRefreshing = true)
    }
}

/**
 * Clears both flags, so one call ends either a load or a refresh.
 */
fun MutableStateFlow<ManageAccountState>.stopLoading() {
    this.update { currentState ->
        currentState.copy(isLoading = false, isRefreshing = false)
    }
}
