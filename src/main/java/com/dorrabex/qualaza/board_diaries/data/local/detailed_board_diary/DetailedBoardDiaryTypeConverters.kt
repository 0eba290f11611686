/*
 * Room type converters that store lists of trip, memory-video and image DTOs as JSON text columns,
 * with one encode and decode pair per list type. All six share one `Json` instance. A null list
 * maps to a null column, and a null column maps back to a null list.
 */
package com.dorrabex.qualaza.board_diaries.data.local.detailed_board_diary

import androidx.room.TypeConverter
import com.dorrabex.qualaza.board_diaries.data.models.BoardDiaryImageDto
import com.dorrabex.qualaza.board_diaries.data.models.DetailedTripDto
import com.dorrabex.qualaza.board_diaries.data.models.MemoryVideoDto

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class DetailedBoardDiaryTypeConverters {
    /**
     * Writing skips default values and nulls to keep the stored text short. Reading ignores keys
     * the DTO does not declare, so rows holding extra fields still decode.
     */
    private val json = Json {
        encodeDefaults = false
        explicitNulls = false
        ignoreUnknownKeys = true
    }

    @TypeConverter
    fun fromDetailedTripDtoList(list: List<DetailedTripDto>?): String? {
        // An empty list encodes to `[]` rather than null, so empty and null lists stay distinct
        // after a round trip.
        return list?.let { json.encodeToString(ListSerializer(DetailedTripDto.serializer()), it) }
    }

    @TypeConverter
    fun toDetailedTripDtoList(data: String?): List<DetailedTripDto>? {
        // The nullable serializer means both a null column and the stored JSON literal `null` come
        // back as a null list.
        return data?.let {
            json.decodeFromString(
                ListSerializer(DetailedTripDto.serializer()).nullable,
                it
            )
        }
    }

    @TypeConverter
    fun fromMemoryVideoDtoList(list: List<MemoryVideoDto>?): String? {
        return list?.let { json.encodeToString(ListSerializer(MemoryVideoDto.serializer()), it) }
    }

    @TypeConverter
    fun toMemoryVideoDtoList(data: String?): List<MemoryVideoDto>? {
        return data?.let {
            json.decodeFromString(ListSerializer(MemoryVideoDto.serializer()).nullable, it)
        }
    }

    @TypeConverter
    fun fromBoardDiaryImageDtoList(list: List<BoardDiaryImageDto>?): String? {
        return list?.let { json.encodeToString(ListSerializer(BoardDiaryImageDto.serializer()), it) }
    }

    @TypeConverter
    fun toBoardDiaryImageDtoList(data: String?): List<BoardDiaryImageDto>? {
        // Malformed text makes `decodeFromString` throw, and nothing here catches it.
        return data?.let {
            json.decodeFromString(
                ListSerializer(BoardDiaryImageDto.serializer()).nullable,
                it
            )
        }
    }
}
