/*
 * Gives the player's state flow a partial-update helper, so a caller changes several fields in one
 * call without building a copy itself. The JvmName annotation sets the name of the JVM class that
 * holds this top-level function. Each call reads the current state, lays the given arguments over
 * it and publishes one new state.
 */
@file:JvmName("VideoPlayerStateKt")

package com.dorrabex.qualaza.media_player.presentation.video_player

import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Atomically replaces only the fields that are passed as non-null; the rest keep their current values.
fun MutableStateFlow<VideoPlayerState>.update(
    isLoading: Boolean? = null,
    isImmersive: Boolean? = null,
    isPlaying: Boolean? = null,
    videoUrl: String? = null,
    videoId: String? = null,
    sessionId: String? = null,
    thumbnailUrl: String? = null,
    isVideoDownloading: Boolean? = null,
    isVideoDownloadError: Boolean? = null,
    lavuServiceType: TripExperienceLavuServiceType? = null,
    vin: String? = null,
    shouldPlayVideoImmediately: Boolean? = null,
    isSharingToInstagram: Boolean? = null,
    isSharingToFacebook: Boolean? = null,
    isSharingToWhatsapp: Boolean? = null,
) {
    // This trailing lambda resolves to the kotlinx update, which reruns it if another writer
    // changes the value first, so the merge always starts from the latest state. Because null
    // means keep, a nullable field such as videoUrl cannot be cleared here: if videoUrl is "a",
    // calling update(videoUrl = null) leaves it "a".
    update { previousState ->
        previousState.copy(
            isLoading = isLoading ?: previousState.isLoading,
            isImmersive = isImmersive ?: previousState.isImmersive,
            isPlaying = isPlaying ?: previousState.isPlaying,
            videoUrl = videoUrl ?: previousState.videoUrl,
            videoId = videoId ?: previousState.videoId,
            sessionId = sessionId ?: previousState.sessionId,
            thumbnailUrl = thumbnailUrl ?: previousState.thumbnailUrl,
            isVideoDownloading = isVideoDownloading ?: previousState.isVideoDownloading,
            isVideoDownloadError = isVideoDownloadError ?: previousState.isVideoDownloadError,
            lavuServiceType = lavuServiceType ?: previousState.lavuServiceType,
            vin = vin ?: previousState.vin,
            shouldPlayVideoImmediately = shouldPlayVideoImmediately ?: previousState.shouldPlayVideoImmediately,
            isSharingToInstagram = isSharingToInstagram ?: previousState.isSharingToInstagram,
            isSharingToFacebook = isSharingToFacebook ?: previousState.isSharingToFacebook,
            isSharingToWhatsapp = isSharingToWhatsapp ?: previousState.isSharingToWhatsapp,
        )
    }
}
