package com.dorrabex.qualaza.home_page.domain.models

/**
 * Not sealed: beyond's EventSection extends it from another package, so a when over Section
 * needs an else branch.
 */
interface Section {

    enum class IdpTimelineSectionStyle {
        WHITE,
        BLACK,
        GRAY,
    }

    val id: Int
}
