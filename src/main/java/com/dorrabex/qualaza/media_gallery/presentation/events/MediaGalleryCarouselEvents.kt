/*
 * Sealed event set for the carousel screen, currently holding one refresh event with no data.
 */
package com.dorrabex.qualaza.media_gallery.presentation.events

sealed interface MediaGalleryCarouselEvents {
    data object OnRefreshMainGalleryContents : MediaGalleryCarouselEvents
}
