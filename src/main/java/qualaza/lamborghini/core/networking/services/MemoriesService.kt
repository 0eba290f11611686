/*
 * Keeps the user's memories in step with Google Drive. Drive holds a JSON index named "Memories"
 * with the whole list, plus one file per photo named after the photo's local file name.
 * getAccountCredential sets mDriveService on the shared DriveServiceHelper from a sign-in result,
 * and every other call goes through that helper. Downloading parses the index when the cloud copy
 * is newer than a given timestamp, then writes each photo under the app's external Pictures
 * folder. Updates and deletes rebuild the index from the full local list. They upload it, delete
 * the old index only if that upload succeeds, and then match photos by file name.
 */
package qualaza.lamborghini.core.networking.services

import android.content.Context
import android.content.Intent
import android.os.Environment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import qualaza.lamborghini.R
import qualaza.lamborghini.core.data.memories.MemoryEntity
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.gdrive.DriveServiceHelper
import qualaza.lamborghini.core.utils.toLocalDateTime
import qualaza.lamborghini.core.utils.toLong
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.FileOutputStream
import java.time.LocalDateTime
import java.util.Collections
import javax.inject.Inject
import timber.log.Timber

/**
 * Equals the literal "Memories" used below as the index file name on Drive and in filesDir.
 */
const val MEMORY_CLOUD_FILENAME = "Memories"

class MemoriesService @Inject constructor(
    private val mDriveServiceHelper: DriveServiceHelper,
    @ApplicationContext private val context: Context
) {
    /**
     * One Gson instance, used both to parse the downloaded index and to serialise the local list.
     */
    private val gson = Gson()

    /**
     * Returns null in five cases: listing fails, Drive has no files, no file name contains
     * "Memories", the index is not newer than lastLocalMemoriesUpdate, or reading it fails.
     * Otherwise it returns the parsed list once the photos are downloaded. Example: an index
     * modified at 10:05 against a local stamp that maps to 10:00 is downloaded, but at equal times
     * isAfter is false and the result is null.
     */
    suspend fun getMemoriesFromGoogleDrive(
        lastLocalMemoriesUpdate: Long
    ): List<MemoryEntity>? {
        val result = getMemoriesCloudFiles()
        if (result is Result.Success) {
            val files = result.data?.files
            return if (!files.isNullOrEmpty()) {
                // Uses contains, not equality, so the first file in Drive's listing whose name
                // includes "Memories" is used. The delete and update paths match the exact name
                // instead.
                val memoriesFileToDownload = files.firstOrNull { file -> file.name.contains("Memories") }

                // modifiedTime.value is epoch milliseconds. Both sides go through toLocalDateTime
                // before the strict isAfter comparison.
                if (memoriesFileToDownload != null && memoriesFileToDownload.modifiedTime.value.toLocalDateTime().isAfter(lastLocalMemoriesUpdate.toLocalDateTime())) {
                    val id = memoriesFileToDownload.id
                    // The return inside let leaves the whole function with null when the read
                    // fails. On success the pair's second element is handed to Gson as the index
                    // content.
                    val memoriesFileInGoogleDrive =
                        gson.fromJson<List<MemoryEntity>>(
                            downloadFile(id).let { if (it is Result.Success) it.data?.second else return null },
                            object : TypeToken<List<MemoryEntity>>() {}.type
                        )

                    // Photos are fetched one memory at a time, so the list comes back only after
                    // every photo attempt has finished.
                    memoriesFileInGoogleDrive.forEach { memory ->
                        downloadMemoryPhotos(memory, files)
                    }

                    memoriesFileInGoogleDrive
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            return null
        }
    }

    /**
     * Resolves each photo path under the external Pictures folder and looks for a Drive file with
     * the same name. Missing local files are created together with their parent folders and filled
     * when a Drive match exists. Existing files are overwritten from Drive whenever a match
     * exists, with no time comparison. An error on one photo is logged and the loop goes on.
     */
    private suspend fun downloadMemoryPhotos(memory: MemoryEntity, googleDriveFilesList: List<File>) {
        memory.photosList.forEach { imgPath ->
            val picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val imgFile = java.io.File(picturesDir, imgPath)
            // The first Drive file whose name equals the local file name is used.
            val gdFile = googleDriveFilesList.firstOrNull { it.name == imgFile.name }
            try {
                // Stops index paths such as "../x.jpg" from resolving outside Pictures. The check
                // uses canonical paths, so ".." and links are resolved first.
                if (!isInsideFolder(picturesDir, imgFile)) {
                    Timber.e("Error downloading %s", imgPath)
                    // return@forEach skips only this photo; the remaining ones are still
                    // processed.
                    return@forEach
                }
                if (!imgFile.exists()) {
                    java.io.File(imgFile.parent!!).mkdirs()
                    // When no Drive file matches, the newly created file stays empty, and a later
                    // run takes the existing-file branch. createNewFile returns false if the file
                    // already exists, and then only an error is logged.
                    if (imgFile.createNewFile()) {
                        if(gdFile != null) {
                            saveImage(gdFile, imgFile)
                        }
                    } else {
                        Timber.e("Error downloading %s", imgPath)
                    }
                } else {
                    // Update file if previously downloaded
                    if(gdFile != null) {
                        saveImage(gdFile, imgFile)
                    }
                }
            } catch (exception: Exception) {
                Timber.e(exception.localizedMessage)
            }
        }
    }

    /**
     * True only when the file's canonical path starts with the folder's canonical path plus a
     * separator, so the folder itself does not count. Example: with base /data/Pictures,
     * /data/Pictures2/a.jpg fails against the prefix "/data/Pictures/", while
     * /data/Pictures/trip/a.jpg passes. A null folder becomes File(""), the working directory.
     */
    private fun isInsideFolder(folder: java.io.File?, file: java.io.File): Boolean {
        val basePath = (folder ?: java.io.File("")).canonicalPath
        val filePath = file.canonicalPath
        // The separator is appended only when missing, so a root such as "/" does not get a
        // doubled one.
        val prefix = if (basePath.endsWith(java.io.File.separator)) basePath else basePath + java.io.File.separator
        return filePath.startsWith(prefix)
    }

    /**
     * Downloads the Drive file's bytes and overwrites imgFile with the pair's second element. The
     * download finishes before the stream opens, so a failed read leaves the existing file
     * untouched. Any failure is logged and swallowed.
     */
    private suspend fun saveImage(gdFile: File, imgFile: java.io.File) {
        try {
            downloadFileInBytes(gdFile.id).let { fileToWrite ->
                FileOutputStream(imgFile).use {
                    it.write(fileToWrite.second)
                }
            }
        } catch (exception: Exception) {
            Timber.e(exception.localizedMessage)
        }
    }

    /**
     * Takes the result Intent of a Google Sign-In flow. On success it builds a Drive client
     * limited to the DRIVE_APPDATA scope for that account and stores it on the helper. The client
     * is set inside a success listener, so it may not be in place yet when this method returns.
     * Failures are only logged.
     */
    fun getAccountCredential(data: Intent?) {
        val googleSignInAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data)
        googleSignInAccountTask.addOnSuccessListener { googleSignInAccount ->
            try {
                val credential = GoogleAccountCredential.usingOAuth2(
                    context,
                    Collections.singleton(DriveScopes.DRIVE_APPDATA)
                )
                // Binds the credential to the signed-in account, for which it obtains OAuth tokens
                // when requests are made.
                credential.selectedAccount = googleSignInAccount.account
                val googleDriveService: Drive = Drive.Builder(
                    NetHttpTransport.Builder().build(),
                    GsonFactory(),
                    credential
                ).setApplicationName(context.getString(R.string.app_name))
                    .build()

                // Replaces any client stored by an earlier sign-in.
                mDriveServiceHelper.mDriveService = googleDriveService
            } catch (e: UserRecoverableAuthIOException) {
                Timber.e(e.localizedMessage)
            }
        }
        googleSignInAccountTask.addOnFailureListener { e ->
            Timber.e(e.localizedMessage)
        }
    }

    /**
     * Nothing is deleted unless a file named exactly "Memories" exists. Its photos are matched by
     * the last path segment. The index is then rebuilt from allMemories, stamped with the current
     * time, and the old one is deleted once the new one is uploaded.
     */
    suspend fun deleteMemoryFromCloud(
        memory: MemoryEntity,
        allMemories: List<MemoryEntity>
    ) {
        // queryFiles is not wrapped in a try here, so a listing failure reaches the caller.
        val files = mDriveServiceHelper.queryFiles().files
        if(files.isNullOrEmpty().not()) {
            files.firstOrNull { it.name == "Memories" }?.let {
               memory.photosList.forEach { imgPath ->
                    val imgName = imgPath.split("/").last()
                    // Only the first Drive file with that name is deleted; other files with the
                    // same name remain.
                    files.firstOrNull { it.name == imgName }?.let { file ->
                        mDriveServiceHelper.deleteFile(file.id)
                    }
                }
                // allMemories is written exactly as given, so the caller must pass a list that no
                // longer holds the deleted memory.
                val fileToUpdate = generateFileFromMemories(allMemories)
                // If this upload fails, the old index stays in place, but the photos deleted above
                // stay deleted.
                if (mDriveServiceHelper.uploadFile("Memories", LocalDateTime.now().toLong(), fileToUpdate) is Result.Success) {
                    mDriveServiceHelper.deleteFile(it.id)
                }
            }
        }
    }

    /**
     * Handles three cases: Drive is empty, an index named exactly "Memories" exists, or there are
     * files but no index. In each case the index is rebuilt from allMemories and stamped with
     * memoryToUpdate.lastUpdate. Only RuntimeExecutionException is caught; any other exception
     * reaches the caller.
     */
    suspend fun updateMemoryOnCloud(
        memoryToUpdate: MemoryEntity,
        allMemories: List<MemoryEntity>
    ) {
        try {
            val files = mDriveServiceHelper.queryFiles().files
            // Drive is empty, so the index and every photo of this memory are uploaded, even when
            // the index upload failed.
            if (files.isNullOrEmpty()) {
                val uploadResult = mDriveServiceHelper.uploadFile("Memories", memoryToUpdate.lastUpdate, generateFileFromMemories(allMemories))
                if (uploadResult is Result.Success) {
                    Timber.d("Memory saved on cloud")
                } else if (uploadResult is Result.Failed) {
                    if (uploadResult.throwable is GoogleJsonResponseException) {
                        // Drive API errors get no dedicated handling
                    }
                    Timber.d("Error saving memory on cloud")
                }
                memoryToUpdate.photosList.forEach { path ->
                    val imgFile = java.io.File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), path)
                    uploadFile(fileName = imgFile.name, lastUpdate = imgFile.lastModified(), file = imgFile, mimeType = "image/*")
                }
            } else {
                Timber.d("Number of Files on cloud: %s", files.size)
                Timber.d("Files on cloud: $files")
                // files[0] exists because this branch runs only for a non-empty list.
                Timber.d("First File on cloud: %s", files[0].toString())
                val memoriesFilesToUpdate = files.firstOrNull { it.name == "Memories" }
                if (memoriesFilesToUpdate != null) {
                    val mdbTp = object : TypeToken<List<MemoryEntity>>() {}.type
                    val readResult = mDriveServiceHelper.readFile(memoriesFilesToUpdate.id)
                    if (readResult is Result.Success) {
                        // Finds the cloud copy of this memory by matching both vin and id. null
                        // means the memory is new to the cloud.
                        val memoryToMerge = gson.fromJson<List<MemoryEntity>>(readResult.data?.second, mdbTp).firstOrNull {
                            it.vin == memoryToUpdate.vin && it.id == memoryToUpdate.id
                        }

                        // The index is re-uploaded rather than updated in place, and the old one
                        // is deleted only once the new one is uploaded.
                        val fileToUpdate = generateFileFromMemories(allMemories)
                        if (mDriveServiceHelper.uploadFile("Memories", memoryToUpdate.lastUpdate, fileToUpdate) is Result.Success) {
                            mDriveServiceHelper.deleteFile(memoriesFilesToUpdate.id)
                        }

                        // In case the memory already exists in remote storage, determine which photo to upload
                        if(memoryToMerge != null) {
                            // Subtracting lists drops every element found in the second list.
                            // Example: cloud [a,b,c] and local [b,c,d] give imgToDelete [a].
                            val imgToDelete = mutableListOf<String>().apply { addAll(memoryToMerge.photosList) } - memoryToUpdate.photosList
                            // Photos not already on the cloud are uploaded afterwards
                            val imgToUpload = mutableListOf<String>().apply { addAll(memoryToUpdate.photosList) }

                            // Update remote photos, if previously updated in local storage
                            memoryToUpdate.photosList.forEach { path ->
                                val file = java.io.File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), path)
                                (files.firstOrNull { it.name == file.name })?.let { remotefile ->
                                    // Update file in remote storage
                                    if(remotefile.modifiedTime.value < file.lastModified()) {
                                        // A photo is overwritten only when Drive's modified time
                                        // in ms is older than the local lastModified in ms.
                                        // Example: if b and c are found on Drive by name,
                                        // imgToUpload ends as [d].
                                        mDriveServiceHelper.update(remotefile, file)
                                    }
                                    // Paths already on the cloud are removed so they are not
                                    // uploaded a second time.
                                    imgToUpload.remove(path)
                                }
                            }

                            // Delete remote photos that have removed in local
                            imgToDelete.forEach { imgPath ->
                                val imgName = imgPath.split("/").last()
                                // Matches the last "/" segment, which agrees with File.name used
                                // above for "/"-separated paths.
                                files.firstOrNull { it.name == imgName }?.let { file ->
                                    mDriveServiceHelper.deleteFile(file.id)
                                }
                            }

                            imgToUpload.forEach { path ->
                                val imgFile = java.io.File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), path)
                                // Called on the helper directly, so the result is not logged the
                                // way the private uploadFile logs it.
                                mDriveServiceHelper.uploadFile(imgFile.name, imgFile.lastModified(), imgFile, "image/*")
                            }
                        } else {
                            // The memory is new to the cloud, so all its photos are uploaded
                            // without checking for Drive files of the same name, unlike the
                            // no-index branch below.
                            memoryToUpdate.photosList.forEach { path ->
                                val imgFile = java.io.File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), path)
                                mDriveServiceHelper.uploadFile(imgFile.name, imgFile.lastModified(), imgFile, "image/*")
                            }
                        }
                    }
                } else {
                    // Files exist but none is named exactly "Memories", so a new index is uploaded
                    // and nothing old is deleted.
                    val uploadResult = mDriveServiceHelper.uploadFile("Memories", memoryToUpdate.lastUpdate, generateFileFromMemories(allMemories))
                    if (uploadResult is Result.Success) {
                        Timber.d("Memory saved on cloud")
                    } else if (uploadResult is Result.Failed) {
                        if (uploadResult.throwable is GoogleJsonResponseException) {
                            // Drive API errors get no dedicated handling
                        }
                        Timber.d("Error saving memory on cloud")
                    }
                    // Upload only the photos that are not on the cloud yet
                    memoryToUpdate.photosList.forEach { path ->
                        val imgName = path.split("/").last()
                        // A photo whose name already exists on Drive is skipped, even if its
                        // content differs.
                        if (files.firstOrNull { it.name == imgName } == null) {
                            val imgFile = java.io.File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), path)
                            uploadFile(fileName = imgFile.name, lastUpdate = imgFile.lastModified(), file = imgFile, mimeType = "image/*")
                        }
                    }
                }
            }
        } catch (e: RuntimeExecutionException) {
            // RuntimeExecutionException wraps the failure of a Task, and its cause holds the
            // original error.
            val exception = e.cause!!
            Timber.e("Updating memories failed: %s", e.message)
            if (exception is UserRecoverableAuthIOException) {
                // Recoverable auth errors get no dedicated handling
            }
        }
    }

    /**
     * Wraps the helper's upload with logging. Failures are logged at debug level and not rethrown,
     * and the mime type defaults to "text/plain".
     */
    private suspend fun uploadFile(fileName: String, lastUpdate: Long, file: java.io.File, mimeType: String = "text/plain")  {
        val uploadLocalFileResult =
            mDriveServiceHelper.uploadFile(
                fileName,
                lastUpdate,
                file,
                mimeType
            )

        if (uploadLocalFileResult is Result.Success) {
            Timber.d("File uploaded on cloud ==> $uploadLocalFileResult")
        } else {
            Timber.d("Failed uploading file on cloud ==> $uploadLocalFileResult")
        }
    }

    /**
     * Serialises the list to JSON and truncates filesDir/Memories with it (append is false), then
     * returns that same File for upload. Each call overwrites the file, and an empty list writes
     * "[]".
     */
    private fun generateFileFromMemories(results: List<MemoryEntity>): java.io.File {
        gson.toJson(results).let { jsonString ->
            context.filesDir.mkdir()
            val fileToUpdate = java.io.File(context.filesDir, "Memories")
            if (!fileToUpdate.exists()) {
                fileToUpdate.createNewFile()
            }

            FileOutputStream(fileToUpdate, false).use {
                it.write(jsonString.toByteArray())
            }

            val fileToUpload = fileToUpdate

            Timber.d("File to updated == $jsonString")
            Timber.d("File to updated size == %s", fileToUpdate.length())

            return fileToUpload
        }
    }

    /**
     * Turns any listing exception into Result.Failed, so getMemoriesFromGoogleDrive can return
     * null instead of throwing.
     */
    private suspend fun getMemoriesCloudFiles(): Result<FileList> = try {
        Result.Success(mDriveServiceHelper.queryFiles())
    } catch (e: java.lang.Exception) {
        Result.Failed(e)
    }

    private suspend fun downloadFile(id: String) = mDriveServiceHelper.readFile(id)
    /**
     * Unlike readFile, this result is used directly as a pair, and its second element is the
     * ByteArray written by saveImage.
     */
    private suspend fun downloadFileInBytes(id: String) = mDriveServiceHelper.readFileInBytes(id)

}
