/*
 * Stores each Memory as a JSON file in the Drive app data folder and reads, counts and deletes
 * those files. Every method switches to Dispatchers.IO, fetches the Drive service from
 * GoogleDriveInitializer and runs its Drive requests inside withFreshToken. Any exception becomes
 * Result.Error(DataError.Network.Unknown) unless the coroutine was cancelled. A memory's
 * driveFileId ties a domain object to its file: save sets it, page loading fills it from the
 * listing, and delete takes it.
 */
package com.dorrabex.qualaza.memories.data.remote

import com.google.api.client.http.InputStreamContent
import com.google.api.services.drive.model.File
import com.google.gson.Gson
import com.dorrabex.qualaza.core.domain.google_drive.GoogleDriveInitializer
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.memories.data.mappers.toMemory
import com.dorrabex.qualaza.memories.data.models.MemoriesPage
import com.dorrabex.qualaza.memories.data.models.MemoryDto
import com.dorrabex.qualaza.memories.domain.models.Memory
import com.dorrabex.qualaza.memories.domain.remote.MemoriesGoogleDriveDataSource
import java.io.ByteArrayInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own; every Drive call goes through the injected initializer.
 */
class MemoriesGoogleDriveDataSourceImpl constructor(
    private val googleDriveInitializer: GoogleDriveInitializer
): MemoriesGoogleDriveDataSource {
    /**
     * Returns a copy carrying Drive's file id, so callers must keep the returned Memory for a
     * later save to update the file instead of creating a second one.
     */
    override suspend fun saveMemoriesDocument(document: Memory): Result<Memory, DataError.Network> = withContext(
        Dispatchers.IO) {

        try {
            val driveService = googleDriveInitializer.getDriveService()
            val updatedMemory = googleDriveInitializer.withFreshToken {
                // A missing service throws inside the block, and the catch below turns it into
                // Unknown.
                val driveSvc = driveService ?: throw IllegalArgumentException("Drive service not initialized")

                val jsonString = Gson().toJson(document)
                val inputStream = ByteArrayInputStream(jsonString.toByteArray(Charsets.UTF_8))
                val mediaContent = InputStreamContent("application/json", inputStream)

                // A memory that already has a Drive file is updated in place
                val isUpdate = document.driveFileId != null

                val metadata = File().apply {
                    // The prefix is the one getMemoriesCount searches for; an id that prints as 7
                    // gives "memory_unica_3_7.json".
                    name = "memory_unica_3_${document.id}" + ".json"
                    mimeType = "application/json"
                    // Parents are set only on create, which puts the file in the hidden app
                    // folder; an update keeps the file where it already is.
                    if (!isUpdate) parents = listOf("appDataFolder")
                }

                val driveFile = if (!isUpdate) {
                    driveSvc.files().create(metadata, mediaContent)
                        .setFields("id,name,createdTime,modifiedTime,parents")
                        .execute()
                } else {
                    driveSvc.files().update(document.driveFileId, metadata, mediaContent)
                        .setFields("id,name,createdTime,modifiedTime")
                        .execute()
                }

                // On update Drive returns the same id, so the copy only changes on a first save.
                document.copy(driveFileId = driveFile.id)
            }

            Result.Success(updatedMemory)
        } catch (e: Exception) {
            e.printStackTrace()
            // ensureActive rethrows if the coroutine was cancelled, so cancellation is not
            // reported as a network error.
            currentCoroutineContext().ensureActive()
            Result.Error(DataError.Network.Unknown)
        }
    }

    /**
     * The listing returns only ids and names; each file's content is then downloaded in a separate
     * request.
     */
    override suspend fun getMemoriesDocumentsPage(
        pageToken: String?,
        pageSize: Int
    ): Result<MemoriesPage, DataError.Network> = withContext(Dispatchers.IO) {
        try {
            val driveSvc = googleDriveInitializer.getDriveService() ?: throw IllegalArgumentException("Drive service not initialized")

            val result = googleDriveInitializer.withFreshToken {
                val request = driveSvc.files()
                    .list()
                    .setSpaces("appDataFolder")
                    .setQ("mimeType='application/json' and trashed=false")
                    .setOrderBy("modifiedTime desc")
                    .setFields("nextPageToken, files(id, name)")
                    .setPageSize(pageSize)

                // A null token requests the first page, newest modified first.
                if (pageToken != null) {
                    request.pageToken = pageToken
                }

                request.execute()
            }

            // Unreadable files are skipped instead of failing the whole page
            val memories = result.files.map { file ->
                async {
                    try {
                        val content = googleDriveInitializer.withFreshToken {
                            val stream = driveSvc.files().get(file.id).executeMediaAsInputStream()
                            stream.bufferedReader().use { it.readText() }
                        }

                        // The id comes from the listing rather than the JSON, because a memory
                        // saved for the first time was serialized while its driveFileId was still
                        // null.
                        Gson().fromJson(content, MemoryDto::class.java)
                            .copy(driveFileId = file.id)
                            .toMemory()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // This also rethrows cancellation here, so a cancelled page is not
                        // returned with missing entries.
                        currentCoroutineContext().ensureActive()
                        null
                    }
                }
            }.awaitAll().filterNotNull()

            Result.Success(
                MemoriesPage(
                    memories = memories,
                    nextPageToken = result.nextPageToken
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            currentCoroutineContext().ensureActive()
            Result.Error(DataError.Network.Unknown)
        }
    }

    /**
     * Counts matching files one page at a time; 2500 files take three requests returning 1000,
     * 1000 and 500 ids.
     */
    override suspend fun getMemoriesCount(): Result<Int, DataError.Network> = withContext(Dispatchers.IO) {
        try {
            val driveSvc = googleDriveInitializer.getDriveService()
                ?: throw IllegalArgumentException("Drive service not initialized")

            val count = googleDriveInitializer.withFreshToken {
                var total = 0
                var pageToken: String? = null

                do {
                    val request = driveSvc.files()
                        .list()
                        .setSpaces("appDataFolder")
                        .setQ("name contains 'memory_unica_3_' and mimeType='application/json' and trashed=false")
                        .setFields("nextPageToken, files(id)")
                        .setPageSize(1000)

                    if (pageToken != null) {
                        request.pageToken = pageToken
                    }

                    val result = request.execute()
                    // A page with no files list counts as zero.
                    total += result.files?.size ?: 0
                    pageToken = result.nextPageToken
                } while (pageToken != null)

                total
            }

            Result.Success(count)
        } catch (e: Exception) {
            e.printStackTrace()
            currentCoroutineContext().ensureActive()
            Result.Error(DataError.Network.Unknown)
        }
    }

    /**
     * Deletes by Drive file id, not by memory id, and returns Unit on success.
     */
    override suspend fun deleteDocumentById(driveFileId: String): Result<Unit, DataError.Network> = withContext(
        Dispatchers.IO) {
        try {
            val driveSvc = googleDriveInitializer.getDriveService()
            googleDriveInitializer.withFreshToken {
                // This shadows the outer nullable value with a non-null one.
                val driveSvc = driveSvc ?: throw IllegalArgumentException("Drive service not initialized")
                driveSvc.files().delete(driveFileId).execute()
            }
            Result.Success(Unit)
        } catch (e: Exception) {
            e.printStackTrace()
            currentCoroutineContext().ensureActive()
            Result.Error(DataError.Network.Unknown)
        }
    }
}
