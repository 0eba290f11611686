/*
 * Downloads a Drive file's media content by id on the IO dispatcher and reads all of it as UTF-8
 * text.
 */
package com.dorrabex.qualaza.board_diaries.data.remote

import com.google.api.services.drive.Drive
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun fetchSingleDriveFileContentLambda(service: Drive, fileId: String) =
    withContext(Dispatchers.IO) {
        val file = service.files().get(fileId)
            .executeMediaAsInputStream()
        // use closes the reader and the Drive stream even when reading fails.
        return@withContext BufferedReader(InputStreamReader(file, Charsets.UTF_8)).use { reader -> reader.readText() }
    }
