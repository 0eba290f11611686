/*
 * Holds the video player screen's state in a StateFlow that the UI reads, and changes it only
 * through calls from the UI. The immersive and playing flags and the video details are written
 * straight into the state. downloadSingleVideo runs a download in the ViewModel's coroutine scope
 * and reports progress and outcome through the downloading and error fields.
 */
package com.dorrabex.qualaza.media_player.presentation.video_player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MimeType
import com.dorrabex.qualaza.dashcam.domain.remote.DashcamRemoteDataSource
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class VideoPlayerViewModel(
    private val dashcamRemoteDataSource: DashcamRemoteDataSource,
    private val mediaDownloaderUtils: MediaDownloaderUtils
) : ViewModel() {

    private val _state = MutableStateFlow(VideoPlayerState())
    /**
     * Exposed as read-only so that only this ViewModel writes the state.
     */
    val state: StateFlow<VideoPlayerState> = _state

    fun updateIsImmersive(isImmersive: Boolean) {
        _state.update(isImmersive = isImmersive)
    }

    fun updateIsPlaying(isPlaying: Boolean) {
        _state.update(isPlaying = isPlaying)
    }

    /**
     * The imageUrl argument is stored as thumbnailUrl. The defaults leave sessionId null, the
     * service type UNKNOWN and vin empty.
     */
    fun updateVideoAndImageUrl(
        videoUrl: String,
        shouldPlayVideoImmediately: Boolean = false,
        imageUrl: String,
        videoId: String,
        sessionId: String? = null,
        lavuServiceType: TripExperienceLavuServiceType = TripExperienceLavuServiceType.UNKNOWN,
        vin: String = ""
    ) {
        _state.update(
            videoUrl = videoUrl,
            videoId = videoId,
            sessionId = sessionId,
            thumbnailUrl = imageUrl,
            lavuServiceType = lavuServiceType,
            vin = vin,
            shouldPlayVideoImmediately = shouldPlayVideoImmediately
        )
    }

    /**
     * Downloads a single video from the provided URL.
     *
     * @param url The URL of the video to download
     * @param fileName Name for the file; "lambo-video" is used if empty and ".mp4" is appended
     *   when missing
     */
    fun downloadSingleVideo(url: String, fileName: String) {
        viewModelScope.launch {
            // The error is reset to null before starting, so null means no outcome yet, while
            // false and true mark a finished success or failure.
            _state.update(
                isVideoDownloading = true,
                isVideoDownloadError = null
            )
            try {
                // An empty name falls back to the default before the suffix step, giving
                // "lambo-video.mp4".
                val downloadFileName = fileName.ifEmpty { "lambo-video" }
                // The suffix check ignores case: "trip.MP4" stays as it is, while "trip" becomes
                // "trip.mp4".
                val finalFileName =
                    if (downloadFileName.endsWith(".mp4", ignoreCase = true)) {
                        downloadFileName
                    } else {
                        "$downloadFileName.mp4"
                    }

                // Failure can come either as a false return or as an exception. Both paths end
                // with downloading set to false and the error set to true.
                val success =
                    mediaDownloaderUtils.download(
                        url = url,
                        fileName = finalFileName,
                        mimeType = MimeType.MP4
                    )

                if (success) {
                    _state.update(
                        isVideoDownloading = false,
                        isVideoDownloadError = false
                    )
                } else {
                    _state.update(
                        isVideoDownloading = false,
                        isVideoDownloadError = true
                    )
                }
            } catch (e: Exception) {
                println("Error downloading video: $e")
                _state.update(
                    isVideoDownloading = false,
                    isVideoDownloadError = true
                )
            }
        }
    }
}
