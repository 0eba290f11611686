/*
 * Wraps Google Drive REST calls on the app-data space in suspend functions that run the blocking
 * execute() calls on Dispatchers.IO. Each method builds a request from the injected Drive client,
 * completes a CompletableDeferred inside the IO block and awaits it afterwards, so the await
 * returns at once. Failures surface differently: upload and text reads return Result.Failed,
 * delete returns false, update returns null, and query and byte reads throw to the caller. IDs
 * from uploadFile or queryFiles are what the read, delete and update methods take.
 */
package qualaza.lamborghini.core.utils.gdrive

import androidx.core.util.Pair

import com.google.api.client.http.FileContent
import com.google.api.client.http.InputStreamContent
import com.google.api.client.util.DateTime
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.FileList

import qualaza.lamborghini.core.utils.Result

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

import java.util.Collections

import javax.inject.Inject

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * A utility for performing read/write operations on Drive files via the REST API.
 */
class DriveServiceHelper @Inject constructor(
    var mDriveService: Drive
) {

    /**
     * Creates a file in the user's ApplicationData folder and returns its file ID.
     */
    suspend fun uploadFile(name: String, lastUpdate: Long, fileTest: File, mimeType: String = "text/plain"): Result<String> {
        val job = CompletableDeferred<Result<String>>()
        withContext(Dispatchers.IO) {
            // The appDataFolder parent puts the file in the app's hidden data space. Both
            // timestamps come from lastUpdate in epoch milliseconds, so lastUpdate 0 sets created
            // and modified time to 1970-01-01T00:00:00Z.
            val metadata = com.google.api.services.drive.model.File()
                .setParents(Collections.singletonList("appDataFolder"))
                .setMimeType(mimeType)
                .setName(name)
                .setModifiedTime(DateTime(lastUpdate))
                .setCreatedTime(DateTime(lastUpdate))

            // The stream is opened before the try, so a missing local file throws out of
            // uploadFile instead of returning Result.Failed.
            val contentStream = InputStreamContent(mimeType, FileInputStream(fileTest))

            try {
                val file = mDriveService.files().create(metadata, contentStream)
                    .execute()

                val createdTime = file.createdTime
                val modifiedTime = file.modifiedTime

                Timber.d("File uploaded: ${file.name} createdTime: $createdTime ModifiedTime: $modifiedTime")

                job.complete(Result.Success(file.id))
            } catch (e: Exception) {
                job.complete(Result.Failed(e))
            } finally {
                // Closes the local file stream whether create succeeded or threw.
                contentStream.inputStream.close()
            }
        }
        return job.await()
    }

    /**
     * Retrieves the text contents of the file identified by `fileId` and returns
     * them paired with the filename, or a failure.
     */
    suspend fun readFile(fileId: String): Result<Pair<String, String>> {
        val job = CompletableDeferred<Result<Pair<String, String>>>()
        withContext(Dispatchers.IO) {
            try {
                // Two requests per read: this metadata call supplies the name, and the !! turns a
                // null response into an exception caught below as Result.Failed.
                val name = mDriveService.files().get(fileId).execute()?.name!!

                // Lines are joined with an empty separator, so the returned text has its line
                // breaks removed.
                val content = mDriveService.files().get(fileId).executeMediaAsInputStream().use { inputStream ->
                    BufferedReader(InputStreamReader(inputStream)).use { reader ->
                        reader.readLines().joinToString("")
                    }
                }

                job.complete(Result.Success(Pair(name, content)))
            } catch (e: Exception) {
                job.complete(Result.Failed(e))
            }
        }
        return job.await()
    }

    /**
     * Retrieves the contents of the file identified by `fileId` and returns
     * as pair with the filename and content.
     */
    suspend fun readFileInBytes(fileID: String): Pair<String, ByteArray> {
        val job = CompletableDeferred<Pair<String, ByteArray>>()
        withContext(Dispatchers.IO) {
            // There is no try here, so a failed request or a null name propagates out of
            // withContext to the caller.
            val name = mDriveService.files().get(fileID).execute()?.name!!

            val inputStream = mDriveService.files().get(fileID).executeMediaAsInputStream()
            val content = inputStream.use { it.readBytes() }

            job.complete(Pair.create(name, content))
        }
        return job.await()
    }

    /**
     * Only IOException is caught and turned into false; other exceptions propagate to the caller.
     */
    suspend fun deleteFile(fileId: String): Boolean {
        val job = CompletableDeferred<Boolean>()
        withContext(Dispatchers.IO) {
            try {
                mDriveService.files().delete(fileId).execute()
                job.complete(true)
            } catch (e: IOException) {
                Timber.e("An error occurred: $e")
                job.complete(false)
            }
        }
        return job.await()
    }

    suspend fun queryFiles(): FileList {
        val job = CompletableDeferred<FileList>()
        withContext(Dispatchers.IO) {
            try {
                // The appDataFolder space restricts the listing to files this app stored there.
                val list = mDriveService.files().list().setSpaces("appDataFolder")
                // The field mask limits each returned file to these five properties, so other
                // properties on the results are null.
                list.fields = "files/name,files/mimeType,files/id,files/modifiedTime,files/createdTime"
                job.complete(list.execute())
            } catch (e: Exception) {
                // Completing exceptionally makes the await below rethrow e to the caller.
                job.completeExceptionally(e)
            }
        }
        return job.await()
    }

    suspend fun update(
        oldFile: com.google.api.services.drive.model.File,
        newContent: java.io.File
    ): com.google.api.services.drive.model.File? {
        val job = CompletableDeferred<com.google.api.services.drive.model.File?>()
        // This outer catch logs and yields null for anything thrown out of the IO block itself
        // rather than inside its inner try.
        try {
            withContext(Dispatchers.IO) {
                try {
                    // The new content keeps the old file's MIME type, and oldFile is also sent as
                    // the metadata body with the update.
                    val content = FileContent(oldFile.mimeType, newContent)
                    mDriveService.files()
                        .update(oldFile.id, oldFile, content)
                        .execute()

                    job.complete(
                        mDriveService.files()
                            .update(oldFile.id, oldFile, content).execute()
                    )
                } catch (e: Exception) {
                    Timber.e("UPDATE FAIL ERROR " + e.localizedMessage)
                    // Any failure inside the block is logged and reported as null.
                    job.complete(null)
                }
            }
        } catch (e: Exception) {
            Timber.e("UPDATE FAIL ERROR " + e.localizedMessage)
            job.complete(null)
        }
        return job.await()
    }
}
