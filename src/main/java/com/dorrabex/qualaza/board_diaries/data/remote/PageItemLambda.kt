/*
 * Resolves one listed Drive file by passing its id to fetchSingleDriveFile on the IO dispatcher.
 */
package com.dorrabex.qualaza.board_diaries.data.remote

import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun BoardDiariesGoogleDriveDataSourceImpl.pageItemLambda(
    service: Drive,
    file: File
) = withContext(Dispatchers.IO) {
    return@withContext fetchSingleDriveFile(service, file.id)
}
