/*
 * Carries one memory's display-ready fields: preformatted text beside the raw update date, image
 * bytes, route point lists and an optional vehicle rotation.
 */
package com.dorrabex.qualaza.memories.presentation.models

import com.google.android.gms.maps.model.LatLng
import java.util.Date

/**
 * Callers must pass id, title, totalTime, distance, tagText, isNewMemory and rawLastUpdateDate;
 * every other field defaults to empty or null.
 */
data class MemoryUI(
    val id: String,
    val herokuId: String = "",
    val title: String,
    val totalTime: String,
    val distance: String,
    val tagText: String,
    val isNewMemory: Boolean,
    val rawLastUpdateDate: Date,
    val formattedLastUpdateDate: String = "",
    val avgSpeed: String = "",
    val maxSpeed: String = "",
    val images: List<ByteArray> = emptyList(),
    val routes: List<List<LatLng>> = emptyList(),
    val vehicleRotation: Double? = null
)
