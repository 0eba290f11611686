/*
 * Gallery content entry whose defaults give each instance a fresh random UUID id, the current time
 * as creation date, and the personal images cluster, with no type, image URL or name.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

import java.util.Date
import java.util.UUID

data class MediaGalleryAddPersonalPhotoLoadingElement(
    override val id: String = UUID.randomUUID().toString(),
    override val type: MediaGalleryType? = null,
    override val cluster: MediaGalleryCluster? = PersonalImagesCluster.PERSONAL_IMAGES,
    override val creationDate: Date? = Date(),
    override val imageUrl: String? = null,
    override val name: String? = null,
    override val metadata: Map<MetadataType, String?> = emptyMap()
): MediaGalleryContent
