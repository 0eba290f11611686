/*
 * Serializable labelled integer point; all three fields are required and non-null.
 */
package com.dorrabex.qualaza.manuals.data.mappers

import kotlinx.serialization.Serializable

@Serializable
data class SlideCoordinate(
    val x: Int,
    val y: Int,
    val label: String
)
