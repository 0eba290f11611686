/*
 * Keeps a local store of vehicle documents in step with a remote service. Each write goes to the
 * remote source first: on error that error is returned unchanged and the local store is left
 * alone, and only on success is the matching local change made. Readers observe the
 * vehicleDocuments flow, which is fed by the local store, so it holds data only after a fetch
 * fills it.
 */
package com.dorrabex.qualaza.vehicle_information.data.repositories

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vehicle_information.domain.local.VehicleDocumentsLocalDataSource
import com.dorrabex.qualaza.vehicle_information.domain.models.SharedWithOption
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument
import com.dorrabex.qualaza.vehicle_information.domain.remote.VehicleDocumentsRemoteDataSource
import com.dorrabex.qualaza.vehicle_information.domain.repositories.VehicleDocumentsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class VehicleDocumentsRepositoryImpl(
    private val vehicleDocumentsRemoteDataSource: VehicleDocumentsRemoteDataSource,
    private val vehicleDocumentsLocalDataSource: VehicleDocumentsLocalDataSource
) : VehicleDocumentsRepository {

    override suspend fun fetchVehicleDocuments(identifier: String): Result<Unit, DataError.Network> {
        val result = vehicleDocumentsRemoteDataSource.getVehicleDocuments(identifier)
        return when (result) {
            is Result.Error -> result // Return the error as is
            is Result.Success -> {
                // Clearing before inserting makes the cache match the server list exactly, so
                // documents deleted elsewhere vanish; an empty list leaves the cache empty.
                vehicleDocumentsLocalDataSource.deleteAllVehicleDocuments()
                result.data.forEach { vehicleDocument ->
                    vehicleDocumentsLocalDataSource.upsertVehicleDocument(vehicleDocument)
                }
                Result.Success(Unit)
            }
        }
    }

    /**
     * Emits cached data only and never starts a network call.
     */
    override val vehicleDocuments: Flow<List<VehicleDocument>?>
        get() = vehicleDocumentsLocalDataSource.getVehicleDocuments()

    override suspend fun deleteVehicleDocumentById(documentId: String): Result<Unit, DataError.Network> {
        val result = vehicleDocumentsRemoteDataSource.deleteVehicleDocumentById(documentId)
        return when (result) {
            is Result.Error -> result
            is Result.Success -> {
                // The document is removed locally only after the server confirms, so the cache
                // does not drop a document the server still has.
                vehicleDocumentsLocalDataSource.deleteDocumentById(documentId)
                Result.Success(Unit)
            }
        }
    }

    override suspend fun updateVehicleDocument(
        name: String,
        shareWith: List<SharedWithOption>,
        id: String
    ): Result<Unit, DataError.Network> {
        // The server receives only the option ids, while the cache keeps the full SharedWithOption
        // objects.
        val shareWithIds = shareWith.map { it.id }
        val result = vehicleDocumentsRemoteDataSource.updateVehicleDocument(name, shareWithIds, id)
        return when (result) {
            is Result.Error -> result
            is Result.Success -> {
                // Reads one snapshot of the cache; if the document is not cached, nothing is
                // written locally but the call still returns success.
                val existingVehicleDocument = vehicleDocumentsLocalDataSource.getVehicleDocuments().first().find { it.id == id }
                if (existingVehicleDocument != null) {
                    val updatedVehicleDocument = existingVehicleDocument.copy(
                        name = name,
                        sharedWith = shareWith
                    )
                    vehicleDocumentsLocalDataSource.upsertVehicleDocument(updatedVehicleDocument)
                }
                Result.Success(Unit)
            }
        }
    }

    override suspend fun uploadNewVehicleDocument(
        base64: String,
        name: String,
        identifier: String,
        shareWith: List<String>
    ): Result<Unit, DataError.Network> {
        // The upload is not written to the cache here, so the new document reaches
        // vehicleDocuments only once a later fetch stores it.
        return vehicleDocumentsRemoteDataSource.uploadNewVehicleDocument(base64, name, identifier, shareWith)
    }

    override suspend fun getVehicleDocumentById(documentId: String): Result<String, DataError.Network> {
        return vehicleDocumentsRemoteDataSource.getVehicleDocumentById(documentId)
    }
}
