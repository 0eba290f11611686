/*
 * Drives the media gallery screen. It builds the car list from active and past ownerships, keeps
 * each car's user-uploaded photos and the images from mediaGalleryRepository, and publishes
 * gallery, delete, download and video states through StateFlows exposed as LiveData. The published
 * gallery is always user uploads followed by repository images. So callers select a car, call
 * updateUserUploadedImages, then download images; the second step is what publishes the combined
 * list. The "new" badge flags and the info-modal flag are kept in the PREFERENCES_MEDIA_GALLERY
 * shared preferences.
 */
package qualaza.lamborghini.features.media_gallery.view_model

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.model.network.ownerships.PhotoOwnership
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryCarInfoItem
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryCluster
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryContent
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryFilters
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryImageResolution
import qualaza.lamborghini.features.media_gallery.model.getAllThronClusters
import qualaza.lamborghini.features.media_gallery.model.mapToMediaGalleryImage
import qualaza.lamborghini.features.media_gallery.model.mapToMediaGalleryImagesList
import qualaza.lamborghini.features.media_gallery.model.resizeImageToResolution
import qualaza.lamborghini.features.media_gallery.model.sortByCreationDateAndName
import qualaza.lamborghini.features.media_gallery.repository.MediaGalleryRepository
import qualaza.lamborghini.widgets.common.SnackbarCustomWithProgress
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

private const val INFO_MODAL_ID = "info_modal"

private const val MEDIA_GALLERY_PREFS = "PREFERENCES_MEDIA_GALLERY"

@HiltViewModel
class MediaGalleryViewModel @Inject constructor(
    private val ownershipRepository: OwnershipRepository,
    private val pastOwnershipRepository: PastOwnershipRepository,
    private val mediaGalleryRepository: MediaGalleryRepository,
    val downloadDataRepository: DownloadDataRepository,
    @ApplicationContext val context: Context,
): ViewModel() {


    /**
     * Car list for the picker, written only by the collector started in init.
     */
    private val _carInfoItems = MutableLiveData<List<MediaGalleryCarInfoItem>>()
    val carInfoItems: LiveData<List<MediaGalleryCarInfoItem>> get() = _carInfoItems


    init {
        // zip pairs the nth emission of each flow, so the list updates only once both flows have
        // emitted, and collection ends when either flow completes.
        viewModelScope.launch {
            val ownershipsFlow = ownershipRepository.getOwnershipsFlow()
            val pastOwnershipsFlow = pastOwnershipRepository.getPastOwnerships()
            ownershipsFlow.zip(pastOwnershipsFlow) { activeOwnerships, pastOwnerships ->
                val filteredOwnerships = activeOwnerships.filter { ownership ->
                    when (ownership.status) {
                        // Only CONFIRMED and ORDER active ownerships appear; every other status is
                        // dropped.
                        OwnershipStatus.CONFIRMED, OwnershipStatus.ORDER -> true
                        else -> false
                    }
                }.map { ownership ->
                    MediaGalleryCarInfoItem(
                        ownership
                    )
                }
                // Any past-ownership result other than Success adds no cars instead of failing the
                // whole list.
                val data = (pastOwnerships as? Result.Success)?.data.orEmpty().map { pastOwnership ->
                    MediaGalleryCarInfoItem(
                        pastOwnership
                    )
                }
                // Active cars come first, then past ones, so selectedCarInfoItemIndex indexes this
                // combined order.
                filteredOwnerships + data
            }.collect { mediaGalleryCarInfoItems ->
                _carInfoItems.value = mediaGalleryCarInfoItems
            }
        }
    }

    /**
     * Declared var because selectCarInfoItem(null) swaps in a fresh, empty holder; the getter
     * reads the field on every access, so later reads see the new holder.
     */
    private var _selectedCarInfoItem = MutableLiveData<MediaGalleryCarInfoItem>()
    val selectedCarInfoItem: LiveData<MediaGalleryCarInfoItem> get() = _selectedCarInfoItem

    var selectedPhotoDetailsIndex = 0
    var selectedCarInfoItemIndex = 0
    var tagFromIDP: String? = null

    /**
     * Kept mutable so uploadPhoto can insert a new photo at the front without rebuilding the list.
     */
    private var userUploadedImages = listOf<MediaGalleryContent>().toMutableList()
    private var thronImages: List<MediaGalleryContent> = emptyList()

    /**
     * Recomputed on every read: with 2 uploads and 3 repository images this yields 5 items, and
     * the uploads sit at indices 0 and 1.
     */
    private val currentGalleryImages: List<MediaGalleryContent> get() = userUploadedImages + thronImages

    /**
     * Starts as LoadingGallery; the StateFlow keeps its latest value, so a newly attached observer
     * gets the current state at once.
     */
    private val _galleryImages = MutableStateFlow<CurrencyEvent>(CurrencyEvent.LoadingGallery)
    val galleryImages: LiveData<CurrencyEvent> = _galleryImages.asLiveData()

    /**
     * Empty is the idle state that resetStatus returns the delete and download operations to.
     */
    private val _operationDelete = MutableStateFlow<CurrencyEvent>(CurrencyEvent.Empty)
    val operationDelete: LiveData<CurrencyEvent> = _operationDelete.asLiveData()

    private val _operationDownload = MutableStateFlow<CurrencyEvent>(CurrencyEvent.Empty)
    val operationDownload: LiveData<CurrencyEvent> = _operationDownload.asLiveData()

    private val _videoUrl = MutableStateFlow<CurrencyEvent>(CurrencyEvent.Empty)
    val videoUrl: LiveData<CurrencyEvent> = _videoUrl.asLiveData()

    val filters = MediaGalleryFilters()

    /**
     * Evaluated against the current filter state on each access, so filter changes need no extra
     * call.
     */
    val filteredImages: List<MediaGalleryContent>
        get() = currentGalleryImages.filter { filters.getCompleteFilteringConditionForImage(it) }

    fun getAllImages(): List<MediaGalleryContent> {
        return currentGalleryImages }

    fun startGalleryLoading() {
        // Makes UI show skeleton placeholder images with url = "" and orderId = "LOADING"
        val placeholderImages = List(6) {
            "".mapToMediaGalleryImage("LOADING")
        }

        // The placeholders go out as GalleryUpdated, so the UI draws them through the same path as
        // real images.
        _galleryImages.value = CurrencyEvent.GalleryUpdated(placeholderImages)
    }

    /**
     * Replaces the uploaded list without publishing it; the next image download publishes the
     * combined list.
     */
    fun updateUserUploadedImages(carInfoItem: MediaGalleryCarInfoItem) {
        userUploadedImages =
            carInfoItem.userUploadedImages.mapToMediaGalleryImagesList(carInfoItem.orderId)
                .sortByCreationDateAndName().toMutableList()
    }

    /**
     * Starts the download and returns at once; by default it asks for every cluster.
     */
    fun downloadThronImagesForOrderId(
        orderId: String,
        requestingNewPage: Boolean = false,
        onlyDownloadForClusters: List<MediaGalleryCluster> = getAllThronClusters()
    ) {
        viewModelScope.launch {
            asyncThronImagesDownload(
                orderId,
                requestingNewPage,
                onlyDownloadForClusters
            )
        }
    }

    /**
     * Tries cars one at a time, awaiting each download before checking the result.
     */
    fun findFirstCarWithMediaGalleryImages(ownerships : List<MediaGalleryCarInfoItem>) {
        viewModelScope.launch {
            for (carInfoItem in ownerships) {
                selectCarInfoItem(carInfoItem)
                updateUserUploadedImages(carInfoItem)
                asyncThronImagesDownload(carInfoItem.orderId)

                // Stops at the first car whose combined list is non-empty; if none qualifies, the
                // last car stays selected and its empty gallery is published.
                if (currentGalleryImages.isNotEmpty()) {
                    break
                }
            }
        }
    }

    private suspend fun asyncThronImagesDownload(
        orderId: String,
        requestingNewPage: Boolean = false,
        onlyDownloadForClusters: List<MediaGalleryCluster> = getAllThronClusters()
    ) {
        // When a further page is requested, the current images stay on screen instead of showing
        // the loading state.
        if (requestingNewPage.not()) {
            _galleryImages.value = CurrencyEvent.LoadingGallery
        }
        val result =
            mediaGalleryRepository.downloadThronImages(orderId, onlyDownloadForClusters)
        // For example, with 4 images already loaded and a new page returning 3, the list becomes
        // those 4 followed by the 3, with only the new page sorted; a first load replaces the
        // list.
        if (result is Result.Success) {
            thronImages =
                if (requestingNewPage) {
                    thronImages + result.data.sortByCreationDateAndName()
                } else {
                    result.data.sortByCreationDateAndName()
                }

            // Badge flags are read from preferences before publishing, so the emitted images
            // already carry their hide state.
            refreshImagesNewLabelVisibility()
            _galleryImages.value = CurrencyEvent.GalleryUpdated(currentGalleryImages)
        } else {
            // A failed extra page keeps the pages loaded earlier, while a failed first load clears
            // the repository images and leaves only the uploads.
            if (requestingNewPage.not()) {
                thronImages = emptyList()
            }
            _galleryImages.value = CurrencyEvent.GalleryUpdated(currentGalleryImages)
        }
    }

    fun selectCarInfoItem(carInfoItem: MediaGalleryCarInfoItem?){
        carInfoItem?.let {
            // postValue delivers later on the main thread, so reading selectedCarInfoItem.value
            // right after this call can still return the previous car.
            _selectedCarInfoItem.postValue(carInfoItem)
        } ?: kotlin.run {
            _selectedCarInfoItem = MutableLiveData()
        }
    }

    /**
     * Suspends in the caller's scope; a null uri returns without emitting any event.
     */
    suspend fun uploadPhoto(imageUri: Uri?, imageName: String?) {
        if (imageUri == null) {
            return
        }
        val base64String = GraphicUtils.compressUriAndEncodeBase64JPEG(context, imageUri)
        // Falls back to an empty ownership id when no car is selected.
        val stringVin = selectedCarInfoItem.value?.ownershipId ?: ""
        val result = ownershipRepository.uploadImage(stringVin, imageName.orEmpty(), PhotoOwnership(base64String, false))

        if (result is Result.Success) {
            val photoUrl = result.data
            if (!photoUrl.isNullOrEmpty()) {
                val newImage = photoUrl.mapToMediaGalleryImage(
                    selectedCarInfoItem.value?.orderId ?: "",
                )

                // Index 0 puts the new photo first, ahead of every other image.
                userUploadedImages.add(0, newImage)

                userUploadedImages.sortByCreationDateAndName()
                _galleryImages.value = CurrencyEvent.GalleryUpdated(currentGalleryImages)
            } else {
                // An empty or null URL from a successful call is reported the same way as a failed
                // call.
                _galleryImages.value = CurrencyEvent.FailedImageUpload
            }
        } else {
            _galleryImages.value = CurrencyEvent.FailedImageUpload
        }
    }

    // Sets status to GalleryUpdated in order to make UI show updated image list
    fun deletePhoto(imageName: String) {
        // The loading state is set before the coroutine starts, so the UI sees it at once.
        _operationDelete.value = CurrencyEvent.GenericLoading

        viewModelScope.launch {
            val stringVin = selectedCarInfoItem.value?.ownershipId ?: ""
            val result = ownershipRepository.deletePhotoOwnership(stringVin, imageName)

            if (result is Result.Success) {
                // Photos are matched by URL, so the imageName passed in must be that photo's url.
                val remainingImages = userUploadedImages.filter { it.url != imageName }

                userUploadedImages = remainingImages.sortByCreationDateAndName().toMutableList()
                // Both flows receive the new list: the delete observer learns the call succeeded,
                // and the gallery redraws.
                _operationDelete.value = CurrencyEvent.GalleryUpdated(currentGalleryImages)
                _galleryImages.value = CurrencyEvent.GalleryUpdated(currentGalleryImages)
            } else {
                _operationDelete.value = CurrencyEvent.FailedOperation
            }
        }
    }

    /**
     * StateFlow skips a value equal to the current one, and these events are singleton objects, so
     * a second identical result would not reach observers without this reset to Empty.
     */
    fun resetStatus() {
        _operationDelete.value = CurrencyEvent.Empty
        _operationDownload.value = CurrencyEvent.Empty
    }

    fun downloadImage(
        imageUrl: String,
        name: String?,
        highQuality: Boolean,
    ) {
        _operationDownload.value = CurrencyEvent.GenericLoading

        // Runs on the IO dispatcher; assigning a StateFlow value is allowed from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            // Resize image before downloading
            val imageURI =
                if (highQuality) {
                    // High quality asks for the FULL resolution; otherwise it asks for MEDIUM.
                    imageUrl.resizeImageToResolution(
                        MediaGalleryImageResolution.FULL,
                        )
                } else imageUrl.resizeImageToResolution(
                    MediaGalleryImageResolution.MEDIUM)

                // Uri of the downloaded image
            downloadDataRepository.downloadGenericFile(imageURI, name)
                .also { uri ->
                    if (uri == null) {
                        // A null uri from the download repository is treated as a failed download.
                        _operationDownload.value = CurrencyEvent.FailedOperation
                    } else {
                        _operationDownload.value = CurrencyEvent.SuccessOperation
                    }
                }
        }
    }

    /**
     * Only repository images are checked: the result is true if any of them is not yet hidden, and
     * user uploads never count.
     */
    fun isThereAtLeastOneNewPhoto() =
        thronImages.any { image ->
            !image.hideStatus
        }

    fun refreshImagesNewLabelVisibility() {
        // A missing preference key reads as false, so an image counts as new until setStatusHide
        // stores true for its id.
        thronImages.forEach { image ->
            image.hideStatus =
                context.getSharedPreferences("PREFERENCES_MEDIA_GALLERY", Context.MODE_PRIVATE)
                    ?.getBoolean(image.id, false) ?: false
        }
    }

    /**
     * apply writes the flag in the background; the in-memory hideStatus changes only on the next
     * refreshImagesNewLabelVisibility.
     */
    fun setStatusHide(id: String) {
        context
            .getSharedPreferences("PREFERENCES_MEDIA_GALLERY", Context.MODE_PRIVATE)
            ?.edit()
            ?.putBoolean(id, true)
            ?.apply()
    }

    /**
     * Marks every repository image as seen.
     */
    fun setStatusHideForAllImages() {
        thronImages.forEach { image ->
            setStatusHide(image.id)
        }
    }

    /**
     * Stores false under "info_modal", so canShowInfoModal returns false from then on.
     */
    fun markInfoModalAsRead() {
        context
            .getSharedPreferences("PREFERENCES_MEDIA_GALLERY", Context.MODE_PRIVATE)
            ?.edit()
            ?.putBoolean("info_modal", false)
            ?.apply()
    }

    /**
     * Returns true until markInfoModalAsRead has been called, because the default value is true.
     */
    fun canShowInfoModal() =
        context
            .getSharedPreferences("PREFERENCES_MEDIA_GALLERY", Context.MODE_PRIVATE)
            ?.getBoolean("info_modal", true) ?: true


    /**
     * Passes the call straight to the repository.
     */
    fun initApiInfoMap(){
        mediaGalleryRepository.initApiInfoMap()
    }

    /**
     * Loading is shown first; a Success with null data still reaches the UI, as an empty URL.
     */
    fun downloadVideo(selectedImageId: String) {
        _videoUrl.value = CurrencyEvent.GenericLoading

        viewModelScope.launch(Dispatchers.IO) {

            mediaGalleryRepository.downloadThronVideo(selectedImageId).also{ videoResult ->
                if (videoResult is Result.Failed) {
                    _videoUrl.value = CurrencyEvent.FailedOperation
                } else if (videoResult is Result.Loading || videoResult is Result.LoadingData) {
                    _videoUrl.value = CurrencyEvent.GenericLoading
                } else if (videoResult is Result.Success) {
                    _videoUrl.value = CurrencyEvent.VideoUpdated(videoResult.data ?: "")
                }
            }
        }
    }

    /**
     * The lazy value is a factory, not a single snackbar: each call builds a new CLASSIC snackbar
     * in the expired_red colour with the given message.
     */
    val errorSnackBarBuilder: (String) -> SnackbarCustomWithProgress by lazy {
        { errorMessage ->
            SnackbarCustomWithProgress(
                context,
                SnackbarCustomWithProgress.SnackbarType.CLASSIC,
                context.resources.getColor(R.color.expired_red,null),
                errorMessage
            )
        }
    }

    var fromShare: Boolean = false
    var savedVin: String? = null
    var orderID: String? = null

    /**
     * States shared by all four flows. GalleryUpdated and VideoUpdated are plain classes, so every
     * new instance is unequal to the last and is emitted even when it holds the same list or URL.
     */
    sealed class CurrencyEvent {
        class GalleryUpdated(val images: List<MediaGalleryContent>) : CurrencyEvent()
        class VideoUpdated(val url: String) : CurrencyEvent()
        object FailedOperation : CurrencyEvent()

        object FailedImageUpload : CurrencyEvent()

        object LoadingGallery : CurrencyEvent()
        object GenericLoading : CurrencyEvent()
        object SuccessOperation : CurrencyEvent()
        object Empty : CurrencyEvent()

    }
}
