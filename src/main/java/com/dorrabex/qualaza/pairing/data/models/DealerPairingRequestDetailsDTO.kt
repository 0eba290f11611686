/*
 * Serializable dealer pairing request details; each field defaults to null, so JSON lacking any
 * key still decodes.
 */
package com.dorrabex.qualaza.pairing.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DealerPairingRequestDetailsDTO(
    val taskId: String? = null,
    val status: String? = null,
    val dealerName: String? = null,
    val message: String? = null,
)
