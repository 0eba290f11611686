/*
 * Room table row for one vehicle document, keyed by a string id. The owner and sharedWith values
 * are stored as JSON text through VehicleDocumentTypeConverters.
 */
package com.dorrabex.qualaza.vehicle_information.data.local.vehicle_documents

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorrabex.qualaza.vehicle_information.data.models.DocumentOwnerDto
import com.dorrabex.qualaza.vehicle_information.data.models.SharedWithOptionDto

/**
 * autoGenerate is false, so the caller must set the id before upserting.
 */
@Entity(tableName = "vehicle_documents")
data class VehicleDocumentEntity(
    @PrimaryKey(autoGenerate = false)
    val id: String = "",
    val name: String? = "",
    val format: String? = "",
    val thumbnail: String? = "",
    val owner: DocumentOwnerDto? = null,
    val sharedWith: List<SharedWithOptionDto>? = listOf()
)
