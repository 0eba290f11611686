/*
 * Serializable club record whose six fields are all nullable strings, each defaulting to null when
 * absent from decoded input.
 */
package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ClubDTO(
    val id: String? = null,
    val name: String? = null,
    val cardMember: String? = null,
    val memberSince: String? = null,
    val president: String? = null,
    val cardImg: String? = null,
)
