/*
 * Maps SDP E2E route data between wire DTOs and domain models in both directions, converting
 * coordinates through the LatLng mappers and copying other fields unchanged.
 */
package com.dorrabex.qualaza.car_finder.data.mappers

import com.dorrabex.qualaza.car_finder.data.models.SDPE2EResponseRouteBodyDto
import com.dorrabex.qualaza.car_finder.data.models.SdpE2EAddNewLocationRequestBodyDto
import com.dorrabex.qualaza.car_finder.domain.models.SDPE2EResponseRouteBody
import com.dorrabex.qualaza.car_finder.domain.models.SdpE2EAddNewLocationRequestBody

/**
 * Null waypoints stay null rather than becoming an empty list.
 */
fun SDPE2EResponseRouteBodyDto.toSDPE2EResponseRouteBody(): SDPE2EResponseRouteBody =
    SDPE2EResponseRouteBody(
        id = id,
        startPoint = startPoint.toUnicaLatLong(),
        endPoint = endPoint.toUnicaLatLong(),
        waypoints = waypoints?.map { it.toUnicaLatLong() },
        tags = tags,
        sharedTime = sharedTime,
        destinationAddress = destinationAddress,
        name = name
    )

/**
 * A null startPoint stays null, while endPoint must be present.
 */
fun SdpE2EAddNewLocationRequestBody.toSdpE2EAddNewLocationRequestBodyDto(): SdpE2EAddNewLocationRequestBodyDto =
    SdpE2EAddNewLocationRequestBodyDto(
        startPoint = startPoint?.toLatLngSerializable(),
        endPoint = endPoint.toLatLngSerializable(),
        waypoints = waypoints?.map { it.toLatLngSerializable() },
        tags = tags,
        destinationAddress = destinationAddress,
        name = name
    )
