/*
 * Models a section listing technical specifications, each with a title, a description and separate
 * open and close images.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class TechnicalSpecificationSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val technicalSpecifications: List<TechnicalSpecification>?
): Section {
    /**
     * None of these fields has a default, so callers must pass every one, even when it is null.
     */
    data class TechnicalSpecification(
        val id: String,
        val title: String?,
        val imageOpen: String?,
        val imageClose: String?,
        val description: String?
    )
}
