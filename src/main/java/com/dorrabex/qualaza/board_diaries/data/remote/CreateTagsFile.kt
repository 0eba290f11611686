/*
 * Creates a new Drive file from the given metadata and content, and returns it with only its id,
 * name and parents filled in.
 */
package com.dorrabex.qualaza.board_diaries.data.remote

import com.google.api.client.http.InputStreamContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File

private fun createTagsFile(
    drive: Drive,
    fileMetadata: File,
    mediaContent: InputStreamContent
): File =
    drive.files()
        .create(fileMetadata, mediaContent)
        .setFields("id,name,parents")
        .execute()
