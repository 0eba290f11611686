/*
 * Holds one event as it comes from the remote layer, with only id, title, image, city and country
 * required and every other field defaulting to null or false. Alongside its own data it carries
 * domain Section and EventSection lists, and it derives a display date range from startDate and
 * finishDate.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import com.dorrabex.qualaza.beyond.beyond.domain.models.EventSection
import com.dorrabex.qualaza.beyond.beyond.domain.utl.beyondFormatDateInterval
import com.dorrabex.qualaza.home_page.domain.models.Section
import java.util.Date

/**
 * As a data class, equals, hashCode and copy cover every constructor field, including the lists
 * and pass details, so two events with the same id but different isFavourite values are unequal.
 */
data class DynamicEvent(
    val visibleInHomePage: Boolean? = null,
    val squadraCorse: Boolean? = null,
    val state: DynamicEventState? = null,
    val author: String? = null,
    val publishedDate: Date? = null,
    val unpublishDate: Date? = null,
    val id: String,
    val region: DynamicEventsRegion? = null,
    val lastModifiedDate: Date? = null,
    val isFavourite: Boolean? = null,
    val isLiked: Boolean? = null,
    val title: String,
    val image: String,
    val city: String,
    val country: String,
    val flag: String? = null,
    val startDate: Date? = null,
    val finishDate: Date? = null,
    val topic: String? = null,
    val linkedSquadraCorseEvent: String? = null,
    val squadraCorseRole: List<String>? = null,
    val category: String? = null,
    val checkinDate: Date? = null,

    val canRedeemPass: Boolean = false,
    val showUnicaAgenda: Boolean = false,
    val showUnicaPass: Boolean = false,

    val relatedNewsIds: List<String>? = null,

    val hasAgenda: Boolean? = null,
    val hasThronContent: Boolean? = null,
    val passDetail: PassDetail? = null,
    val companionPassDetails: List<PassDetail>? = null,
    val selectedTrack: String? = null,
    val sections: List<Section>? = null,
    val eventSections: List<EventSection>? = null,
) {
    // Upper-cased start/finish interval text, empty when it can't be formatted
    val eventLength: String
        get() {
            // This value has no backing field, so it is recomputed on every read. Kotlin's
            // uppercase() ignores the device locale, and a null from the formatter becomes an
            // empty string.
            return beyondFormatDateInterval(startDate, finishDate, true)?.uppercase() ?: ""
        }
}
