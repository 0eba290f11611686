/*
 * Keeps one JSON file of board diaries and their photo files in Google Drive in step with local
 * storage, making every Drive call through DriveServiceHelper. getAccountCredential must succeed
 * first, because it builds the Drive client from a sign-in result and hands it to the helper that
 * every other method uses. Reading lists the Drive files, finds the diaries file, parses it with
 * Gson and copies each photo into the app's external pictures directory. Updating and deleting
 * write the full list to a local file, upload it under the same name and then delete the old Drive
 * file, adding, refreshing or removing photo files matched by file name.
 */
package qualaza.lamborghini.core.data.board_diaries

import android.content.Context
import android.content.Intent
import android.os.Environment

import androidx.core.util.Pair

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.BoardDiary
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.gdrive.DriveServiceHelper
import qualaza.lamborghini.core.utils.toLong

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.FileOutputStream
import java.time.LocalDateTime
import java.util.Collections

import javax.inject.Inject

import timber.log.Timber

class BoardDiariesGDriveRepositoryImpl @Inject constructor(
    private val mDriveServiceHelper: DriveServiceHelper,
    @ApplicationContext private val context: Context
) : BoardDiariesGDriveRepository {

    private val gson = Gson()
    /**
     * Used both as the Drive file name and as the name of the local temporary file written by
     * generateFileFromBoardDiaries.
     */
    private val BOARD_DIARIES_CLOUD_FILENAME: String = "BoardDiariesUnica"

    /**
     * Returns null when listing fails, when no files come back, when no file name contains the
     * diaries name, or when the download fails. Otherwise it returns the parsed list, after first
     * trying to download every photo of every diary. Gson parse errors are not caught here and
     * reach the caller.
     */
    override suspend fun getBoardDiariesFromGoogleDrive(): List<BoardDiary>? {
        var memories: List<BoardDiary>? = null
        return when (val fileResponse = getBoardDiariesCloudFiles()) {
            is Result.Success -> {
                // ifEmpty turns an empty list into null, so "no files" and "no file list" both
                // take the null branch below.
                val googleDriveFilesList = fileResponse.data?.files?.ifEmpty { null }
                when {
                    googleDriveFilesList == null -> memories
                    else -> {
                        val selectedFileMeta =
                            googleDriveFilesList.find { it.name.contains(BOARD_DIARIES_CLOUD_FILENAME) }
                        if (selectedFileMeta == null) {
                            memories
                        } else {
                            when (val fileResult = downloadFile(selectedFileMeta.id)) {
                                is Result.Success -> {
                                    // The anonymous TypeToken subclass keeps the generic
                                    // List<BoardDiary> type, so Gson can build BoardDiary elements
                                    // and not untyped maps.
                                    val type = object : TypeToken<List<BoardDiary>>() {}.type
                                    // The second element of the pair read by the helper holds the
                                    // JSON text that gets parsed.
                                    val resultsStr: String = fileResult.data.second
                                    val memoriesFromGD: List<BoardDiary> = gson.fromJson(resultsStr, type)
                                    memories = memoriesFromGD
                                    // Download photo if exist
                                    memoriesFromGD.forEach {
                                        downloadMemoryPhotos(it, googleDriveFilesList)
                                    }

                                    memories
                                }
                                is Result.Failed, is Result.Loading, is Result.LoadingData -> memories
                            }
                        }
                    }
                }
            }
            is Result.Failed, is Result.Loading, is Result.LoadingData -> {
                memories
            }
        }
    }

    /**
     * Photos are matched by the last part of their relative path. For example, a photoPath of
     * "trip/a.jpg" resolves under the external pictures directory and is matched against a Drive
     * file named "a.jpg".
     */
    private suspend fun downloadMemoryPhotos(
        memory: BoardDiary,
        googleDriveFilesList: MutableList<File>
    ) {
        memory.listPhotos.forEach { photo ->
            val imgFile = java.io.File(
                context.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES
                ), photo.photoPath
            )
            val googleDrivePhotoMeta =
                googleDriveFilesList.find { it.name == imgFile.name }

            try {
                // Missing parent folders and the file itself are created before anything is
                // written. A failed createNewFile skips only this photo, because return@forEach
                // leaves the lambda and not the method.
                if (!imgFile.exists()) {
                    val myDir = imgFile.parent
                    java.io.File(myDir).mkdirs()
                    if (!imgFile.createNewFile()) {
                        // something went wrong
                        Timber.e("Error downloading %s", photo)
                        return@forEach
                    }
                }
                // Content is written only when a Drive file with the same name exists, and it
                // overwrites whatever is already on disk. Any exception is logged, and the loop
                // moves on to the next photo.
                googleDrivePhotoMeta?.let {
                    val content = downloadFileInBytes(it.id)
                    FileOutputStream(imgFile).use { fos -> fos.write(content.second) }
                }
            } catch (e: Exception) {
                Timber.e(e.localizedMessage)
            }
        }
    }

    /**
     * Runs asynchronously: the listeners fire after this method returns, so the helper gets its
     * Drive client only once the sign-in task succeeds. A failed task is just logged and leaves
     * the helper's client as it was.
     */
    override fun getAccountCredential(data: Intent) {
        val getAccountTask: Task<GoogleSignInAccount> =
            GoogleSignIn.getSignedInAccountFromIntent(data)
        getAccountTask.addOnSuccessListener { googleSignInAccount ->
            try {
                // Use the authenticated account to sign in to the Drive service.
                val credential = GoogleAccountCredential.usingOAuth2(
                    context, Collections.singleton(DriveScopes.DRIVE_APPDATA)
                )
                // Ties the credential to the signed-in Google account, so the tokens are fetched
                // for that user.
                credential.selectedAccount = googleSignInAccount.account
                val googleDriveService = Drive.Builder(
                    NetHttpTransport.Builder().build(),
                    GsonFactory(),
                    credential
                ).setApplicationName(
                    context.getString(R.string.app_name)
                ).build()
                // hand the Drive service over to the helper
                mDriveServiceHelper.mDriveService = googleDriveService
            } catch (exception: UserRecoverableAuthIOException) {
                Timber.e(exception.localizedMessage)
            }
        }
        getAccountTask.addOnFailureListener(
            OnFailureListener { exception: Exception ->
                Timber.e(exception.localizedMessage)
            }
        )
    }

    /**
     * Returns without doing anything when the listing is empty or when no file has exactly the
     * diaries name. The diary's photos are deleted before the list is replaced, so a failed upload
     * leaves the old list on Drive while those photos are already gone.
     */
    override suspend fun deleteBoardDiaryFromCloud(memory: BoardDiary, allMemories: List<BoardDiary>) {
        val fileUploadResponse = mDriveServiceHelper.queryFiles()
        val googleDriveFilesList = fileUploadResponse.files?.ifEmpty { return } ?: return
        val memoryFile =
            googleDriveFilesList.firstOrNull { it.name == BOARD_DIARIES_CLOUD_FILENAME }
                ?: return
        memory.listPhotos.forEach { photo ->
            val googleDrivePhotoMeta =
                googleDriveFilesList.firstOrNull { it.name == photo.photoPath.split("/").last() }
            if (googleDrivePhotoMeta != null) {
                mDriveServiceHelper.deleteFile(googleDrivePhotoMeta.id)
            }
        }

        // The diaries file is replaced rather than edited. A new one is uploaded from allMemories
        // and the old file is deleted once that upload succeeds, so allMemories must already
        // exclude the deleted diary.
        // This keeps a single file with that exact name for the firstOrNull lookups.
        val memoryToUpload = generateFileFromBoardDiaries(allMemories)

        val uploadRes = mDriveServiceHelper.uploadFile(
            BOARD_DIARIES_CLOUD_FILENAME,
            LocalDateTime.now().toLong(), memoryToUpload
        )
        if (uploadRes is Result.Success) {
            // The old file is deleted only after the new upload succeeds, so a failed upload never
            // leaves Drive without a diaries file.
            val res = mDriveServiceHelper.deleteFile(memoryFile.id)
            Timber.i("deleteFile $res")
        }
    }

    /**
     * On Drive, the whole diaries file is replaced with allMemories, while only the photos of
     * memoryToUpdate are reconciled. Only RuntimeExecutionException is caught, so any other
     * exception reaches the caller.
     */
    override suspend fun updateBoardDiaryOnCloud(
        memoryToUpdate: BoardDiary,
        allMemories: List<BoardDiary>
    ) {
        try {
            val fileUploadResponse = mDriveServiceHelper.queryFiles()

            // orEmpty makes a null file list act like an empty one, so the code falls into the
            // create branch below.
            fileUploadResponse.files.orEmpty().let {
                if (it.isNotEmpty()) {
                    Timber.d("Number of Files on cloud: %s", it.size)
                    Timber.d("Files on cloud: $it")
                    Timber.d("First File on cloud: %s", it[0].toString())
                }
                // The exact-name match decides between creating the diaries file for the first
                // time and replacing an existing one.
                val memoryFile =
                    it.firstOrNull { file -> file.name == BOARD_DIARIES_CLOUD_FILENAME }
                if (memoryFile == null) {
                    // File not found. Create it.
                    val response =
                        mDriveServiceHelper.uploadFile(
                            BOARD_DIARIES_CLOUD_FILENAME,
                            memoryToUpdate.lastUpdate,
                            generateFileFromBoardDiaries(allMemories)
                        )
                    if (response is Result.Success) {
                        Timber.d("Memory saved on cloud")
                    } else if (response is Result.Failed) {
                        Timber.d("Error saving memory on cloud")
                    }

                    // check if at least one photo is not on cloud
                    memoryToUpdate.listPhotos.forEach { photo ->
                        val googleDrivePhotoMeta =
                            it.firstOrNull { file -> file.name == photo.photoPath.split("/").last() }
                        if (googleDrivePhotoMeta == null) {
                            val imgFile = java.io.File(
                                context.getExternalFilesDir(
                                    Environment.DIRECTORY_PICTURES
                                ), photo.photoPath
                            )
                            // This goes through the private wrapper, which only logs the result.
                            // Photos whose names are already on Drive are skipped.
                            uploadFile(
                                imgFile.name,
                                imgFile.lastModified(),
                                imgFile,
                                "image/*"
                            )
                        }
                    }

                } else {
                    // The current cloud list is read before replacement so that it can be compared
                    // with the photos the diary had before.
                    val res = mDriveServiceHelper.readFile(memoryFile.id)
                    if (res is Result.Success) {
                        val type = object : TypeToken<List<BoardDiary>>() {}.type
                        val listMemories: List<BoardDiary> = gson.fromJson(res.data.second, type)
                        val memoryFound = listMemories.find {
                            // A diary counts as the same one only when both vin and id match.
                            it.vin == memoryToUpdate.vin && it.id == memoryToUpdate.id
                        }

                        //recreate file from entity memory
                        val uploadRes = mDriveServiceHelper.uploadFile(
                            BOARD_DIARIES_CLOUD_FILENAME,
                            memoryToUpdate.lastUpdate,
                            generateFileFromBoardDiaries(allMemories)
                        )

                        // delete File from google drive
                        if (uploadRes is Result.Success) {
                            mDriveServiceHelper.deleteFile(memoryFile.id)
                        }

                        if (memoryFound != null) {
                            val photosToRemoveOnCloud =
                                memoryFound.listPhotos.minus(memoryToUpdate.listPhotos)
                            // Starts as every local photo. Each photo found on Drive is then taken
                            // out, so only photos new to Drive get uploaded.
                            val photosToUploadOnCloud = memoryToUpdate.listPhotos.toMutableList()
                            // check photos
                            memoryToUpdate.listPhotos.forEach { photo ->
                                val imgFile = java.io.File(
                                    context.getExternalFilesDir(
                                        Environment.DIRECTORY_PICTURES
                                    ), photo.photoPath
                                )
                                it.firstOrNull { file ->
                                    file.name == imgFile.name
                                }?.apply {
                                    // Drive's modifiedTime value and File.lastModified are both
                                    // epoch milliseconds. The Drive copy is overwritten in place
                                    // only when the local file is newer (for example,
                                    // 1700000000000 < 1700000005000), and every photo already on
                                    // Drive is dropped from the upload list.
                                    if (this.modifiedTime.value < imgFile.lastModified()) {
                                        mDriveServiceHelper.update(this, imgFile)
                                    }
                                    // remove from received local file photos
                                    photosToUploadOnCloud.remove(photo)
                                }
                            }
                            // Remove photos on cloud if did not exist anymore locally
                            photosToRemoveOnCloud.forEach { photoFile ->
                                it.firstOrNull { file -> file.name == photoFile.photoPath.split("/").last() }
                                    ?.let { googleDrivePhotoFile ->
                                        mDriveServiceHelper.deleteFile(googleDrivePhotoFile.id)
                                    }
                            }
                            photosToUploadOnCloud.forEach { photo ->
                                val imgFile = java.io.File(
                                    context.getExternalFilesDir(
                                        Environment.DIRECTORY_PICTURES
                                    ), photo.photoPath
                                )
                                mDriveServiceHelper.uploadFile(
                                    imgFile.name,
                                    imgFile.lastModified(),
                                    imgFile,
                                    "image/*"
                                )
                            }
                        } else {
                            // No earlier cloud record of this diary exists, so each of its photos
                            // is uploaded without checking whether a file with that name is
                            // already on Drive.
                            memoryToUpdate.listPhotos.forEach { photo ->
                                val imgFile = java.io.File(
                                    context.getExternalFilesDir(
                                        Environment.DIRECTORY_PICTURES
                                    ), photo.photoPath
                                )
                                mDriveServiceHelper.uploadFile(
                                    imgFile.name,
                                    imgFile.lastModified(),
                                    imgFile,
                                    "image/*"
                                )
                            }
                        }
                    }
                }
            }

        } catch (e: RuntimeExecutionException) {
            // The cause is taken with !!, so a RuntimeExecutionException without a cause throws a
            // NullPointerException from inside this handler.
            val userAuthEx = e.cause!!
            Timber.e("Updating memories failed: %s", e.message)
        }
    }

    /**
     * Wraps the helper's upload and only logs the result, so a failure is never reported to the
     * caller. The mimeType defaults to "text/plain".
     */
    private suspend fun uploadFile(
        fileName: String,
        lastUpdate: Long,
        file: java.io.File,
        mimeType: String = "text/plain"
    ) {
        val response =
            mDriveServiceHelper.uploadFile(
                fileName,
                lastUpdate,
                file,
                mimeType
            )
        if (response is Result.Success) {
            Timber.d("File uploaded on cloud ==> $response")
        } else {
            Timber.d("Failed uploading file on cloud ==> $response")
        }
    }

    /**
     * Serialises the whole list to JSON and overwrites a single file in internal storage with it,
     * because append is false. Every call reuses and returns the same file, so each upload sends
     * only the most recently generated content.
     */
    private fun generateFileFromBoardDiaries(results: List<BoardDiary>): java.io.File {
        val myBoardDiaries = gson.toJson(results)
        // mkdir makes sure the internal files directory exists before the file is created inside
        // it.
        context.filesDir.mkdir()
        val tmpMemoryFile = java.io.File(context.filesDir, BOARD_DIARIES_CLOUD_FILENAME)
        if (!tmpMemoryFile.exists()) {
            tmpMemoryFile.createNewFile()
        }
        // String.toByteArray encodes as UTF-8 by default.
        FileOutputStream(tmpMemoryFile, false).use { fos -> fos.write(myBoardDiaries.toByteArray()) }
        Timber.d("File to updated == $myBoardDiaries")
        Timber.d("File to updated size == %s", tmpMemoryFile.length())
        return tmpMemoryFile
    }

    /**
     * Any exception from listing becomes Result.Failed. Success is returned even when the list
     * holds no files.
     */
    private suspend fun getBoardDiariesCloudFiles(): Result<FileList> {
        return try {
            val fileUploadResponse = mDriveServiceHelper.queryFiles()
            Result.Success(fileUploadResponse)
        } catch (ex: Exception) {
            Result.Failed(ex)
        }
    }

    private suspend fun downloadFile(id: String): Result<Pair<String, String>> {
        return mDriveServiceHelper.readFile(id)
    }

    /**
     * Unlike downloadFile, this returns the bare pair with no Result wrapper, so errors reach
     * downloadMemoryPhotos as exceptions and are caught there.
     */
    private suspend fun downloadFileInBytes(id: String): Pair<String, ByteArray> {
        return mDriveServiceHelper.readFileInBytes(id)
    }

}
