/*
 * Holds one media item decoded with kotlinx.serialization; any absent key falls back to null, an
 * empty details object or an empty thumbnail list.
 */
package com.dorrabex.qualaza.media_gallery.data.models

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ThronMediaItemDTO(
    val id: String? = null,
    val eventContentId: String? = null,
    val contentType: String? = null,
    val creationDate: String? = null,
    val details: ThronMediaItemDetailsDTO = ThronMediaItemDetailsDTO(),
    @SerialName("thumbs")
    val thumbnails: List<ThronMediaItemThumbnailDTO> = emptyList()
)
