/*
 * Has the same fields as EventProgramSection, but data-class equality never matches across the two
 * classes, so equal field values still compare unequal.
 */
package com.dorrabex.qualaza.beyond.beyond.domain.models

import com.dorrabex.qualaza.home_page.domain.models.Section

data class EventSurveySection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val title: String? = null,
    val description: String? = null,
    val relatedNewsId: String? = null,
    val image: String? = null,
    val selectedTrack: String? = null,
    val body: String? = null,
    val surveyLink: String? = null,
) : EventSection
