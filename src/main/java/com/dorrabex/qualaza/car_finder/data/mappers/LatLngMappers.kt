/*
 * Converts coordinates between the Google Maps LatLng, the serializable LatLngSerializable and the
 * domain UnicaLatLng. Each function passes latitude first and longitude second, copying the values
 * as they are.
 */
package com.dorrabex.qualaza.car_finder.data.mappers

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.car_finder.data.models.LatLngSerializable
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng

/**
 * The Google Maps LatLng constructor clamps latitude to -90..90 and wraps longitude into
 * -180..180, so out-of-range values come back changed.
 */
fun UnicaLatLng.toLatLng() : LatLng =
    LatLng(
        lat,
        long
    )

fun UnicaLatLng.toLatLngSerializable() : LatLngSerializable =
    LatLngSerializable(
        lat,
        long
    )

fun LatLngSerializable.toUnicaLatLong() : UnicaLatLng =
    UnicaLatLng(
        latitude,
        longitude
    )

fun LatLng.toUnicaLatLong() : UnicaLatLng =
    UnicaLatLng(
        latitude,
        longitude
    )

fun LatLng.toLatLngSerializable() : LatLngSerializable =
    LatLngSerializable(
        latitude,
        longitude
    )

fun LatLngSerializable.toLatLng() : LatLng =
    LatLng(
        latitude,
        longitude
    )
