package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

@Serializable
internal data class VehiclesNotificationsDTO(
    val vehicles: List<VehicleNotificationsDTO> = emptyList(),
)
