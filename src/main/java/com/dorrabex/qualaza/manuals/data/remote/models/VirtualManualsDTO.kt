/*
 * Serializable record whose nullable fields include a VIN, a language and a list of nodes.
 */
package com.dorrabex.qualaza.manuals.data.remote.models

import kotlinx.serialization.Serializable

/**
 * The null defaults let JSON with missing keys still decode.
 */
@Serializable
data class VirtualManualsDTO(
    val id: String? = null,
    val vin: String? = null,
    val manuals: String? = null,
    val language: String? = null,
    val primaryKey: String? = null,
    val lastModifiedDate: String? = null,
    val node: List<ManualNodeDto>? = null
)
