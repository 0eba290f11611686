package com.dorrabex.qualaza.home_page.domain.models

/**
 * Sealed, so a when over Section can be exhaustive without else.
 */
sealed interface Section {

    enum class IdpTimelineSectionStyle {
        WHITE,
        BLACK,
        GRAY,
    }

    val id: Int
}
