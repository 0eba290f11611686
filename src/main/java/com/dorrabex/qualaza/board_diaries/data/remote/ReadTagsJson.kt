/*
 * Downloads a Drive file's content and returns it as text.
 */
package com.dorrabex.qualaza.board_diaries.data.remote

import com.google.api.services.drive.Drive

/**
 * use closes the reader even if reading throws.
 */
private suspend fun readTagsJson(drive: Drive, fileId: String): String =
    drive.files().get(fileId).executeMediaAsInputStream().bufferedReader()
        .use { it.readText() }
