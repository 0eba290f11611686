/*
 * Orders gallery types by comparing their name values with compareValues, so a null name sorts
 * first.
 */
package com.dorrabex.qualaza.media_gallery.presentation

import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryType

import java.util.Comparator

class MediaGalleryTypeComparator : Comparator<MediaGalleryType> {
    override fun compare(a: MediaGalleryType, b: MediaGalleryType): Int {
        return compareValues(a.name, b.name)
    }
}
