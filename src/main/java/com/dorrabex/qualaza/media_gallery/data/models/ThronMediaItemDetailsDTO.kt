package com.dorrabex.qualaza.media_gallery.data.models

import com.dorrabex.qualaza.media_gallery.domain.models.MetadataType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both lists default to empty, so a response without "imetadata" or "locales" still decodes.
 */
@Serializable
data class ThronMediaItemDetailsDTO(
    @SerialName("imetadata")
    val metadata: List<ThronMediaItemMetadataDTO> = emptyList(),
    val locales: List<ThronMediaItemLocaleDTO> = emptyList(),
) {
    /** Returns the value of the first metadata entry whose key matches [metadataType], or null. */
    fun getMetadataFor(metadataType: MetadataType): Pair<MetadataType, String?> {
        val item = metadata.firstOrNull { it.key == metadataType.value }
        // The pair always carries metadataType; its value is null when nothing matched.
        return metadataType to item?.value
    }
}
