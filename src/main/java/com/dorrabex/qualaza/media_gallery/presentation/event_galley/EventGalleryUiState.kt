/*
 * Holds the state of an event's media gallery screen and derives what the screen shows from it.
 * The full content list, the viewed ids and the date, type and cluster filters are stored as plain
 * values. The filtered newest-first list, the period label and the filter options are computed
 * from them on each read. Changing a filter means copying the state, which also recomputes
 * isMarkAllSeenVisible, since that flag is fixed when the object is built.
 */
package com.dorrabex.qualaza.media_gallery.presentation.event_galley

import com.dorrabex.qualaza.core.presentation.utils.DateComparisonPrecision
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryCluster
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryContent
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryType
import com.dorrabex.lamborghini_design_system.extensions.capitalize

import java.util.Date

data class EventGalleryUiState(
    val isLoadingGallery: Boolean = false,
    val eventId: String? = null,
    val eventStartDate: Date? = null,
    val eventEndDate: Date? = null,
    val eventName: String? = null,
    val isRefreshing: Boolean = false,
    val startDateFilter: Date? = null,
    val endDateFilter: Date? = null,
    val eventsGalleryContents: List<MediaGalleryContent> = emptyList(),
    val typeFilter: List<MediaGalleryType> = emptyList(),
    val clusterFilter: List<MediaGalleryCluster> = emptyList(),
    val contentViewed: Set<String> = emptySet(),
    val ownershipId: String? = null,
) {
    val isContentViewed: (String) -> Boolean = { contentId ->
        contentViewed.contains(contentId)
    }

    /**
     * Date bounds are exclusive, so an item created exactly at startDateFilter is dropped. Once
     * either date filter is set, items with a null creationDate are dropped too, just as null type
     * or cluster fails a non-empty type or cluster filter. Descending sort puts null dates last.
     */
    val filteredEventsGalleryContents: List<MediaGalleryContent>
        get() =
            eventsGalleryContents
                .filter { content ->
                    val creationDate = content.creationDate
                    val type = content.type
                    val cluster = content.cluster
                    (startDateFilter == null || creationDate?.after(startDateFilter) == true) &&
                            (endDateFilter == null || creationDate?.before(endDateFilter) == true) &&
                            (typeFilter.isEmpty() || type != null && typeFilter.contains(type)) &&
                            (clusterFilter.isEmpty() ||
                                    cluster != null && clusterFilter.contains(cluster))
                }
                .sortedByDescending { it.creationDate }

    // Visible while at least one filtered item has not been viewed yet
    val isMarkAllSeenVisible: Boolean = filteredEventsGalleryContents.any { !isContentViewed(it.id) }

    val periodFilterFormatted: String?
        get() =
            when {
                // With both bounds set, the start loses its year only when compareWithPrecision at
                // YEAR precision returns true; the end always keeps its year.
                startDateFilter != null && endDateFilter != null -> {
                    val pattern =
                        if (
                            DateUtils.compareWithPrecision(
                                startDateFilter,
                                endDateFilter,
                                DateComparisonPrecision.YEAR,
                            )
                        )
                            DatePattern.MMM_dd
                        else DatePattern.MMM_dd_yyyy
                    "${
                        DateUtils.format(startDateFilter, pattern).capitalize()
                    } - ${
                        DateUtils.format(endDateFilter, DatePattern.MMM_dd_yyyy).capitalize()
                    }"
                }

                // An open-ended range keeps the dash on the missing side, so the label still reads
                // as a range.
                startDateFilter != null -> "${
                    DateUtils.format(startDateFilter, DatePattern.MMM_dd_yyyy).capitalize()
                } -"

                endDateFilter != null -> "- ${
                    DateUtils.format(endDateFilter, DatePattern.MMM_dd_yyyy).capitalize()
                }"

                else -> null
            }

    /**
     * Date filters are not counted here; only the type and cluster lists are.
     */
    val areTypeOrClusterFilterApplied: Boolean
        get() = typeFilter.isNotEmpty() || clusterFilter.isNotEmpty()

    /**
     * Options come from every loaded item, not the filtered list, so picking a filter never
     * shrinks the choices; distinct keeps first-seen order.
     */
    val availableTypes: List<MediaGalleryType>
        get() =
            eventsGalleryContents
                .mapNotNull { content -> content.type }
                .distinct()

    /**
     * Built the same way as availableTypes, from cluster values with nulls skipped.
     */
    val availableCategories: List<MediaGalleryCluster>
        get() =
            eventsGalleryContents
                .mapNotNull { content -> content.cluster }
                .distinct()
}
