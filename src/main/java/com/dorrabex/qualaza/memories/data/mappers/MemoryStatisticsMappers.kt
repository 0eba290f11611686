/*
 * Builds the transfer DTO for a memory statistics request from the domain request, copying each of
 * its nine fields by name with no conversion, defaulting or validation.
 */
package com.dorrabex.qualaza.memories.data.mappers

import com.dorrabex.qualaza.memories.data.models.MemoryStatisticsRequestDto
import com.dorrabex.qualaza.memories.domain.models.MemoryStatisticsRequest

fun MemoryStatisticsRequest.toMemoryStatisticsRequestDto() =
    MemoryStatisticsRequestDto(
        averageSpeed = averageSpeed,
        maxSpeed = maxSpeed,
        duration = duration,
        distance = distance,
        altitude = altitude,
        map = map,
        genericModel = genericModel,
        modelType = modelType,
        productionYear = productionYear,
    )
