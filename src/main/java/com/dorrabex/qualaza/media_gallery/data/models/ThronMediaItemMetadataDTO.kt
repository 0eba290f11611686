/*
 * Carries one metadata entry decoded by kotlinx.serialization; each field defaults to null, so
 * JSON missing any of these keys still decodes.
 */
package com.dorrabex.qualaza.media_gallery.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ThronMediaItemMetadataDTO(
    val metadataDefinitionId: String? = null,
    val classificationId: String? = null,
    val value: String? = null,
    val key: String? = null
)
