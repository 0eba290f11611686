/*
 * Serializes a board diary to JSON and writes it to the app data folder, then returns the diary
 * with the resulting Drive file id.
 */
package com.dorrabex.qualaza.board_diaries.data.remote

import com.google.api.client.http.InputStreamContent
import com.google.gson.Gson
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiaryGD

private suspend fun saveBoardDiaryToDrive(
    impl: BoardDiariesGoogleDriveDataSourceImpl,
    gdBoardDiaryGD: BoardDiaryGD
): BoardDiaryGD {
    // Throws before any JSON is built or any request is sent when no Drive service is available.
    val drive = impl.googleDriveInitializer.getDriveService()
        ?: throw IllegalArgumentException("Drive service not initialized")
    val jsonString = Gson().toJson(gdBoardDiaryGD)
    val inputStream = jsonString.byteInputStream()
    val mediaContent = InputStreamContent("application/json", inputStream)
    // A diary that already has a Drive file id is updated in place; otherwise a new file is created.
    val isUpdate = gdBoardDiaryGD.driveFileId != null
    val fileMetadata = com.google.api.services.drive.model.File().apply {
        // The name comes from the diary id, so id 42 gives boardDiary_42.json.
        name = "boardDiary_${gdBoardDiaryGD.id}.json"
        mimeType = "application/json"
        // Parents are set only when creating, so the file is placed in the app data folder.
        if (!isUpdate) parents = listOf("appDataFolder")
    }
    val file: com.google.api.services.drive.model.File = if (isUpdate) {
        drive.files()
            .update(gdBoardDiaryGD.driveFileId, fileMetadata, mediaContent)
            .setFields("id,name,createdTime,modifiedTime")
            .execute()
    } else {
        drive.files()
            .create(fileMetadata, mediaContent)
            .setFields("id,name,createdTime,modifiedTime,parents")
            .execute()
    }
    // After a create, this is where driveFileId is first set, so the next save of the returned
    // copy takes the update path.
    return gdBoardDiaryGD.copy(driveFileId = file.id)
}
