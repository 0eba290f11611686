/*
 * Adds a trimmed tag to the Drive-stored tag list on the IO dispatcher, treating blank input as
 * success and mapping exceptions to an unknown network error.
 */
package com.dorrabex.qualaza.board_diaries.data.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

private suspend fun BoardDiariesGoogleDriveDataSourceImpl.addNewTagLambda(
    tag: String
) = withContext(Dispatchers.IO) {
    return@withContext try {
        val trimmed = tag.trim()
        if (trimmed.isEmpty()) {
            Result.Success(Unit)
        } else {
            val (file, tags) = loadTagsFile()
            // Matching ignores case, so with "Work" already stored, adding " work " writes
            // nothing.
            if (tags.none { it.equals(trimmed, ignoreCase = true) }) {
                tags.add(trimmed)
                saveTags(file, tags)
            }
            Result.Success(Unit)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Rethrows on cancellation instead of reporting it as an error.
        coroutineContext.ensureActive()
        Result.Error(DataError.Network.Unknown)
    }
}
