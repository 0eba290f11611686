package com.dorrabex.qualaza.profile.data.local

import androidx.room.TypeConverter
import com.dorrabex.qualaza.profile.data.models.ClubDTO
import com.dorrabex.qualaza.profile.data.models.ClubsDTO
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Type converters for Room database to handle serialization of complex types.
 *
 * Room cannot store complex types like ClubsDTO, so we serialize them to JSON strings.
 */
class ClubTypeConverters {

    /**
     * Defaults and nulls are left out of stored JSON, so decoding falls back to the class defaults
     * at read time; changing a default changes what existing rows decode to. Unknown keys are
     * skipped, so rows holding fields no longer declared still load.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = false
        explicitNulls = false  // Don't include null values in JSON
    }

    @TypeConverter
    fun fromClubEntity(club: ClubEntity?): String? {
        // ClubEntity's serializer is the one generated for its @Serializable annotation.
        return club?.let { json.encodeToString<ClubEntity>(it) }
    }

    @TypeConverter
    fun toClubEntity(club: String?): ClubEntity? {
        // The nullable target type lets stored JSON null decode to null instead of throwing.
        return club?.let { json.decodeFromString<ClubEntity?>(it) }
    }

    @TypeConverter
    fun fromClubDTO(club: ClubDTO?): String? {
        return club?.let { json.encodeToString(ClubDTO.serializer(), it) }
    }

    @TypeConverter
    fun toClubDTO(club: String?): ClubDTO? {
        return club?.let { json.decodeFromString<ClubDTO?>(it) }
    }

    @TypeConverter
    fun fromClubsDTO(clubs: ClubsDTO?): String? {
        return clubs?.let { json.encodeToString(ClubsDTO.serializer(), it) }
    }

    @TypeConverter
    fun toClubsDTO(clubs: String?): ClubsDTO? {
        return clubs?.let { json.decodeFromString<ClubsDTO?>(it) }
    }

    @TypeConverter
    fun fromListOfClubDTO(clubs: List<ClubDTO>?): String? {
        return clubs?.let { json.encodeToString(ListSerializer(ClubDTO.serializer()), it) }
    }

    @TypeConverter
    fun toListOfClubDTO(clubs: String?): List<ClubDTO>? {
        return clubs?.let { json.decodeFromString<List<ClubDTO>?>(it) }
    }

}
