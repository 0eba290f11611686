/*
 * Wraps the custom-colors DAO for the domain layer. Reads come back as a flow of color strings.
 * Inserts and clears run on the IO dispatcher and turn thrown exceptions into Result errors
 * instead of letting them propagate.
 */
package com.dorrabex.qualaza.home_page.data.local.custom_colors

import android.database.sqlite.SQLiteFullException
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.home_page.data.local.models.CustomColorsEntity
import com.dorrabex.qualaza.home_page.domain.local.CustomColorsLocalDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class CustomColorsLocalDataSourceImpl(private val customColorsDao: CustomColorsDao) :
    CustomColorsLocalDataSource {
    // Only the most recently stored custom color is exposed.
    override fun getCustomColors(): Flow<List<String>> =
        customColorsDao.getCustomColors()
            .map {
                // Null entities and null colors are dropped before the last one is taken. If none
                // remain, an empty list is emitted.
                it.mapNotNull { entity ->
                entity?.color
                }.takeLast(1)
            }

    override suspend fun insertCustomColor(color: String): Result<Unit, DataError.Local> =
        withContext(Dispatchers.IO) {
            try {
                customColorsDao.upsertCustomColor(CustomColorsEntity(color))
                Result.Success(Unit).asEmptyResult()
            } catch (e: Exception) {
                e.printStackTrace()
                // Rethrows if the coroutine was cancelled, so a cancellation caught above is not
                // reported as a data error.
                coroutineContext.ensureActive()
                // Only a full database maps to DiskFull; every other failure becomes Unknown.
                Result.Error(if (e is SQLiteFullException) DataError.Local.DiskFull else DataError.Local.Unknown).asEmptyResult()
            }
        }

    override suspend fun clearCustomColors(): Result<Unit, DataError.Local> =
        withContext(Dispatchers.IO) {
            try {
                customColorsDao.clearCustomColors()
                Result.Success(Unit).asEmptyResult()
            } catch (e: Exception) {
                e.printStackTrace()
                coroutineContext.ensureActive()
                // Unlike insert, this makes no distinction between failure types, so even a full
                // disk reports Unknown.
                Result.Error(DataError.Local.Unknown).asEmptyResult()
            }
        }
}
