/*
 * Maps an API error body onto the domain error model.
 */
package com.dorrabex.qualaza.core.data.networking.mappers

import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.domain.networking.ApiErrorResponse

/**
 * Copies all four fields unchanged, so any field missing from the body stays null.
 */
fun ApiErrorResponseDto.toApiErrorResponse(): ApiErrorResponse =
    ApiErrorResponse(errorCode = errorCode, message = message, timestamp = timestamp, status = status)
