/*
 * Holds an API error body as decoded by kotlinx.serialization.
 */
package com.dorrabex.qualaza.core.data.networking.models

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent JSON keys still decode.
 */
@Serializable
data class ApiErrorResponseDto(
    val errorCode: String? = null,
    val message: String? = null,
    val timestamp: Long? = null,
    val status: Int? = null
)
