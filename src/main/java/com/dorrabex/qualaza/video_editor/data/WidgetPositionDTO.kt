/*
 * Holds an optional string for each of ten named screen positions, in a form kotlinx.serialization
 * can encode and decode.
 */
package com.dorrabex.qualaza.video_editor.data

import kotlinx.serialization.Serializable

/**
 * Every slot defaults to null, so keys missing from the input decode to null.
 */
@Serializable
data class WidgetPositionDTO(
    var topLeft: String? = null,
    var topRight: String? = null,
    var middleLeft: String? = null,
    var middleRight: String? = null,
    var middleCentre: String? = null,
    var bottomLeft: String? = null,
    var bottomRight: String? = null,
    var bottomCentre: String? = null,
    var bottomSideLeft: String? = null,
    var bottomSideRight: String? = null
) {

}
