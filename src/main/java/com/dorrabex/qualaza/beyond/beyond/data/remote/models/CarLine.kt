package com.dorrabex.qualaza.beyond.beyond.data.remote.models

/**
 * items is never null here; a missing DTO list maps to empty.
 */
data class CarLine(
    val items: List<CarLineItem>
)
