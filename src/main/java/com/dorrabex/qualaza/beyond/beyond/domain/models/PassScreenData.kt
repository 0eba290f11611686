/*
 * Holds one event's pass screen content: the main pass, companion passes and event details, plus a
 * location string and a date range, both derived once at construction.
 */
package com.dorrabex.qualaza.beyond.beyond.domain.models

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.PassDetail
import com.dorrabex.qualaza.beyond.beyond.domain.utl.beyondFormatDateInterval
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.nullIfEmpty
import java.util.Date

data class PassScreenData(
    val eventId: String?,
    val passDetails: PassDetail? = null,
    val companionPassDetail: List<PassDetail>? = null,
    val title: String? = null,
    val image: String? = null,
    val description: String? = null,
    val city: String? = null,
    val country: String? = null,
    val startDate: Date? = null,
    val finishDate: Date? = null,
    val tag: List<Tag>? = null,
    val showEventAgenda: Boolean? = null
) {
    /**
     * Joins only the non-null parts: city "Rome" with a null country gives "Rome", and both null
     * gives an empty string before nullIfEmpty.
     */
    val position = listOfNotNull(city, country).joinToString(", ").nullIfEmpty()

    val dateString = beyondFormatDateInterval(startDate, finishDate, textForFrom = "", textForTo = "-")

    fun getGuestNumber(): Int? {
        // An empty companion list returns null rather than 0.
        if (companionPassDetail != null && companionPassDetail.isNotEmpty()) return companionPassDetail.size
        return null
    }
}
