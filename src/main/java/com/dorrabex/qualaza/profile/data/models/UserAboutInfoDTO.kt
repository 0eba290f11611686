/*
 * Carries a user's optional about-profile details (hobbies, sports, industry, occupation) for
 * kotlinx serialization.
 */
package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding tolerates any of these keys being absent.
 */
@Serializable
data class UserAboutInfoDTO(
    val hobbies: List<String>? = null,
    val sports: List<String>? = null,
    val industry: String? = null,
    val occupation: String? = null,
    val occupationNotes: String? = null
)
