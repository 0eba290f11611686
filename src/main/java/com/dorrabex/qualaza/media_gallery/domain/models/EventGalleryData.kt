/*
 * A serializable event gallery payload whose only logic turns the optional ISO start and end
 * strings into a translated "from … to …" period label.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import kotlinx.serialization.Serializable

@Serializable
data class EventGalleryData(
    val eventId: String,
    val eventName: String,
    val eventImage: String?,
    val ownershipId: String?,
    val eventStartDateIso: String? = null,
    val eventEndDateIso: String? = null
) {
    /**
     * Returns null unless both ISO strings are present and both parse to non-null dates.
     */
    fun getEventPeriodFormatted(): String? {
        val startDate = eventStartDateIso?.let { DateUtils.parseFromIsoToDate(it) }
        val endDate = eventEndDateIso?.let { DateUtils.parseFromIsoToDate(it) }

        // Both dates are passed as one range, with the translated "to" word as the separator.
        return if (startDate != null && endDate != null) {
            "${TranslationProvider.translateString("from")} ${
                DateUtils.format(
                    startDate..endDate,
                    separator = TranslationProvider.translateString("to")
                )
            }"
        } else null
    }
}
