/*
 * Extension functions that change a MutableStateFlow of carousel state by copying it, each
 * touching only the fields it names. The general update cannot set a field to null, so clearing
 * the video URL and toggling the loading flag have their own helpers.
 */
@file:JvmName("MediaGalleryCarouselScreenStateKt")

package com.dorrabex.qualaza.media_gallery.presentation.states

import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryContent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current values
internal fun MutableStateFlow<MediaGalleryCarouselScreenState>.update(
    carouselContents : List<MediaGalleryContent>? = null,
    currentVideoUrl : String? = null,
    ownershipId : String? = null,
    somePhotosWereDeleted : Boolean? = null
) {
    // kotlinx update may rerun this lambda if another writer changed the value first, so the copy
    // must have no side effects. Example: update(ownershipId = "a") keeps the contents and URL as
    // they were.
    update {
        it.copy(
            carouselContents = carouselContents ?: it.carouselContents,
            currentVideoUrl = currentVideoUrl ?: it.currentVideoUrl,
            ownershipId = ownershipId ?: it.ownershipId,
            somePhotosWereDeleted = somePhotosWereDeleted ?: it.somePhotosWereDeleted
        )
    }
}

/**
 * List minus drops only the first element equal to photo. If nothing matches, the list is
 * unchanged but somePhotosWereDeleted still becomes true.
 */
internal fun MutableStateFlow<MediaGalleryCarouselScreenState>.removePhoto(photo: MediaGalleryContent) {
    update {
        it.copy(
            carouselContents = it.carouselContents - photo,
            somePhotosWereDeleted = true
        )
    }
}

/**
 * This helper exists because update treats a null URL as "keep current".
 */
internal fun MutableStateFlow<MediaGalleryCarouselScreenState>.removeCurrentVideoUrl() {
    update {
        it.copy(currentVideoUrl = null)
    }
}

/**
 * isGettingVideoUrl is changed only here and in stopVideoUrlGetterLoading, never by update.
 */
internal fun MutableStateFlow<MediaGalleryCarouselScreenState>.startVideoUrlGetterLoading() {
    update {
        it.copy(isGettingVideoUrl = true)
    }
}

internal fun MutableStateFlow<MediaGalleryCarouselScreenState>.stopVideoUrlGetterLoading() {
    update {
        it.copy(isGettingVideoUrl = false)
    }
}
