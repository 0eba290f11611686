/*
 * Serializable odometer reading; every field is nullable and defaults to null when absent.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class OdometerDTO(
    val odometerOnApplication: Boolean? = null,
    val units: String? = null,
    val value: Double? = null
)
