/*
 * Holds the media gallery screen's immutable state and the MutableStateFlow extensions that change
 * it, each by swapping in a copied snapshot through kotlinx update. The stored content list is
 * never filtered itself; the period, type and cluster filters are applied only when
 * filteredVehicleGalleryContents is read, and isMarkAllSeenVisible builds on that result. All
 * derived properties recompute from the current fields on every access and cache nothing. Flag,
 * list and filter changes each have their own extension, so callers pair start/stop and add/reset
 * calls themselves.
 */
package com.dorrabex.qualaza.media_gallery.presentation.states

import com.dorrabex.lamborghini_design_system.extensions.capitalize
import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.core.presentation.utils.DateComparisonPrecision
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryAddPersonalPhotoLoadingElement
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryCluster
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryContent
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryType
import com.dorrabex.qualaza.media_gallery.domain.models.PersonalImagesCluster
import com.dorrabex.qualaza.media_gallery.domain.models.VehicleCarouselItem
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Every field has a default, so an empty constructor gives a non-loading screen with no contents,
 * events, vehicles or filters and initialPagerPage 1.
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
     * A lambda built once per instance that reads this instance's lists. An id missing from
     * vehicleGalleryContents falls through to the contentViewed lookup.
     */
    val isContentViewed: (String) -> Boolean = { contentId ->
        val content = vehicleGalleryContents.find { it.id == contentId }
        if (content?.cluster == PersonalImagesCluster.PERSONAL_IMAGES) {
            // Personal images always count as viewed, whatever contentViewed holds.
            true
        } else {
            contentViewed.contains(contentId)
        }
    }
    val filteredVehicleGalleryContents: List<MediaGalleryContent>
        get() {
            // The end bound is moved forward before comparing creation dates against it
            val shiftedEndDate = { endDate: Date -> DateUtils.addTime(endDate, 6, 1) }

            return vehicleGalleryContents.filter { content ->
                val creation = content.creationDate

                val periodFilter =
                    when {
                        // The start bound is exclusive: content created exactly at startDateFilter
                        // is dropped. Content with no creation date is dropped as soon as either
                        // bound is set.
                        startDateFilter != null && (creation == null || !creation.after(startDateFilter)) -> false
                        // The end check is also strict, but against the shifted end date rather
                        // than endDateFilter itself.
                        endDateFilter != null && (creation == null || !creation.before(shiftedEndDate(endDateFilter))) -> false
                        else -> true
                    }

                // An empty type filter lets everything through. Once it is non-empty, content with
                // a null type is excluded.
                val typeFilterContent = typeFilter.isEmpty() ||
                    (content.type != null && typeFilter.contains(content.type))

                // Same rule as the type filter: an empty cluster list means no restriction, and
                // null clusters are excluded otherwise.
                val clusterFilterContent = clusterFilter.isEmpty() ||
                    (content.cluster != null && clusterFilter.contains(content.cluster))
                // An item survives only if all three checks pass. Kotlin treats null creation
                // dates as smallest, so descending order puts them last.
                periodFilter && typeFilterContent && clusterFilterContent
            }.sortedByDescending { it.creationDate }
        }

    /**
     * Builds the label for the period chip, or null when no bound is set, so callers can hide it.
     */
    val periodFilterFormatted: String?
        get() {
            return when {
                startDateFilter != null && endDateFilter != null -> {
                    // When compareWithPrecision at YEAR precision returns true, the start date
                    // uses the pattern without a year and only the end shows it.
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

                // Only a start bound gives an open-ended "start -" label.
                startDateFilter != null -> {
                    val start = DateUtils.format(startDateFilter, DatePattern.MMM_dd_yyyy).capitalize()
                    "$start -"
                }

                // Only an end bound gives "- end".
                endDateFilter != null -> {
                    val end = DateUtils.format(endDateFilter, DatePattern.MMM_dd_yyyy).capitalize()
                    "- $end"
                }

                else -> {
                    null
                }
            }
        }
    /**
     * Lists the types present in the unfiltered contents, each once, in order of first appearance.
     */
    val availableTypes: List<MediaGalleryType>
        get() = vehicleGalleryContents.mapNotNull { it.type }.distinct()

    /**
     * Same as availableTypes but for clusters, ignoring items with no cluster.
     */
    val availableClusters: List<MediaGalleryCluster>
        get() = vehicleGalleryContents.mapNotNull { it.cluster }.distinct()
    val areTypeOrClusterFilterApplied: Boolean
        get() = typeFilter.isNotEmpty() || clusterFilter.isNotEmpty()
    /**
     * Rebuilds the filtered list on every read and is true only if some visible item is unviewed.
     * A gallery holding only personal images therefore never shows it.
     */
    val isMarkAllSeenVisible: Boolean
        get() = filteredVehicleGalleryContents.any {
            !isContentViewed(it.id)
        }
}


/**
 * Any argument left null keeps the current value, so this cannot clear a field. Use
 * resetPeriodFilter or resetTypeAndClusterFilters for that. An empty list or set is non-null and
 * does replace the filter or viewed set. Loading flags, lists and events are untouched here.
 */
fun MutableStateFlow<MediaGalleryScreenState>.update(
    vehicleImage: String? = null,
    colorHex: Long? = null,
    carLogo: String? = null,
    carModel: CarModel? = null,
    ownershipId: String? = null,
    canAddPersonalPhotos: Boolean? = null,
    startDateFilter: Date? = null,
    endDateFilter: Date? = null,
    typeFilter: List<MediaGalleryType>? = null,
    contentViewed: Set<String>? = null,
    clusterFilter: List<MediaGalleryCluster>? = null,
    currentSelectedVehicle: VehicleCarouselItem? = null
) {
    // The lambda argument makes this resolve to the kotlinx atomic update, not to this overload,
    // so concurrent callers do not lose each other's changes.
    this.update {
        it.copy(
            vehicleImage = vehicleImage ?: it.vehicleImage,
            colorHex = colorHex ?: it.colorHex,
            carLogo = carLogo ?: it.carLogo,
            carModel = carModel ?: it.carModel,
            ownershipId = ownershipId ?: it.ownershipId,
            canAddPersonalPhotos = canAddPersonalPhotos ?: it.canAddPersonalPhotos,
            startDateFilter = startDateFilter ?: it.startDateFilter,
            endDateFilter = endDateFilter ?: it.endDateFilter,
            typeFilter = typeFilter ?: it.typeFilter,
            contentViewed = contentViewed ?: it.contentViewed,
            clusterFilter = clusterFilter ?: it.clusterFilter,
            currentSelectedVehicle = currentSelectedVehicle ?: it.currentSelectedVehicle
        )
    }
}

/**
 * Appends without checking for duplicates, so adding the same vehicle twice lists it twice.
 */
fun MutableStateFlow<MediaGalleryScreenState>.addVehicleToList(vehicle: VehicleCarouselItem) {
    this.update { it.copy(vehicleList = it.vehicleList + vehicle) }
}

fun MutableStateFlow<MediaGalleryScreenState>.addListVehicleToList(vehicles: List<VehicleCarouselItem>) {
    this.update { it.copy(vehicleList = it.vehicleList + vehicles) }
}

/**
 * Replaces the whole vehicle list rather than merging into it. The copy leaves the caller's list
 * unchanged before the extra entry is inserted.
 */
fun MutableStateFlow<MediaGalleryScreenState>.updateVehicleInListWithEventGallery(vehicles: List<VehicleCarouselItem>) {
    this.update {
        val updatedListVehicles = vehicles.toMutableList()
        // Inserted at index 0, so it always comes first, ahead of every passed vehicle.
        updatedListVehicles.add(0, VehicleCarouselItem(vin = "demo"))
        it.copy(
            vehicleList = updatedListVehicles
        )
    }
}

fun MutableStateFlow<MediaGalleryScreenState>.resetVehicleList() {
    this.update {
        it.copy(
            vehicleList = listOf()
        )
    }
}

/**
 * distinctBy keeps the first occurrence, so an existing item wins over an incoming one with the
 * same id. For example, existing [a, b] plus incoming [b', c] gives [a, b, c].
 */
fun MutableStateFlow<MediaGalleryScreenState>.addVehicleGalleryContents(vehicleGalleryContents: List<MediaGalleryContent>) {
    this.update {
        it.copy(
            vehicleGalleryContents = (it.vehicleGalleryContents + vehicleGalleryContents).distinctBy { c -> c.id }
        )
    }
}

fun MutableStateFlow<MediaGalleryScreenState>.resetVehicleGalleryContents() {
    this.update {
        it.copy(
            vehicleGalleryContents = listOf()
        )
    }
}

// Driving experience contents are the ones without a cluster
fun MutableStateFlow<MediaGalleryScreenState>.removeAllDrivingExperienceContents() {
    this.update {
        it.copy(
            vehicleGalleryContents = it.vehicleGalleryContents.filter { c -> c.cluster != null }
        )
    }
}

/**
 * The new personal photos go first, and every existing item in the personal images cluster is
 * dropped, so calling this twice does not duplicate them.
 */
fun MutableStateFlow<MediaGalleryScreenState>.substitutePersonalPhotos(personalPhotos: List<MediaGalleryContent>) {
    this.update {
        it.copy(
            vehicleGalleryContents = personalPhotos +
                    it.vehicleGalleryContents.filter { c -> c.cluster != PersonalImagesCluster.PERSONAL_IMAGES }
        )
    }
}

/**
 * Prepends amount placeholder items so they show at the head of the gallery. Zero adds nothing,
 * and a negative amount makes List throw IllegalArgumentException.
 */
fun MutableStateFlow<MediaGalleryScreenState>.startLoadingPersonalPhotos(amount: Int) {
    this.update {
        it.copy(
            vehicleGalleryContents = List(
                amount,
            ) { MediaGalleryAddPersonalPhotoLoadingElement() } + it.vehicleGalleryContents
        )
    }
}

/**
 * Appends events as given, with no de-duplication, unlike addVehicleGalleryContents.
 */
fun MutableStateFlow<MediaGalleryScreenState>.addEvents(events: List<BeyondElement>) {
    this.update { it.copy(events = it.events + events) }
}

fun MutableStateFlow<MediaGalleryScreenState>.resetEvents() {
    this.update { it.copy(events = listOf()) }
}

/**
 * Each start/stop pair sets only its own flag, so gallery, events and refresh loading are tracked
 * independently.
 */
fun MutableStateFlow<MediaGalleryScreenState>.startLoadingGallery() {
    this.update { it.copy(isLoadingGallery = true) }
}

fun MutableStateFlow<MediaGalleryScreenState>.stopLoadingGallery() {
    this.update { it.copy(isLoadingGallery = false) }
}

fun MutableStateFlow<MediaGalleryScreenState>.startLoadingEvents() {
    this.update { it.copy(isLoadingEvents = true) }
}

fun MutableStateFlow<MediaGalleryScreenState>.stopLoadingEvents() {
    this.update { it.copy(isLoadingEvents = false) }
}

fun MutableStateFlow<MediaGalleryScreenState>.startRefreshing() {
    this.update { it.copy(isRefreshing = true) }
}

fun MutableStateFlow<MediaGalleryScreenState>.stopRefreshing() {
    this.update { it.copy(isRefreshing = false) }
}

/**
 * The only way to clear the period bounds, since update treats null as "keep".
 */
fun MutableStateFlow<MediaGalleryScreenState>.resetPeriodFilter() {
    this.update { it.copy(startDateFilter = null, endDateFilter = null) }
}

/**
 * Clears both lists at once, which makes areTypeOrClusterFilterApplied false.
 */
fun MutableStateFlow<MediaGalleryScreenState>.resetTypeAndClusterFilters() {
    this.update { it.copy(typeFilter = listOf(), clusterFilter = listOf()) }
}
