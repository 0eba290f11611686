/*
 * Timeline section listing label, value and unit entries; the list may be null, which is not the
 * same as empty.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class ShakeSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val shake: List<Shake>? = null
) : Section {

    data class Shake(
        val label: String? = null,
        val value: String? = null,
        val unitOfMeasure: String? = null,
    )
}
