/*
 * Brochure section with optional heading text and image, plus a nullable list of brochures in
 * different languages.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class BrochureSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val title: String? = null,
    val subheading: String? = null,
    val image: String? = null,
    val brochures: List<Brochure>? = null

    ) : Section {
    /**
     * Pairs one language with an optional link; nothing here stops two entries from sharing a
     * language.
     */
    data class Brochure(
        val language: BrochureLanguage,
        val url: String? = null
    )

}
