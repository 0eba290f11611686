/*
 * Room DAO for the vehicle_documents table that upserts one row by id, streams every row, and
 * deletes either one row or all of them.
 */
package com.dorrabex.qualaza.vehicle_information.data.local.vehicle_documents

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface VehicleDocumentDao {
    @Upsert
    suspend fun upsertVehicleDocument(vehicleDocumentEntity: VehicleDocumentEntity)

    /**
     * Room re-runs this query and emits a new list each time the table changes.
     */
    @Query("SELECT * FROM vehicle_documents")
    fun getVehicleDocuments(): Flow<List<VehicleDocumentEntity>>

    @Query("DELETE FROM vehicle_documents ")
    suspend fun deleteAllVehicleDocuments()

    @Query("DELETE FROM vehicle_documents WHERE id = :id")
    suspend fun deleteDocumentById(id: String)
}
