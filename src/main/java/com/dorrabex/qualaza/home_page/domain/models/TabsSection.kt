/*
 * Models a section of tabs; only id is required, and each tab carries its own nested sections.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class TabsSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle? = null,
    val padding: Boolean = false,
    val tabs: List<Tab>? = null
): Section {
    /**
     * Tab sections can hold any Section, including another TabsSection.
     */
    data class Tab(
        val id: String,
        val title: String? = null,
        val sections: List<Section>? = null
    )
}
