/*
 * Holds the details of a dealer pairing request; every field is nullable and defaults to null.
 */
package com.dorrabex.qualaza.pairing.domain.models

import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus

data class DealerPairingRequestDetails(
    val taskId: String? = null,
    val status: RequestStatus? = null,
    val dealerName: String? = null,
    val message: String? = null
)
