/*
 * Wraps one raw string value that serves as a tag's type.
 */
package com.dorrabex.qualaza.car_finder.domain.models

data class HereType(
    val rawValue: String
)
