/*
 * Holds a user's hobbies, sports and work details; every field defaults to null.
 */
package com.dorrabex.qualaza.profile.domain.models

data class UserAboutInfo(
    val hobbies: List<String>? = null,
    val sports: List<String>? = null,
    val industry: String? = null,
    val occupation: String? = null,
    val occupationNotes: String? = null,
)
