/*
 * Video gallery item that narrows type and imageUrl to non-null and adds an optional videoUrl and
 * duration.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

import java.util.Date

/**
 * Default metadata maps the resolution, location and size keys to null, so all three keys exist
 * before any value is known.
 */
data class MediaGalleryVideo(
    override val id: String,
    override val type: MediaGalleryType,
    override val cluster: MediaGalleryCluster?,
    override val creationDate: Date?,
    override val imageUrl: String,
    val videoUrl: String?,
    override val name: String?,
    val duration: Long?,
    override val metadata: Map<MetadataType, String?> = mapOf(
        MetadataType.RESOLUTION to null,
        MetadataType.LOCATION to null,
        MetadataType.SIZE to null
    )
) : MediaGalleryContent
