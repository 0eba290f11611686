/*
 * Defines every action the dynamic content events screen can emit, split into user interactions
 * and navigation requests. Both levels are sealed, so a when over either branch can be exhaustive
 * without an else.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events

import com.dorrabex.qualaza.media_gallery.domain.models.EventGalleryData

sealed interface DynamicContentEventsScreenActions {
    sealed interface OnInteraction : DynamicContentEventsScreenActions {
        data class OnLikeContent(val isLiked: Boolean) : OnInteraction
        data class OnBookmarkSelected(val isBookmarked: Boolean) : OnInteraction
        data object OnGoToPassDetailClicked : OnInteraction
        data object OnGoToAgenda : OnInteraction
    }

    sealed interface OnNavigation : DynamicContentEventsScreenActions {
        data object GoToPassDetail : OnNavigation
        data class GoToCalendar(val eventId: String) : OnNavigation
        /**
         * Unlike GoToCalendar, which passes only an id, this carries the whole EventGalleryData
         * object.
         */
        data class GoToEventGallery(val eventData: EventGalleryData) : OnNavigation
        data object GoToTimeline : OnNavigation
    }
}
