/*
 * Gallery entry with every field null or empty except a random UUID id, so two default instances
 * are never equal as data classes.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

import java.util.Date
import java.util.UUID

data class MediaGalleryEmptyElement(
    override val id: String = UUID.randomUUID().toString(),
    override val type: MediaGalleryType? = null,
    override val cluster: MediaGalleryCluster? = null,
    override val creationDate: Date? = null,
    override val imageUrl: String? = null,
    override val name: String? = null,
    override val metadata: Map<MetadataType, String?> = emptyMap()
): MediaGalleryContent
