/*
 * Declares local storage for custom color strings: an observable stream of the stored list, plus
 * suspend insert and clear calls that report local errors through a Result.
 */
package com.dorrabex.qualaza.home_page.domain.local

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.flow.Flow

interface CustomColorsLocalDataSource {
    fun getCustomColors(): Flow<List<String>>
    suspend fun insertCustomColor(color: String): Result<Unit, DataError.Local>
    suspend fun clearCustomColors(): Result<Unit, DataError.Local>
}
