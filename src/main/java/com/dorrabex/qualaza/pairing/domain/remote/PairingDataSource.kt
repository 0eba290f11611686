/*
 * Declares suspend network operations for dealer pairing: sending a request by identifier and
 * dealer code, verifying a code, and fetching or deleting a request by id.
 */
package com.dorrabex.qualaza.pairing.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.pairing.domain.models.DealerPairingRequestDetails

interface PairingDataSource {
    /**
     * The message may be null, and success carries no data.
     */
    suspend fun sendDealerPairingRequest(
        identifier: String,
        dealerCode: String,
        message: String?
    ): Result<Unit, DataError.Network>

    suspend fun verifyPairingCode(code: String): Result<Unit, DataError.Network>

    suspend fun getDealerPairingRequestDetails(requestId: String): Result<DealerPairingRequestDetails, DataError.Network>

    suspend fun deleteDealerPairingRequest(requestId: String): Result<Unit, DataError.Network>
}
