/*
 * Room access for the custom_colors table: the upsert inserts a row or replaces the one with the
 * same key, a Flow streams every row, and a delete empties the table.
 */
package com.dorrabex.qualaza.home_page.data.local.custom_colors

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.dorrabex.qualaza.home_page.data.local.models.CustomColorsEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CustomColorsDao {
    @Upsert
    suspend fun upsertCustomColor(color: CustomColorsEntity)

    /**
     * The Flow re-emits whenever custom_colors changes.
     */
    @Query("SELECT * FROM custom_colors")
    fun getCustomColors(): Flow<List<CustomColorsEntity>>

    /**
     * After this runs, getCustomColors collectors receive an empty list.
     */
    @Query("DELETE FROM custom_colors")
    suspend fun clearCustomColors()
}
