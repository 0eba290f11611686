package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON that lacks a key still decodes.
 */
@Serializable
data class AgendaElementDTO(
    val activityId: String? = null,
    val activityName: String? = null,
    val activityDescription: String? = null,
    val activityStartTime: String? = null,
    val activityEndTime: String? = null,
    val specialActivity: Boolean? = null
)
