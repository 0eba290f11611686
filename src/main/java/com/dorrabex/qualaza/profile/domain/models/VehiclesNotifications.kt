/*
 * Wraps per-vehicle notification groups; an absent list defaults to empty.
 */
package com.dorrabex.qualaza.profile.domain.models

data class VehiclesNotifications(
    val vehicles: List<VehicleNotifications> = emptyList()
)
