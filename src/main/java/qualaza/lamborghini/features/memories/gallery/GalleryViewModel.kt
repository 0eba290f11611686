/*
 * Saves gallery images for the screen and reports each outcome through LiveData. A string that
 * URLUtil accepts as a URL is handled in a coroutine on the IO dispatcher. Other strings are saved
 * to internal storage or, for tickets, count as a failure. Results are delivered with postValue,
 * so observers receive them on the main thread.
 */
package qualaza.lamborghini.features.memories.gallery

import android.net.Uri
import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GalleryViewModel @Inject constructor(
    private val downloadDataRepository: DownloadDataRepository
) : ViewModel() {

    /**
     * Starts at false, while the other two flags hold no value until their first post.
     */
    private val _downloadSuccess = MutableLiveData(false)
    private val _downloadToLocalSuccess = MutableLiveData<Boolean>()
    private val _downloadFromTickets = MutableLiveData<Boolean>()
    /**
     * Set on the IO thread before downloadSuccess is posted, so an observer that receives true can
     * read the downloaded file's Uri here; it is null after a failed download.
     */
    var fileImage: Uri? = null


    val downloadSuccess: LiveData<Boolean>
        get() = _downloadSuccess

    val downloadToLocalSuccess: LiveData<Boolean>
        get() = _downloadToLocalSuccess

    val downloadFromTickets: LiveData<Boolean>
        get() = _downloadFromTickets


    fun downloadImage(imageUrl: String) {
        when {
            URLUtil.isValidUrl(imageUrl) -> {
                viewModelScope.launch(Dispatchers.IO) {
                    fileImage = downloadDataRepository.downloadGenericFile(imageUrl)
                    _downloadSuccess.postValue(fileImage != null)
                }
            }
            else -> {
                // Runs synchronously on the caller's thread, not inside a coroutine.
                _downloadToLocalSuccess.postValue(downloadDataRepository.savePhotoToInternalStorage(imageUrl))
            }
        }
    }

    fun downloadImageFromTickets(imageUrl: String) {
        when {
            URLUtil.isValidUrl(imageUrl) -> {
                viewModelScope.launch(Dispatchers.IO) {
                    val path = Uri.parse(imageUrl).path
                    if (path != null) {
                        val file = File(path)
                        _downloadFromTickets.postValue(downloadDataRepository.copyFilesUsingMediaStore(file))
                    } else {
                        _downloadFromTickets.postValue(false)
                    }
                }
            }
            else -> {
                _downloadFromTickets.postValue(false)
            }
        }
    }
}
