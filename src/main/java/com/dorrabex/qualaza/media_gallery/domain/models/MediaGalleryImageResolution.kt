/*
 * Pairs each image resolution level with an integer dimension used when resizing image URLs.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

enum class MediaGalleryImageResolution(val dimension: Int) {
    PREVIEW(350),
    MEDIUM(1000),
    FULL(0),
}
