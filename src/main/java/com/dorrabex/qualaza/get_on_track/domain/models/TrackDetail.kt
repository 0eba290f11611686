/*
 * Holds one track's full detail, with coordinates and route point lists from the remote model
 * types.
 */
package com.dorrabex.qualaza.get_on_track.domain.models

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.get_on_track.data.remote.model.TrackSectorPoint
import com.dorrabex.qualaza.get_on_track.data.remote.model.TrackStartPoint

/**
 * turns and length are var, so they can change after construction; the start point and point lists
 * may be null but must be passed.
 */
data class TrackDetail(
    val id: String,
    val name: String,
    val city: String,
    val imageUrl: String,
    val address: String,
    var turns: Int,
    var length: Double,
    val latitude: Double,
    val longitude: Double,
    val isFavorite: Boolean = false,
    val trackStartPoint: TrackStartPoint?,
    val trackDataPoints: List<LatLng>?,
    val trackSectorsPoints: List<TrackSectorPoint>?,
)
