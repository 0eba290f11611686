/*
 * Holds a deletion flag plus creation and update times, stored as plain strings.
 */
package com.dorrabex.qualaza.car_finder.domain.models

data class HereMetadata(
    val deleted: Boolean = false,
    val createdAt: String = "",
    val updatedAt: String = ""
)
