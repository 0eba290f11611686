/*
 * Converts the owner DTO and the shared-with list to JSON text for Room columns, and back again,
 * using one kotlinx.serialization Json instance. A null value stays null in both directions.
 */
package com.dorrabex.qualaza.vehicle_information.data.local.vehicle_documents

import androidx.room.TypeConverter
import com.dorrabex.qualaza.vehicle_information.data.models.DocumentOwnerDto
import com.dorrabex.qualaza.vehicle_information.data.models.SharedWithOptionDto

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class VehicleDocumentTypeConverters {

    /**
     * Written JSON leaves out default values and null fields. Unknown keys are skipped when
     * reading, so stored rows still decode after DTO fields are removed.
     */
    private val json = Json {
        encodeDefaults = false
        explicitNulls = false
        ignoreUnknownKeys = true
    }

    @TypeConverter
    fun fromDocumentOwnerDto(documentOwnerDto: DocumentOwnerDto?): String? {
        return documentOwnerDto?.let {
            json.encodeToString(it)
        }
    }

    @TypeConverter
    fun toDocumentOwnerDto(documentOwnerDtoString: String?): DocumentOwnerDto? {
        return documentOwnerDtoString?.let {
            json.decodeFromString<DocumentOwnerDto>(it)
        }
    }

    @TypeConverter
    fun fromListOfSharedWithOptionDto(sharedWithOptions: List<SharedWithOptionDto>?): String? {
        return sharedWithOptions?.let {
            json.encodeToString(it)
        }
    }

    @TypeConverter
    fun toListOfSharedWithOptionDto(sharedWithOptionsString: String?): List<SharedWithOptionDto>? {
        return sharedWithOptionsString?.let {
            // Malformed stored JSON throws here, which fails the whole query.
            json.decodeFromString<List<SharedWithOptionDto>>(it)
        }
    }
}
