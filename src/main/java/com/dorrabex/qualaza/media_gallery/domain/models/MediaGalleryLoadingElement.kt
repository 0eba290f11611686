/*
 * Gallery content entry that has only an identifier; every other field defaults to null or an
 * empty metadata map.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

import java.util.Date
import java.util.UUID

/**
 * Each instance built without an id gets a fresh random UUID string, so two such instances differ
 * under data-class equality.
 */
data class MediaGalleryLoadingElement(
    override val id: String = UUID.randomUUID().toString(),
    override val type: MediaGalleryType? = null,
    override val cluster: MediaGalleryCluster? = null,
    override val creationDate: Date? = null,
    override val imageUrl: String? = null,
    override val name: String? = null,
    override val metadata: Map<MetadataType, String?> = emptyMap()
) : MediaGalleryContent
