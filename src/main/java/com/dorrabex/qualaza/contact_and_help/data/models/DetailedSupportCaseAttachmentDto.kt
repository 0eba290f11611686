/*
 * Serializable support case attachment; each field defaults to null, so a payload missing any key
 * still decodes.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DetailedSupportCaseAttachmentDto(
    val contentVersionId: String? = null,
    val title: String? = null,
    val type: String? = null
)
