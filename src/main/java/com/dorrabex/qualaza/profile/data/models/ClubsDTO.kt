/*
 * Serializable wrapper that holds ClubDTO entries in a required items field.
 */
package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ClubsDTO(
    val items: List<ClubDTO>,
)
