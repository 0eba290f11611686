/*
 * Holds the club screen's user and club, and both start as null.
 */
package com.dorrabex.qualaza.profile.presentation.club_screen

import com.dorrabex.qualaza.profile.domain.models.Club
import com.dorrabex.qualaza.profile.domain.models.User

data class ClubState(
    val user: User? =null,
    val club: Club? =null
)
