/*
 * Calendar section whose start and end are kept as nullable strings, with no parsing or ordering
 * check.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class CalendarSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle ,
    val padding: Boolean = false,
    val startDateTime: String? = null,
    val endDateTime: String? = null,
) : Section
