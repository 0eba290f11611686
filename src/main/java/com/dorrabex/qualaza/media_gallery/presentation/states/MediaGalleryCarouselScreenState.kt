/*
 * An immutable snapshot of everything the carousel screen shows.
 */
package com.dorrabex.qualaza.media_gallery.presentation.states

import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryContent

/**
 * Every field has a default, so a no-argument instance is the starting state: no contents, no
 * video URL and nothing deleted.
 */
data class MediaGalleryCarouselScreenState(
    val isGettingVideoUrl : Boolean = false,
    val carouselContents: List<MediaGalleryContent> = emptyList(),
    val currentVideoUrl : String? = null,
    val ownershipId : String? = null,
    val somePhotosWereDeleted : Boolean = false
)
