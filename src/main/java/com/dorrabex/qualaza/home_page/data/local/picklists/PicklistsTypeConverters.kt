/*
 * Stores picklist models in Room columns as JSON text. Each pair of @TypeConverter methods turns
 * one entity, DTO or domain type, or a list of them, into a string and back. All of them use one
 * shared Json instance. A null value maps to null in both directions, so a nullable column holds
 * SQL NULL rather than the text "null".
 */
package com.dorrabex.qualaza.home_page.data.local.picklists

import androidx.room.TypeConverter
import com.dorrabex.qualaza.home_page.data.local.models.PicklistEntity
import com.dorrabex.qualaza.home_page.data.remote.models.PicklistDTO
import com.dorrabex.qualaza.home_page.data.remote.models.PicklistItemDTO
import com.dorrabex.qualaza.home_page.data.remote.models.PicklistValueDTO
import com.dorrabex.qualaza.home_page.domain.models.Picklist
import com.dorrabex.qualaza.home_page.domain.models.PicklistItem
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class PicklistsTypeConverters {

    private val json = Json {
        // Properties that still equal their default are left out of the JSON, and decoding refills
        // them from the class default, so changing a default changes what existing rows read back
        // as.
        encodeDefaults = false
        // Null properties are also omitted when encoding, and a missing nullable key decodes as
        // null.
        explicitNulls = false
        // A polymorphic value records its concrete type under a "type" key, so such a model cannot
        // also have its own property named type.
        classDiscriminator = "type"
        // Keys the model no longer declares are skipped rather than failing, so rows written with
        // extra fields still decode.
        ignoreUnknownKeys = true
    }

    @TypeConverter
    fun fromPicklistEntity(picklistEntity: PicklistEntity?): String? {
        return picklistEntity?.let { json.encodeToString(it) }
    }

    @TypeConverter
    fun toPicklistEntity(value: String?): PicklistEntity? {
        // The target type is inferred from the return type, and JSON that is malformed or does not
        // fit it makes decodeFromString throw instead of returning null.
        return value?.let { json.decodeFromString(it) }
    }

    @TypeConverter
    fun fromListOfPicklistDTO(listPicklistDTO: List<PicklistDTO>?): String? {
        // An empty list encodes as "[]" and decodes back to an empty list, while a null list stays
        // null.
        return listPicklistDTO?.let { json.encodeToString(it) }
    }

    @TypeConverter
    fun toListOfPicklistDTO(value: String?): List<PicklistDTO>? {
        return value?.let { json.decodeFromString(it) }
    }

    @TypeConverter
    fun fromPicklistDTO(picklist: PicklistDTO?): String? {
        return picklist?.let { json.encodeToString(it) }
    }

    @TypeConverter
    fun toPicklistDTO(value: String?): PicklistDTO? {
        return value?.let { json.decodeFromString(it) }
    }

    @TypeConverter
    fun fromListOfPicklistItemDTO(listPicklistItemDTO: List<PicklistItemDTO>?): String? {
        return listPicklistItemDTO?.let { json.encodeToString(it) }
    }

    @TypeConverter
    fun toListOfPicklistItemDTO(value: String?): List<PicklistItemDTO>? {
        return value?.let { json.decodeFromString(it) }
    }

    @TypeConverter
    fun fromPicklistItemDTO(picklistItem: PicklistItemDTO?): String? {
        return picklistItem?.let { json.encodeToString(it) }
    }

    @TypeConverter
    fun toPicklistItemDTO(value: String?): PicklistItemDTO? {
        return value?.let { json.decodeFromString(it) }
    }

    @TypeConverter
    fun fromListOfPicklistValueDTO(listPicklistValueDTO: List<PicklistValueDTO>?): String? {
        return listPicklistValueDTO?.let { json.encodeToString(it) }
    }

    @TypeConverter
    fun fromPicklistValueDTO(picklistValue: PicklistValueDTO?): String? {
        return picklistValue?.let { json.encodeToString(it) }
    }

    @TypeConverter
    fun toPicklistValueDTO(value: String?): PicklistValueDTO? {
        return value?.let { json.decodeFromString(it) }
    }

    @TypeConverter
    fun fromPicklist(picklist: Picklist?): String? {
        return picklist?.let { json.encodeToString(it) }
    }

    @TypeConverter
    fun toPicklist(value: String?): Picklist? {
        return value?.let { json.decodeFromString(it) }
    }

    @TypeConverter
    fun fromPicklistItem(picklistItem: PicklistItem?): String? {
        return picklistItem?.let { json.encodeToString(it) }
    }

    @TypeConverter
    fun toPicklistItem(value: String?): PicklistItem? {
        return value?.let { json.decodeFromString(it) }
    }

    @TypeConverter
    fun fromPicklistValue(picklistValue: PicklistValue?): String? {
        return picklistValue?.let { json.encodeToString(it) }
    }

    @TypeConverter
    fun toPicklistValue(value: String?): PicklistValue? {
        return value?.let { json.decodeFromString(it) }
    }

}
