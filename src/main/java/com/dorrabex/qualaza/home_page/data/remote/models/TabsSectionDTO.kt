/*
 * Models a serializable tabs section whose tabs each carry their own list of sections.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * As a polymorphic SectionDTO, this class is chosen for the serial name "tabs".
 */
@Serializable
@SerialName("tabs")
data class TabsSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val tabs: List<TabDTO>? = null
) : SectionDTO {

    /**
     * Sections nest recursively, so a tab may contain another tabs section.
     */
    @Serializable
    data class TabDTO(
        val id: String,
        val title: String? = null,
        val sections: List<SectionDTO>? = null
    )
}
