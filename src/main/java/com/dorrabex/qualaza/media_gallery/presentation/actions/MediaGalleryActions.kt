/*
 * Defines the closed set of actions the media gallery screen can send. Interaction covers data
 * changes such as selection, loading more, filtering and reloading. Navigation covers leaving for
 * another screen. Both interfaces are sealed, so an exhaustive when over them must list every
 * case, and adding an action needs each such when updated.
 */
package com.dorrabex.qualaza.media_gallery.presentation.actions

import com.dorrabex.qualaza.media_gallery.domain.models.EventGalleryData
import com.dorrabex.qualaza.media_gallery.domain.models.VehicleCarouselItem

sealed interface MediaGalleryActions {
    sealed interface Interaction : MediaGalleryActions {
        data class OnCurrentSelectedVehicleChange(val vehicle: VehicleCarouselItem) : Interaction

        data class OnResetEventsAndReload(val isRefreshing: Boolean) : Interaction

        data object OnLoadMoreEvents : Interaction

        data object OnLoadMoreVehicleGalleryItems : Interaction

        data object OnMarkAllAsSeen : Interaction

        data class OnGalleryContentClick(val index: Int) : Interaction

        data object OnSelectFilters : Interaction

        data object OnAddPhoto : Interaction

        data object OnSelectPeriod : Interaction

        data object OnClearDateFilter : Interaction

        data object OnResetVehicleGalleryAndReload : Interaction
    }

    sealed interface Navigation : MediaGalleryActions {
        data object GoBack : Navigation

        /**
         * The carousel target is given as a String, while OnGalleryContentClick carries an Int
         * index.
         */
        data class GoToMediaCarousel(val mediaIndex: String) : Navigation

        data class GoToEventGallery(val eventData: EventGalleryData) : Navigation
    }
}
