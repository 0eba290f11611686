/*
 * Implements EventSection with a required id and timeline style; every other field is an optional
 * string that defaults to null.
 */
package com.dorrabex.qualaza.beyond.beyond.domain.models

import com.dorrabex.qualaza.home_page.domain.models.Section

data class EventCircuitSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val title: String? = null,
    val description: String? = null,
    val relatedNewsId: String? = null,
    val image: String? = null,
    val selectedTrack: String? = null,
    val body: String? = null,
    val surveyLink: String? = null
) : EventSection
