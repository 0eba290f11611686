/*
 * Maps one serialized calendar section, keeping its optional start and end dates as unparsed
 * strings.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polymorphic SectionDTO input tagged "calendar" decodes to this class, and omitted fields take
 * their defaults.
 */
@Serializable
@SerialName("calendar")
data class CalendarSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val startDate: String? = null,
    val endDate: String? = null
) : SectionDTO
