/*
 * Timeline section holding an optional quote, its author and author info, in one of three colour
 * styles.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class QuoteSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val author: String? = null,
    val authorInfo: String? = null,
    val quoteText: String? = null
) : Section
