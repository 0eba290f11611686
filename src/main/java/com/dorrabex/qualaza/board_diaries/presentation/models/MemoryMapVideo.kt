/*
 * Pairs a map position with an image string in one immutable value.
 */
package com.dorrabex.qualaza.board_diaries.presentation.models

import com.google.android.gms.maps.model.LatLng

data class MemoryMapVideo(
    val position: LatLng,
    val image: String
)
