/*
 * Models a text section; only id and style are required, and textFormat, when set, picks a
 * TextFormat ordering.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class TextSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val textFormat: TextFormat? = null,
    val title: String? = null,
    val subheading: String? = null,
    val description: String? = null
): Section
