/*
 * Serializable request payload carrying a required dealer code and optional message.
 */
package com.dorrabex.qualaza.pairing.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DealerPairingRequestBody(
    val message: String?,
    val dealerCode: String
)
