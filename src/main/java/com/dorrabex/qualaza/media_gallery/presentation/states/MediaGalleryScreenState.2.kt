package com.dorrabex.qualaza.media_gallery.presentation.states

import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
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
 * A null argument means "keep the current value", so this cannot clear a field; resetPeriodFilter
 * exists for the date filters. The kotlinx update may rerun its lambda if another writer wins the
 * race, so it must stay free of side effects.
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
 * Appends without checking for duplicates, unlike addVehicleGalleryContents.
 */
fun MutableStateFlow<MediaGalleryScreenState>.addVehicleToList(vehicle: VehicleCarouselItem) {
    this.update { it.copy(vehicleList = it.vehicleList + vehicle) }
}

fun MutableStateFlow<MediaGalleryScreenState>.addListVehicleToList(vehicles: List<VehicleCarouselItem>) {
    this.update { it.copy(vehicleList = it.vehicleList + vehicles) }
}

/**
 * Replaces the whole list rather than appending. The input is copied first, so the caller's list
 * is left untouched when "demo" is inserted at index 0.
 */
fun MutableStateFlow<MediaGalleryScreenState>.updateVehicleInListWithEventGallery(vehicles: List<VehicleCarouselItem>) {
    this.update {
        val updatedListVehicles = vehicles.toMutableList()
        updatedListVehicles.add(0, VehicleCarouselItem(id = "demo"))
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
 * Every item in PERSONAL_IMAGES is dropped before the new photos are put at the front. An empty
 * list therefore clears the personal photos.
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
 * Adds amount placeholders at the front, ahead of the existing contents. With 0 nothing changes,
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

fun MutableStateFlow<MediaGalleryScreenState>.addEvents(events: List<BeyondElement>) {
    this.update { it.copy(events = it.events + events) }
}

fun MutableStateFlow<MediaGalleryScreenState>.resetEvents() {
    this.update { it.copy(events = listOf()) }
}

fun MutableStateFlow<MediaGalleryScreenState>.startLoadingGallery() {
    this.update { it.copy(loadingGallery = true) }
}

fun MutableStateFlow<MediaGalleryScreenState>.stopLoadingGallery() {
    this.update { it.copy(loadingGallery = false) }
}

fun MutableStateFlow<MediaGalleryScreenState>.startLoadingEvents() {
    this.update { it.copy(loadingEvents = true) }
}

fun MutableStateFlow<MediaGalleryScreenState>.stopLoadingEvents() {
    this.update { it.copy(loadingEvents = false) }
}

fun MutableStateFlow<MediaGalleryScreenState>.startRefreshing() {
    this.update { it.copy(isRefreshing = true) }
}

fun MutableStateFlow<MediaGalleryScreenState>.stopRefreshing() {
    this.update { it.copy(isRefreshing = false) }
}

fun MutableStateFlow<MediaGalleryScreenState>.resetPeriodFilter() {
    this.update { it.copy(startDateFilter = null, endDateFilter = null) }
}

fun MutableStateFlow<MediaGalleryScreenState>.resetTypeAndClusterFilters() {
    // These filters are reset to empty lists, not null, unlike the date filters.
    this.update { it.copy(typeFilter = listOf(), clusterFilter = listOf()) }
}
