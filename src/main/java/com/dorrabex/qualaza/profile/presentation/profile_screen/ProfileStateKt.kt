/*
 * Helpers that change a MutableStateFlow<ProfileState> by copying its current value, so fields a
 * helper doesn't name stay unchanged; stopLoading clears both flags that startLoading sets.
 */
@file:JvmName("ProfileStateKt")

package com.dorrabex.qualaza.profile.presentation.profile_screen

import com.dorrabex.qualaza.profile.domain.models.Club
import com.dorrabex.qualaza.profile.domain.models.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * A null argument keeps the current value, so this cannot set user back to null.
 */
fun MutableStateFlow<ProfileState>.update(
    user: User? = null,
    clubs: List<Club>? = null,
    unreadNotifications: Int? = null,
    canViewPassword: Boolean? = null,
) {
    // The lambda resolves to the imported kotlinx update, not to this overload.
    update {
        it.copy(
            user = user ?: it.user,
            clubs = clubs ?: it.clubs,
            unreadNotifications = unreadNotifications ?: it.unreadNotifications,
            canViewPassword = canViewPassword ?: it.canViewPassword
        )
    }
}

fun MutableStateFlow<ProfileState>.startLoading(isRefreshing: Boolean = false) {
    update { it.copy(isLoading = true, isRefreshing = isRefreshing) }
}

fun MutableStateFlow<ProfileState>.stopLoading() {
    update { it.copy(isLoading = false, isRefreshing = false) }
}
