/*
 * A Section keyed by an integer id, carrying an optional list of members with string ids.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class CrewSection(
    override val id: Int,
    val members: List<Member>? = null
): Section {
    data class Member(
        val id: String,
        val name: String? = null,
        val role: String? = null,
        val image: String? = null,
        val phoneNumber: String? = null
    )
}
