package com.dorrabex.qualaza.media_gallery.presentation.states

import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.core.presentation.utils.DateComparisonPrecision
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryCluster
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryContent
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryType
import com.dorrabex.qualaza.media_gallery.domain.models.PersonalImagesCluster
import com.dorrabex.qualaza.media_gallery.domain.models.VehicleCarouselItem
import com.dorrabex.lamborghini_design_system.extensions.capitalize
import java.util.Date

/**
 * The derived getters recompute on every access and are not cached.
 */
data class MediaGalleryScreenState(
    val isLoadingGallery: Boolean = false,
    val isLoadingEvents: Boolean = false,
    val isRefreshing: Boolean = false,
    val initialPagerPage: Int = 1,
    val vehicleImage: String? = null,
    val colorHex: Long? = null,
    val carLogo: String? = null,
    val carModel: CarModel? = null,
    val ownershipId: String? = null,
    val canAddPersonalPhotos: Boolean = false,
    val vehicleGalleryContents: List<MediaGalleryContent> = emptyList(),
    val events: List<BeyondElement> = emptyList(),
    val startDateFilter: Date? = null,
    val endDateFilter: Date? = null,
    val contentViewed: Set<String> = emptySet(),
    val typeFilter: List<MediaGalleryType> = emptyList(),
    val clusterFilter: List<MediaGalleryCluster> = emptyList(),
    val vehicleList: List<VehicleCarouselItem> = emptyList(),
    val currentSelectedVehicle: VehicleCarouselItem? = null,
) {
    /**
     * Personal images always count as viewed; any other id, including one not in the list, counts
     * only if it is in contentViewed.
     */
    val isContentViewed: (String) -> Boolean = { contentId ->
        val content = vehicleGalleryContents.find { it.id == contentId }
        if (content?.cluster == PersonalImagesCluster.PERSONAL_IMAGES) {
            true
        } else {
            contentViewed.contains(contentId)
        }
    }
    val filteredVehicleGalleryContents: List<MediaGalleryContent>
        get() {
            // The end bound is moved forward before comparing creation dates against it
            val shiftedEndDate = { endDate: Date -> DateUtils.addTime(endDate, 6, 1) }

            // Sorted newest first; undated items, kept only when no period is set, sort last.
            return vehicleGalleryContents.filter { content ->
                val creation = content.creationDate

                val periodFilter =
                    when {
                        startDateFilter != null && (creation == null || !creation.after(startDateFilter)) -> false
                        // Both bounds are exclusive, and content with no creation date is dropped
                        // as soon as either bound is set.
                        endDateFilter != null && (creation == null || !creation.before(shiftedEndDate(endDateFilter))) -> false
                        else -> true
                    }

                // An empty filter list means no filtering on that field; content with a null type
                // or cluster is kept only then.
                val typeFilterContent = typeFilter.isEmpty() ||
                    (content.type != null && typeFilter.contains(content.type))

                val clusterFilterContent = clusterFilter.isEmpty() ||
                    (content.cluster != null && clusterFilter.contains(content.cluster))
                periodFilter && typeFilterContent && clusterFilterContent
            }.sortedByDescending { it.creationDate }
        }

    val periodFilterFormatted: String?
        get() {
            return when {
                startDateFilter != null && endDateFilter != null -> {
                    // If both dates fall in the same year, the start omits the year and only the
                    // end shows it.
                    val pattern = if (DateUtils.compareWithPrecision(
                            startDateFilter,
                            endDateFilter,
                            DateComparisonPrecision.YEAR
                        )
                    ) {
                        DatePattern.MMM_dd
                    } else {
                        DatePattern.MMM_dd_yyyy
                    }
                    val start = DateUtils.format(startDateFilter, pattern).capitalize()
                    val end = DateUtils.format(endDateFilter, DatePattern.MMM_dd_yyyy).capitalize()
                    "$start - $end"
                }

                // Open-ended ranges keep the dash on the missing side, as "start -" or "- end".
                startDateFilter != null -> {
                    val start = DateUtils.format(startDateFilter, DatePattern.MMM_dd_yyyy).capitalize()
                    "$start -"
                }

                endDateFilter != null -> {
                    val end = DateUtils.format(endDateFilter, DatePattern.MMM_dd_yyyy).capitalize()
                    "- $end"
                }

                else -> {
                    // Null when no period filter is set.
                    null
                }
            }
        }
    /**
     * distinct keeps the order of first appearance.
     */
    val availableTypes: List<MediaGalleryType>
        get() = vehicleGalleryContents.mapNotNull { it.type }.distinct()

    val availableClusters: List<MediaGalleryCluster>
        get() = vehicleGalleryContents.mapNotNull { it.cluster }.distinct()
    val areTypeOrClusterFilterApplied: Boolean
        get() = typeFilter.isNotEmpty() || clusterFilter.isNotEmpty()
    /**
     * Only the currently filtered items count, so unseen items hidden by a filter do not show the
     * action.
     */
    val isMarkAllSeenVisible: Boolean
        get() = filteredVehicleGalleryContents.any {
            !isContentViewed(it.id)
        }
}
