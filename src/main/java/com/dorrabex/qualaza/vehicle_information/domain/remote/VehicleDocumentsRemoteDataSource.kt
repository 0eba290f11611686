/*
 * Declares network operations for a vehicle's documents: listing by vehicle identifier, uploading
 * base64 content, reading one by id, renaming or resharing, and deleting; every call yields a
 * Result whose error side is a network error.
 */
package com.dorrabex.qualaza.vehicle_information.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument

interface VehicleDocumentsRemoteDataSource {

    suspend fun getVehicleDocuments(identifier: String): Result<List<VehicleDocument>, DataError.Network>

    suspend fun uploadNewVehicleDocument(
        base64: String,
        name: String,
        identifier: String,
        shareWith: List<String>,
    ): Result<Unit, DataError.Network>

    /**
     * Yields a plain string for the document rather than a VehicleDocument.
     */
    suspend fun getVehicleDocumentById(
        documentId: String
    ): Result<String, DataError.Network>

    suspend fun updateVehicleDocument(
        name: String,
        shareWith: List<String>,
        id: String
    ): Result<Unit, DataError.Network>

    suspend fun deleteVehicleDocumentById(
        documentId: String
    ): Result<Unit, DataError.Network>
}
