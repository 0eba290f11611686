/*
 * Declares local storage for vehicle documents. A Flow exposes the stored list. Suspending calls
 * upsert one document, delete one by id or clear them all, and each reports a Result typed with a
 * local DataError.
 */
package com.dorrabex.qualaza.vehicle_information.domain.local

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument
import kotlinx.coroutines.flow.Flow

interface VehicleDocumentsLocalDataSource {

    suspend fun deleteDocumentById(id: String): Result<Unit, DataError.Local>

    suspend fun deleteAllVehicleDocuments(): Result<Unit, DataError.Local>

    fun getVehicleDocuments(): Flow<List<VehicleDocument>>

    suspend fun upsertVehicleDocument(vehicleDocument: VehicleDocument): Result<Unit, DataError.Local>
}
