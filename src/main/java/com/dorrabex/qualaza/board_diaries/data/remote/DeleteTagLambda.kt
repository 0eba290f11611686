/*
 * Removes every case-insensitive match of the trimmed tag from the Drive tag list and maps
 * exceptions to an unknown network error unless the coroutine was cancelled.
 */
package com.dorrabex.qualaza.board_diaries.data.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

private suspend fun BoardDiariesGoogleDriveDataSourceImpl.deleteTagLambda(
    tag: String
) = withContext(Dispatchers.IO) {
    return@withContext try {
        val target = tag.trim()
        val (file, tags) = loadTagsFile()
        val newTags = tags.filterNot { it.equals(target, ignoreCase = true) }
        // Lists compare element by element, so when no tag matched, nothing is written back to
        // Drive.
        if (newTags != tags) {
            saveTags(file, newTags)
        }
        Result.Success(Unit)
    } catch (e: Exception) {
        e.printStackTrace()
        coroutineContext.ensureActive()
        Result.Error(DataError.Network.Unknown)
    }
}
