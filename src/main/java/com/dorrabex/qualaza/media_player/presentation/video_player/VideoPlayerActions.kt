/*
 * Defines the closed set of actions the video player screen can emit, split into in-screen
 * interactions and navigation requests, so a when over either branch can be exhaustive.
 */
package com.dorrabex.qualaza.media_player.presentation.video_player

sealed interface VideoPlayerActions {
    sealed interface Interaction: VideoPlayerActions {
        data class OnSetIsPlaying(val isPlaying: Boolean): Interaction
        data class OnSetImmersive(val isImmersive: Boolean): Interaction
        data object OnEditVideo: Interaction
        data object OnDeleteVideo: Interaction
        data class OnDownloadVideo(val videoUrl: String): Interaction
    }

    sealed interface Navigation: VideoPlayerActions {
        data object OnBack: Navigation
        data object OnGoBackToDashcamScreen: Navigation
        data object OnGoToEditVideo: Navigation
    }
}
