/*
 * Holds one notification for kotlinx.serialization, with an optional nested
 * NotificationEntityPayloadDTO.
 */
package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing any key still decodes, leaving null or isRead
 * false.
 */
@Serializable
data class NotificationDTO(
    val id: String? = null,
    val title: String? = null,
    val text: String? = null,
    val isRead: Boolean = false,
    val createdAt: String? = null,
    val landingPage: String? = null,
    val category: String? = null,
    val entityPayload: NotificationEntityPayloadDTO? = null
)
