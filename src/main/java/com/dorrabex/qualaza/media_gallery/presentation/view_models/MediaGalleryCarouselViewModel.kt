/*
 * Holds the state and one-time events for a media gallery carousel and runs its background work in
 * viewModelScope. The host passes contents and an ownership id through setCarouselContents. Video
 * playback asks the repository for a streaming URL, which is stored in the shared state flow as
 * currentVideoUrl. Downloads build a URL and a file name and report back only through
 * caller-supplied callbacks, while photo deletion calls back and also edits state. Events travel
 * through a channel exposed as a flow, so each event reaches one collector.
 */
package com.dorrabex.qualaza.media_gallery.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MimeType
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.media_gallery.data.mappers.resizeImageToResolution
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryContent
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryImage
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryImageResolution
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryVideo
import com.dorrabex.qualaza.media_gallery.domain.repository.MediaGalleryRepository
import com.dorrabex.qualaza.media_gallery.presentation.events.MediaGalleryCarouselEvents
import com.dorrabex.qualaza.media_gallery.presentation.states.MediaGalleryCarouselScreenState
import com.dorrabex.qualaza.media_gallery.presentation.states.removeCurrentVideoUrl
import com.dorrabex.qualaza.media_gallery.presentation.states.removePhoto
import com.dorrabex.qualaza.media_gallery.presentation.states.startVideoUrlGetterLoading
import com.dorrabex.qualaza.media_gallery.presentation.states.stopVideoUrlGetterLoading
import com.dorrabex.qualaza.media_gallery.presentation.states.update

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MediaGalleryCarouselViewModel(
    private val mediaGalleryRepository: MediaGalleryRepository,
    private val mediaDownloaderUtils: MediaDownloaderUtils,
    private val preferencesManager: PreferencesManager,
): ViewModel() {

/* ---------------- State ---------------- */

    private val _mediaGalleryCarouselScreenState = MutableStateFlow(
        value = MediaGalleryCarouselScreenState()
    )
    /**
     * Read-only view for the UI; every write goes through the update/remove extension helpers on
     * the private mutable flow.
     */
    val mediaGalleryCarouselScreenState = _mediaGalleryCarouselScreenState.asStateFlow()

/* ---------------- One-time UI Events ---------------- */

    private val _mediaGalleryCarouselEventsChannel = Channel<MediaGalleryCarouselEvents>()
    /**
     * receiveAsFlow hands each event to exactly one collector, and with the default rendezvous
     * channel a send waits until something collects it.
     */
    val mediaGalleryCarouselEvents = _mediaGalleryCarouselEventsChannel.receiveAsFlow()

/* ---------------- Internal -------------- */

    // Active coroutine Jobs
    private var thronVideoUrlRetrievalJob: Job? = null


    /**
     * Only replaces the carousel contents and ownership id in state; nothing is fetched here.
     */
    fun setCarouselContents(contents: List<MediaGalleryContent>, ownershipId: String?) {

        _mediaGalleryCarouselScreenState.update(
            carouselContents = contents,
            ownershipId = ownershipId
        )
    }

    fun setContentViewed(contentId: String) {

        viewModelScope.launch {
            // Records the id in a stored string set under a fixed key, launched so the suspending
            // preference write runs off the caller.
            preferencesManager.addToStringSet(
                key = "viewed_media_gallery_contents",
                value = contentId,
                false
            )
        }
    }

    fun getThronVideoUrl(videoId: String) {

        // Cancelling the previous request stops a slower earlier response from writing its URL
        // over the one for the video just selected.
        thronVideoUrlRetrievalJob?.cancel()
        // Cleared right away so the UI does not keep showing the previous video's URL while the
        // new one loads.
        _mediaGalleryCarouselScreenState.removeCurrentVideoUrl()

        thronVideoUrlRetrievalJob = viewModelScope.launch {

            _mediaGalleryCarouselScreenState.startVideoUrlGetterLoading()

            val result = mediaGalleryRepository.getThronVideoUrl(
                videoId = videoId
            )

            // Loading is stopped before the branch, so a success or an error both end the loading
            // indicator.
            _mediaGalleryCarouselScreenState.stopVideoUrlGetterLoading()

            when(result) {

                is Result.Success -> {

                    _mediaGalleryCarouselScreenState.update(
                        currentVideoUrl = result.data
                    )
                }

                is Result.Error -> {
                    // On failure no URL is kept, so downloadVideo for a video without its own URL
                    // will report an error.
                    _mediaGalleryCarouselScreenState.removeCurrentVideoUrl()
                }
            }
        }
    }

    fun downloadImage(
        image: MediaGalleryImage,
        highQuality: Boolean,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {

        viewModelScope.launch {

            // Build final image url
            val finalUrl = if (highQuality) {
                // highQuality picks the FULL resolution; otherwise the MEDIUM size is requested.
                image.imageUrl.resizeImageToResolution(MediaGalleryImageResolution.FULL)
            } else {
                image.imageUrl.resizeImageToResolution(MediaGalleryImageResolution.MEDIUM)
            }

            // A null or blank name falls back to the id, e.g. id 42 gives "gallery_image_42".
            val result = mediaDownloaderUtils.download(
                url = finalUrl,
                fileName = image.name?.takeUnless { it.isBlank() }
                    ?: "gallery_image_${image.id}",
                mimeType = MimeType.JPEG
            )

            // The downloader returns a Boolean, and exactly one of the two callbacks is called.
            if (result) onSuccess()
            else onError()
        }
    }

    fun downloadVideo(
        video: MediaGalleryVideo,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {

        viewModelScope.launch {

            // The video's own URL wins; otherwise the URL last fetched by getThronVideoUrl is
            // used, which needs that request to have finished.
            val url = video.videoUrl ?: _mediaGalleryCarouselScreenState.value.currentVideoUrl

            if (url == null) {
                onError()
                // Leaves only this coroutine, after the error callback has been invoked.
                return@launch
            }

            // Same naming fallback as images, e.g. id 7 with a blank name gives "gallery_video_7".
            val result =  mediaDownloaderUtils.download(
                url = url,
                fileName = video.name?.takeUnless { it.isBlank() }
                    ?: "gallery_video_${video.id}",
                mimeType = MimeType.MP4
            )

            if (result) onSuccess()
            else onError()
        }
    }

    /**
     * Deletes the photo from the backend and, on success, removes it
     * from the carousel contents.
     */
    fun deletePersonalPhoto(
        ownershipId: String,
        photo: MediaGalleryImage,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {

        viewModelScope.launch {

            val result = mediaGalleryRepository.deletePersonalPhoto(
                ownershipId = ownershipId,
                url = photo.imageUrl
            )

            when(result) {

                is Result.Success -> {

                    // The callback runs before the photo is removed from the carousel state.
                    onSuccess()

                    _mediaGalleryCarouselScreenState.removePhoto(
                        photo = photo
                    )

                }

                is Result.Error -> {
                    // On failure the carousel contents are left unchanged.
                    onFailure()
                }
            }
        }
    }

    fun refreshMainGallery() {

        viewModelScope.launch {
            // Sent from a coroutine because send suspends until a collector takes the event.
            _mediaGalleryCarouselEventsChannel.send(MediaGalleryCarouselEvents.OnRefreshMainGalleryContents)
        }
    }
}
