/*
 * Holds one club's details; every field is a nullable `String` that defaults to null, so a `Club`
 * can be built from partial data.
 */
package com.dorrabex.qualaza.profile.domain.models

data class Club(
    val id: String? = null,
    val name: String? = null,
    val cardMember: String? = null,
    val memberSince: String? = null,
    val president: String? = null,
    val cardImg: String? = null,
)
