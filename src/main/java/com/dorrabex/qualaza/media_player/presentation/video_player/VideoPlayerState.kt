/*
 * Holds the immutable state of the video player screen: loading and playback flags, immersive
 * mode, the video's URL, ids and thumbnail, download progress and result, the service type, the
 * vin and per-platform sharing progress.
 */
package com.dorrabex.qualaza.media_player.presentation.video_player

import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType

/**
 * A new instance starts immersive, idle and with no video; isVideoDownloadError defaults to null,
 * which is distinct from false, so it has three states.
 */
data class VideoPlayerState(
    val isLoading: Boolean = false,
    val isImmersive: Boolean = true,
    val isPlaying: Boolean = false,
    val videoUrl: String? = null,
    val videoId: String? = null,
    val sessionId: String? = null,
    val thumbnailUrl: String? = null,
    val isVideoDownloading: Boolean = false,
    val isVideoDownloadError: Boolean? = null,
    val lavuServiceType: TripExperienceLavuServiceType = TripExperienceLavuServiceType.UNKNOWN,
    val vin: String = "",
    val shouldPlayVideoImmediately: Boolean = false,
    val isSharingToInstagram: Boolean = false,
    val isSharingToFacebook: Boolean = false,
    val isSharingToWhatsapp: Boolean = false,
)
