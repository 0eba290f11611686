/*
 * Deletes one Drive file by id on the IO dispatcher, throwing IllegalArgumentException when the
 * Drive service is null; errors from execute reach the caller.
 */
package com.dorrabex.qualaza.board_diaries.data.remote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun BoardDiariesGoogleDriveDataSourceImpl.deleteDocumentByIdLambda(driveFileId: String) =
    withContext(Dispatchers.IO) {
        val service = googleDriveInitializer.driveService
            ?: throw IllegalArgumentException("Drive service not initialized")

        return@withContext service.files().delete(driveFileId).execute()
    }
