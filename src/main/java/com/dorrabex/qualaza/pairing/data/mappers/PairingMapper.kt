/*
 * Maps a dealer pairing request DTO to its domain model, copying fields unchanged except status.
 */
package com.dorrabex.qualaza.pairing.data.mappers

import com.dorrabex.qualaza.pairing.data.models.DealerPairingRequestDetailsDTO
import com.dorrabex.qualaza.pairing.domain.models.DealerPairingRequestDetails
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus

fun DealerPairingRequestDetailsDTO.toDealerPairingRequestDetails() = DealerPairingRequestDetails(
    taskId = taskId,
    status = status?.let { RequestStatus.fromValue(it) },
    dealerName = dealerName,
    message = message
)
