/*
 * Lets Room keep lists of after-sales service DTOs and their sub-values as JSON text, using one
 * shared Json instance; each encoder pairs with a decoder, and null stays null both ways.
 */
package com.dorrabex.qualaza.contact_and_help.data.local.type_converters

import androidx.room.TypeConverter
import com.dorrabex.qualaza.contact_and_help.data.models.AftersalesServiceDto
import com.dorrabex.qualaza.contact_and_help.data.models.AftersalesServiceSubValuesDto
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class OpportunityTypeConverters {
    /**
     * Null and default fields are left out of the stored JSON, and keys the DTO no longer declares
     * are skipped when reading.
     */
    private val json = Json {
        encodeDefaults = false
        explicitNulls = false
        ignoreUnknownKeys = true
    }

    @TypeConverter
    fun fromListOfAftersalesService(value: List<AftersalesServiceDto>?): String? =
        value?.let { json.encodeToString(it) }

    @TypeConverter
    fun toListOfAftersalesService(value: String?): List<AftersalesServiceDto>? =
        value?.let { json.decodeFromString(it) }

    @TypeConverter
    fun fromListOfAftersalesServiceSubValues(value: List<AftersalesServiceSubValuesDto>?): String? =
        value?.let { json.encodeToString(it) }

    @TypeConverter
    fun toListOfAftersalesServiceSubValues(value: String?): List<AftersalesServiceSubValuesDto>? =
        value?.let { json.decodeFromString(it) }
}
