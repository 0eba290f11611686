/*
 * Holds an immutable snapshot of the profile screen; every field has a default, so ProfileState()
 * is a valid empty starting value.
 */
package com.dorrabex.qualaza.profile.presentation.profile_screen

import com.dorrabex.qualaza.profile.domain.models.Club
import com.dorrabex.qualaza.profile.domain.models.User

data class ProfileState(
    val user: User? = null,
    val clubs: List<Club> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val unreadNotifications: Int = 0,
    val canViewPassword: Boolean = false
)
