/*
 * Image item whose type and URL cannot be null; its default metadata holds resolution, location
 * and size keys that all map to null.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

import com.dorrabex.qualaza.media_gallery.data.mappers.resizeImageToResolution
import java.util.Date

data class MediaGalleryImage(
    override val id: String,
    override val type: MediaGalleryType,
    override val cluster: MediaGalleryCluster?,
    override val creationDate: Date?,
    override val imageUrl: String,
    override val name: String?,
    override val metadata: Map<MetadataType, String?> = mapOf(
        MetadataType.RESOLUTION to null,
        MetadataType.LOCATION to null,
        MetadataType.SIZE to null
    )
): MediaGalleryContent {

    /**
     * Recomputed on each read by resizing imageUrl to the PREVIEW dimension of 350.
     */
    val previewUrl: String
        get() = imageUrl.resizeImageToResolution(MediaGalleryImageResolution.PREVIEW)
}
