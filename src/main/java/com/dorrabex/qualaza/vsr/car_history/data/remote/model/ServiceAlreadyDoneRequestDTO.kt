/*
 * Serializable request body reporting a service as already done. dealerId may be null, and mileage
 * is sent alongside its unit string.
 */
package com.dorrabex.qualaza.vsr.car_history.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class ServiceAlreadyDoneRequestDTO(
    val id: String,
    val date: String,
    val performedAtLamborghiniDealer: Boolean,
    val dealerId: String?,
    val mileage: Int,
    val mileageUnit: String
)
