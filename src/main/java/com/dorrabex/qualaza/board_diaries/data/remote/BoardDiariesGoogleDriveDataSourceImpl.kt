/*
 * Stores board diary entries and a tag list as JSON files in the Google Drive appDataFolder, and
 * reports failures as Result values instead of throwing. Each public operation switches to
 * Dispatchers.IO, gets the Drive service from the shared GoogleDriveInitializer and runs each
 * Drive request through its withFreshToken wrapper. Each diary entry is its own file: saving
 * uploads a new file and puts its Drive id on the returned model, listing pages through the folder
 * and downloads the files concurrently, and deletion goes by that id. Tags live in one file found
 * by name, which add and delete load, change in memory and write back.
 */
package com.dorrabex.qualaza.board_diaries.data.remote

import com.google.api.client.http.InputStreamContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorrabex.qualaza.board_diaries.data.mappers.toBoardDiaryGD
import com.dorrabex.qualaza.board_diaries.data.mappers.toBoardDiaryGDDto
import com.dorrabex.qualaza.board_diaries.data.models.BoardDiaryGDDto
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiaryGD
import com.dorrabex.qualaza.board_diaries.domain.remote.BoardDiariesGoogleDriveDataSource
import com.dorrabex.qualaza.core.domain.google_drive.GoogleDriveInitializer
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import java.io.ByteArrayInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class BoardDiariesGoogleDriveDataSourceImpl(
    private val googleDriveInitializer: GoogleDriveInitializer
) : BoardDiariesGoogleDriveDataSource {
    /**
     * One Gson instance serializes the diary DTOs and both reads and writes the tag list.
     */
    private val gson = Gson()
    /**
     * Used both as the search query in loadTagsFile and as the name written by saveTags, so the
     * two always refer to the same file.
     */
    private val TAGS_FILE_NAME = "boardDiary_tags.json"
    private val TAGS_MIME = "application/json"

    override suspend fun saveBoardDiariesDocument(
        gdBoardDiaryGD: BoardDiaryGD
    ): Result<BoardDiaryGD, DataError.Network> {
        return withContext(Dispatchers.IO) {
            try {
                // A missing Drive service throws here and ends up as DataError.Network.Unknown
                // through the catch below.
                val savedDoc = googleDriveInitializer.withFreshToken {
                    val service = googleDriveInitializer.getDriveService()
                        ?: throw IllegalArgumentException("Drive service not initialized")
                    val dto = gdBoardDiaryGD.toBoardDiaryGDDto()
                    val mediaContent = InputStreamContent(
                        "application/json",
                        ByteArrayInputStream(gson.toJson(dto).toByteArray())
                    )
                    // No name is set, only the MIME type and the hidden appDataFolder parent. Each
                    // call creates a new file; nothing here updates an existing one.
                    val metadata = File().apply {
                        mimeType = "application/json"
                        parents = listOf("appDataFolder")
                    }
                    val created = service.files().create(metadata, mediaContent).execute()
                    // The id Drive assigns is copied into the DTO, so the caller receives a model
                    // it can later pass to deleteDocumentById.
                    dto.copy(driveFileId = created.id).toBoardDiaryGD()
                }
                Result.Success(savedDoc)
            } catch (e: Exception) {
                e.printStackTrace()
                // The catch also traps CancellationException. ensureActive rethrows it when this
                // coroutine was cancelled, so cancellation is not reported as a network error.
                coroutineContext.ensureActive()
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    override suspend fun getAllBoardDiariesDocuments(): Result<List<BoardDiaryGD>, DataError.Network> {
        return withContext(Dispatchers.IO) {
            try {
                // Unlike saving, a missing service after auth setup counts as an empty list rather
                // than an error.
                googleDriveInitializer.initializeAuth()
                val service = googleDriveInitializer.getDriveService()
                    ?: return@withContext Result.Success(emptyList())

                val allFiles = mutableListOf<BoardDiaryGD>()
                var nextPageToken: String? = null

                // A do-while makes the first request with a null page token. The loop stops once a
                // response carries no nextPageToken.
                do {
                    val result = googleDriveInitializer.withFreshToken {
                        service.files().list()
                            .setSpaces("appDataFolder")
                            .setPageToken(nextPageToken)
                            .execute()
                    }

                    // Every file on the page is downloaded in parallel, and coroutineScope waits
                    // for all of them before moving to the next page. A null files list counts as
                    // an empty page.
                    val pageFiles = coroutineScope {
                        // Any file in appDataFolder is tried, including the tags file. Its JSON
                        // array does not parse as a diary object, so fetchSingleDriveFile returns
                        // null for it and filterNotNull drops it, along with any other unreadable
                        // file, without failing the whole listing.
                        result.files?.map { file ->
                            async { fetchSingleDriveFile(service, file.id) }
                        }?.awaitAll()?.filterNotNull() ?: emptyList()
                    }

                    allFiles.addAll(pageFiles)
                    nextPageToken = result.nextPageToken
                } while (nextPageToken != null)

                Result.Success(allFiles)
            } catch (e: Exception) {
                e.printStackTrace()
                coroutineContext.ensureActive()
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    // Returns null when the file can't be read or parsed
    private suspend fun fetchSingleDriveFile(service: Drive, fileId: String): BoardDiaryGD? {
        return try {
            val content = googleDriveInitializer.withFreshToken {
                service.files().get(fileId).executeMediaAsInputStream()
                    .bufferedReader().use { it.readText() }
            }
            // The Drive file id overwrites whatever driveFileId the stored JSON holds, since the
            // id is only known after upload.
            Gson().fromJson(content, BoardDiaryGDDto::class.java)
                .copy(driveFileId = fileId)
                .toBoardDiaryGD()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override suspend fun deleteDocumentById(driveFileId: String): Result<Unit, DataError.Network> {
        return withContext(Dispatchers.IO) {
            try {
                googleDriveInitializer.withFreshToken {
                    val service = googleDriveInitializer.getDriveService()
                        ?: throw IllegalArgumentException("Drive service not initialized")
                    service.files().delete(driveFileId).execute()
                }
                Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                coroutineContext.ensureActive()
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Returns the tag file id and its tags. When no file matches, it returns (null, empty list),
     * and saveTags then treats the null id as a file to create. The list is mutable so callers can
     * edit it in place before saving.
     */
    private suspend fun loadTagsFile(): Pair<String?, MutableList<String>> {
        val service = googleDriveInitializer.getDriveService()
            ?: throw IllegalArgumentException("Drive service not initialized")

        val fileList = googleDriveInitializer.withFreshToken {
            service.files().list()
                .setSpaces("appDataFolder")
                .setQ("name = '$TAGS_FILE_NAME'")
                .execute()
        }
        // Only the first match is used when several files share the name.
        val fileId = fileList.files.firstOrNull()?.id
            ?: return null to mutableListOf()

        val json = googleDriveInitializer.withFreshToken {
            service.files().get(fileId).executeMediaAsInputStream()
                .bufferedReader().use { it.readText() }
        }

        val type = TypeToken.getParameterized(List::class.java, String::class.java).type
        // Gson yields null for empty content, which becomes an empty list here.
        val tags = gson.fromJson<List<String>>(json, type)?.toMutableList() ?: mutableListOf()
        return fileId to tags
    }

    /**
     * Creates the tag file when fileId is null and overwrites its content otherwise. It returns
     * the file id, which the callers here do not use.
     */
    private suspend fun saveTags(fileId: String?, tags: MutableList<String>): String {
        val service = googleDriveInitializer.getDriveService()
            ?: throw IllegalArgumentException("Drive service not initialized")

        val json = gson.toJson(tags)
        val byteArrayInputStream = ByteArrayInputStream(json.toByteArray())
        val mediaContent = InputStreamContent(TAGS_MIME, byteArrayInputStream)

        val metadata = File().apply {
            name = TAGS_FILE_NAME
            mimeType = TAGS_MIME
            // The parent is set only on create; on update the file keeps the location it already
            // has.
            if (fileId == null) parents = listOf("appDataFolder")
        }

        val result = if (fileId == null) {
            googleDriveInitializer.withFreshToken {
                service.files().create(metadata, mediaContent).execute()
            }
        } else {
            googleDriveInitializer.withFreshToken {
                service.files().update(fileId, metadata, mediaContent).execute()
            }
        }

        // Drive is expected to return an id; if it does not, the thrown exception becomes a
        // network error in the calling method.
        return result.id ?: throw IllegalArgumentException("Required value was null.")
    }

    override suspend fun addNewTag(tag: String): Result<Unit, DataError.Network> {
        return withContext(Dispatchers.IO) {
            try {
                // Load, modify and save happen as separate Drive requests, so the stored list is
                // whatever this call last read plus its change.
                val (fileId, tags) = loadTagsFile()
                // Appends only when the tag is not already present, so no duplicates are stored.
                if (tag !in tags) tags.add(tag)
                saveTags(fileId, tags)
                Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                coroutineContext.ensureActive()
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    override suspend fun getAllTags(): Result<List<String>, DataError.Network> {
        return withContext(Dispatchers.IO) {
            try {
                // When no tag file exists yet, this succeeds with an empty list.
                val (_, tags) = loadTagsFile()
                Result.Success(tags)
            } catch (e: Exception) {
                e.printStackTrace()
                coroutineContext.ensureActive()
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    override suspend fun deleteTag(tag: String): Result<Unit, DataError.Network> {
        return withContext(Dispatchers.IO) {
            try {
                val (fileId, tags) = loadTagsFile()
                // remove drops only the first matching entry. When the tag is absent, the
                // unchanged list is still written back. When no file exists yet, the save creates
                // one holding an empty list.
                tags.remove(tag)
                saveTags(fileId, tags)
                Result.Success(Unit)
            } catch (e: Exception) {
                e.printStackTrace()
                coroutineContext.ensureActive()
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

}
