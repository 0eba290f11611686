/*
 * Declares repository access to vehicle documents: the list comes through a nullable flow, while
 * the other calls return a Result with a network error side.
 */
package com.dorrabex.qualaza.vehicle_information.domain.repositories

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vehicle_information.domain.models.SharedWithOption
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument
import kotlinx.coroutines.flow.Flow

interface VehicleDocumentsRepository {

    /**
     * Returns Unit, leaving vehicleDocuments as the only member here that carries the document
     * list.
     */
    suspend fun fetchVehicleDocuments(identifier: String): Result<Unit, DataError.Network>

    val vehicleDocuments: Flow<List<VehicleDocument>?>

    suspend fun uploadNewVehicleDocument(
        base64: String,
        name: String,
        identifier: String,
        shareWith: List<String>,
    ): Result<Unit, DataError.Network>

    suspend fun getVehicleDocumentById(
        documentId: String,
    ): Result<String, DataError.Network>

    /**
     * Takes SharedWithOption values, whereas the remote update takes strings, so implementations
     * must map between the two.
     */
    suspend fun updateVehicleDocument(
        name: String,
        shareWith: List<SharedWithOption>,
        id: String,
    ): Result<Unit, DataError.Network>

    suspend fun deleteVehicleDocumentById(
        documentId: String,
    ): Result<Unit, DataError.Network>
}
