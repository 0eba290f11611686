package qualaza.lamborghini.core.domain.repository.downloaddata

import android.net.Uri
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Some methods here do not suspend (downloadFileFromUrls, savePhotoToInternalStorage, logout,
 * copyFilesUsingMediaStore), so they can be called outside a coroutine. The rest need one.
 */
interface DownloadDataRepository {
    /**
     * Checks if a file from a given URL is already downloaded in the local storage.
     *
     * @param url The URL of the file to check.
     * @return True if the file is already downloaded, false otherwise.
     */
    suspend fun isFileDownloaded(url: String): Boolean


    /**
     * Gets the flow of the downloaded data from the given URL to the local storage.
     *
     * @param url The URL of the file to download.
     * @return The flow of the downloaded data from the given URL to the local storage.
     */
    suspend fun getDowloadedDataFlow(url: String): Flow<Boolean>

    /**
     * Downloads a file from a given URL to a local storage.
     *
     * @param fileUrl The URL of the file to download.
     * @return True if the file was downloaded successfully, false otherwise.
     */
    suspend fun downloadFileFromUrl(fileUrl: String): Boolean

    /**
     * Downloads a file from a list of URLs to the local storage.
     *
     * @param list The list of URLs to download.
     */
    fun downloadFileFromUrls(list: List<String>, saveInDb: Boolean = false)

    /**
     * Downloads a file from a given URL to the local storage.
     *
     * @param urlFile The URL of the file to download.
     * @return The URI of the downloaded file if it was downloaded successfully, null otherwise.
     */
    suspend fun downloadGenericFile(
        urlFile: String,
        name: String? = null,
        isPdf: Boolean = false
    ): Uri?

    /**
     * Saves a photo to the internal storage.
     *
     * @param imageUrl The URL of the photo to save.
     */
    fun savePhotoToInternalStorage(imageUrl: String): Boolean

    /**
     * Takes nothing and returns nothing, so callers get no signal of whether the cleanup worked.
     */
    fun logout()
    /**
     * Unlike the URL-based methods above, this takes a File already on the device and reports the
     * outcome as a Boolean.
     */
    fun copyFilesUsingMediaStore(sourceFile: File): Boolean
}
