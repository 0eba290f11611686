/*
 * Replaces the metadata and content of an existing Drive file by id, and returns it with only its
 * id, name and parents filled in.
 */
package com.dorrabex.qualaza.board_diaries.data.remote

import com.google.api.client.http.InputStreamContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File

private fun updateTagsFile(
    drive: Drive,
    fileId: String,
    fileMetadata: File,
    mediaContent: InputStreamContent
): File =
    drive.files()
        .update(fileId, fileMetadata, mediaContent)
        .setFields("id,name,parents")
        .execute()
