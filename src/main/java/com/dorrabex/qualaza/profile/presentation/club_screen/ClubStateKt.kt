/*
 * Merges the user or club values it is given into the club state flow, using the library's atomic
 * update.
 */
@file:JvmName("ClubStateKt")

package com.dorrabex.qualaza.profile.presentation.club_screen

import com.dorrabex.qualaza.profile.domain.models.Club
import com.dorrabex.qualaza.profile.domain.models.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value of that field
fun MutableStateFlow<ClubState>.update(
    user: User? = null,
    club: Club? = null
) {
    update {
        // Because null means keep, this helper can never set a field back to null.
        it.copy(user = user ?: it.user, club = club ?: it.club)
    }
}
