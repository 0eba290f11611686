/*
 * Lets Room store the entity's optional step list in one column by converting it to and from JSON
 * text.
 */
package com.dorrabex.qualaza.memories.data.local

import androidx.room.TypeConverter
import com.dorrabex.qualaza.memories.data.models.MemoryStepDTO
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class MemoryEntityTypeConverters {

    /**
     * Drops defaulted and null fields when writing and ignores unknown keys when reading.
     */
    private val json = Json {
        encodeDefaults = false
        explicitNulls = false
        ignoreUnknownKeys = true
    }

    @TypeConverter
    fun fromMemoryDtoSteps(steps: List<MemoryStepDTO>?): String? {
        return steps?.let { json.encodeToString(it) }
    }

    @TypeConverter
    fun toMemoryDtoSteps(value: String?): List<MemoryStepDTO>? {
        // A null column yields a null list; malformed JSON throws instead.
        return value?.let { json.decodeFromString<List<MemoryStepDTO>>(it) }
    }
}
