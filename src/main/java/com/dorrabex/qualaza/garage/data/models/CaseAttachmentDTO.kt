package com.dorrabex.qualaza.garage.data.models

import kotlinx.serialization.Serializable

/**
 * Attachment model for case files
 */
@Serializable
data class CaseAttachmentDTO(
    val contentVersionId: String? = null,
    val title: String? = null,
    val type: String? = null
)
