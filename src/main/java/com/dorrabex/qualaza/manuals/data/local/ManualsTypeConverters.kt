/*
 * Lets Room keep lists of Panorama360 and ManualsCard, and single instances of each, as JSON text
 * columns, using one shared Json instance. Every pair is symmetric: a null value maps to a null
 * column and back, so an absent list is stored as NULL rather than as an empty array.
 */
package com.dorrabex.qualaza.manuals.data.local

import androidx.room.TypeConverter

import com.dorrabex.qualaza.manuals.data.mappers.ManualsCard
import com.dorrabex.qualaza.manuals.data.mappers.Panorama360

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class ManualsTypeConverters {
    /**
     * The same configuration is used for both encoding and decoding, so stored text containing
     * fields these classes lack still decodes.
     */
    private val json =
        Json {
//      allows keys in json that dont exist in the entity class
            ignoreUnknownKeys = true
//      doesnt write json objects with null values
            explicitNulls = false
//      doesnt write json objects with default values
            encodeDefaults = false
        }

    @TypeConverter
    fun fromPanorama360List(panorama360List: List<Panorama360>?): String? {
        return panorama360List?.let {
            // An empty list is written as "[]", which stays distinct from the NULL produced for a
            // null list.
            json.encodeToString(ListSerializer(Panorama360.serializer()), it)
        }
    }

    @TypeConverter
    fun toPanorama360List(panorama360List: String?): List<Panorama360>? {
        return panorama360List?.let {
            // Text that is not valid JSON for this list makes decodeFromString throw; nothing here
            // catches it, so the exception reaches whoever reads the row.
            json.decodeFromString(ListSerializer(Panorama360.serializer()), it)
        }
    }

    @TypeConverter
    fun fromPanorama360(panorama360: Panorama360?): String? {
        return panorama360?.let {
            json.encodeToString(Panorama360.serializer(), it)
        }
    }

    @TypeConverter
    fun toPanorama360(panorama360: String?): Panorama360? {
        return panorama360?.let {
            json.decodeFromString(Panorama360.serializer(), it)
        }
    }

    @TypeConverter
    fun fromManualsCardList(manualsCardList: List<ManualsCard>?): String? {
        return manualsCardList?.let {
            json.encodeToString(ListSerializer(ManualsCard.serializer()), it)
        }
    }

    @TypeConverter
    fun toManualsCardList(manualsCardList: String?): List<ManualsCard>? {
        return manualsCardList?.let {
            json.decodeFromString(ListSerializer(ManualsCard.serializer()), it)
        }
    }

    @TypeConverter
    fun fromManualsCard(manualsCard: ManualsCard?): String? {
        return manualsCard?.let {
            json.encodeToString(ManualsCard.serializer(), it)
        }
    }

    @TypeConverter
    fun toManualsCard(manualsCard: String?): ManualsCard? {
        return manualsCard?.let {
            json.decodeFromString(ManualsCard.serializer(), it)
        }
    }
}
