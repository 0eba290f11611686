/*
 * Section model holding display options and a nullable list of read-only tiles.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class TilesReadOnlySection(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean? = false,
    val tiles: List<TilesReadOnly>?,
) : Section {

    /**
     * Every tile field is nullable and has no default.
     */
    data class TilesReadOnly(
        val id: String?,
        val image: String?,
        val title: String?,
        val subheading: String?
    )

}
