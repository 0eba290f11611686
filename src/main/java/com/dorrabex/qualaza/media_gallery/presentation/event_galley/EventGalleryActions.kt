/*
 * Defines the event gallery's actions as a closed hierarchy, split into navigation actions and an
 * interaction group with no members.
 */
package com.dorrabex.qualaza.media_gallery.presentation.event_galley

sealed interface EventGalleryActions {
    sealed interface Navigation : EventGalleryActions {
        data class GoToMediaCarousel(val mediaIndex: String) : Navigation
        data object GoBack : Navigation
    }

    sealed interface Interaction : EventGalleryActions {

    }
}
