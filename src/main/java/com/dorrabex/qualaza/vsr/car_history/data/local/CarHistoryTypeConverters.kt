/*
 * Converts car history values to and from text for storage. Whole CarHistory objects become JSON
 * through a lenient Json instance, and a TimelineGroup becomes either a marker word or its year
 * text.
 */
package com.dorrabex.qualaza.vsr.car_history.data.local

import androidx.room.TypeConverter
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory
import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineGroup
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class CarHistoryTypeConverters {
    private val json: Json = Json {
        encodeDefaults = false
        explicitNulls = false
        // Rows stored with extra fields still decode, because unknown keys are skipped.
        ignoreUnknownKeys = true
        allowStructuredMapKeys = true
    }

    @TypeConverter
    fun fromCarHistory(history: CarHistory): String = json.encodeToString(history)

    @TypeConverter
    fun toCarHistory(data: String): CarHistory = json.decodeFromString(data)

    @TypeConverter
    fun fromTimelineGroup(year: TimelineGroup): String = when (year) {
        is TimelineGroup.Future -> "FUTURE"
        is TimelineGroup.Now -> "NOW"
        is TimelineGroup.Year -> year.value
    }

    @TypeConverter
    fun toTimelineGroup(data: String): TimelineGroup = when (data) {
        "FUTURE" -> TimelineGroup.Future
        "NOW" -> TimelineGroup.Now
        else -> TimelineGroup.Year(data)
    }
}
