/*
 * Serializable, mutable point with text, type and link id; every field defaults to null.
 */
package com.dorrabex.qualaza.manuals.data.mappers

import kotlinx.serialization.Serializable

@Serializable
data class VM360Coordinate(
    var text: String? = null,
    var pointX: Double? = null,
    var pointY: Double? = null,
    var type: String? = null,
    var idLink: String? = null
)
