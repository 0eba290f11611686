package com.dorrabex.qualaza.car_finder.data.mappers

import com.dorrabex.qualaza.car_finder.data.utils.SdpRouteTags
import com.dorrabex.qualaza.car_finder.domain.models.HereLocation
import com.dorrabex.qualaza.car_finder.domain.models.RecentLocationsCommon
import com.dorrabex.qualaza.car_finder.domain.models.SDPE2EResponseRouteBody
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng

import technology.cariad.cat.hereconnector.Tag

/**
 * A missing title or address becomes an empty string. A tag with no type is left out of tags. Favourite, home or work tags mark the location as saved.
 */
fun HereLocation.toRecentLocationsCommon(): RecentLocationsCommon =
    RecentLocationsCommon(
        id = id,
        startPoint = UnicaLatLng(coordinate.latitude, coordinate.longitude),
        title = customTitle ?: "",
        details = address?.formattedText ?: "",
        tags = tags.mapNotNull { it.type?.rawValue },
        isFavorite = tags.any { tag -> tag.type?.rawValue == Tag.Type.favoritePlaces.rawValue || tag.type?.rawValue == Tag.Type.homePlaces.rawValue || tag.type?.rawValue == Tag.Type.workPlaces.rawValue }
    )

/**
 * Only the favourite route tag marks a location as saved. A null name or address becomes an empty
 * string.
 */
fun SDPE2EResponseRouteBody.toRecentLocationCommon(): RecentLocationsCommon =
    RecentLocationsCommon(
        id = id,
        startPoint = endPoint,
        title = name ?: "",
        details = destinationAddress ?: "",
        isFavorite = tags.contains(SdpRouteTags.FAVOURITE.value)
    )
