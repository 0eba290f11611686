/*
 * Maps an attachments response with one required url string; decoding fails without it.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import kotlinx.serialization.Serializable

@Serializable
data class GetAttachmentsResponseDto(
    val url: String
)
