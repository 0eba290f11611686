/*
 * Adapts the vehicle document DAO to the domain's local data source, converting domain models to
 * entities on write and back on read. Writes and deletes run on the IO dispatcher and turn any
 * exception into a Result.Error instead of throwing. Reads return the DAO's flow, mapped to domain
 * models on each emission.
 */
package com.dorrabex.qualaza.vehicle_information.data.local.vehicle_documents

import android.database.sqlite.SQLiteFullException
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vehicle_information.data.mappers.toVehicleDocument
import com.dorrabex.qualaza.vehicle_information.data.mappers.toVehicleDocumentEntity
import com.dorrabex.qualaza.vehicle_information.domain.local.VehicleDocumentsLocalDataSource
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class VehicleDocumentsLocalDataSourceImpl(
    private val vehicleDocumentDao: VehicleDocumentDao,
): VehicleDocumentsLocalDataSource {
    override suspend fun upsertVehicleDocument(vehicleDocument: VehicleDocument): Result<Unit, DataError.Local> = withContext(Dispatchers.IO){
        try {
            vehicleDocumentDao.upsertVehicleDocument(vehicleDocument.toVehicleDocumentEntity())
            Result.Success(Unit)
        } catch (exception: Exception){
            exception.printStackTrace()
            // CancellationException is also caught by the catch-all block, so this rethrows it
            // when the coroutine was cancelled rather than reporting cancellation as a storage
            // error.
            coroutineContext.ensureActive()
            // A full disk is reported as DiskFull, any other failure of the upsert as Unknown.
            Result.Error(if (exception is SQLiteFullException) DataError.Local.DiskFull else DataError.Local.Unknown)
        }
    }

    /**
     * Not suspending and not switched to IO, so threading is left to the DAO's flow; each emitted
     * list is converted element by element, and an empty list stays empty.
     */
    override fun getVehicleDocuments(): Flow<List<VehicleDocument>> =
        vehicleDocumentDao.getVehicleDocuments().map { entities ->
            entities.map { it.toVehicleDocument() }
        }

    override suspend fun deleteAllVehicleDocuments(): Result<Unit, DataError.Local> = withContext(Dispatchers.IO){
        try {
            vehicleDocumentDao.deleteAllVehicleDocuments()
            Result.Success(Unit)
        } catch (exception: Exception){
            exception.printStackTrace()
            coroutineContext.ensureActive()
            // Unlike the upsert, every failure here, including a full disk, becomes Unknown.
            Result.Error(DataError.Local.Unknown)
        }
    }

    override suspend fun deleteDocumentById(id: String): Result<Unit, DataError.Local> = withContext(Dispatchers.IO){
        try {
            vehicleDocumentDao.deleteDocumentById(id)
            Result.Success(Unit)
        } catch (exception: Exception){
            exception.printStackTrace()
            coroutineContext.ensureActive()
            // Failures are reported as Unknown, the same as for the bulk delete.
            Result.Error(DataError.Local.Unknown)
        }
    }
}
