/*
 * Holds one user's relationship to a vehicle as a serializable data class whose fields are all
 * optional.
 */
package com.dorrabex.qualaza.connectivity.domain

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding succeeds when any key is absent; status, role and
 * security values stay unvalidated strings.
 */
@Serializable
data class VehicleUser(
    val deletedInBackend: Boolean? = null,
    val idPID: String? = null,
    val isInVehicle: Boolean? = null,
    val mbbUserId: String? = null,
    val pushToVehicle: Boolean? = null,
    val role: String? = null,
    val securityLevel: String? = null,
    val spinLockedWaitingTime: String? = null,
    val spinStatus: String? = null,
    val ssoId: String? = null,
    val status: String? = null
)
