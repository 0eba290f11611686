/*
 * Looks up the tags file by its name and MIME type among non-trashed files in the app data folder.
 */
package com.dorrabex.qualaza.board_diaries.data.remote

import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.FileList

/**
 * Page size 1 returns at most one match, with only its id and name.
 */
private fun listTagsFile(drive: Drive, impl: BoardDiariesGoogleDriveDataSourceImpl): FileList =
    drive.files().list()
        .setSpaces("appDataFolder")
        .setQ("name='${impl.TAGS_FILE_NAME}' and mimeType='${impl.TAGS_MIME}' and trashed=false")
        .setFields("files(id, name)")
        .setPageSize(1)
        .execute()
