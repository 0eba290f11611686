/*
 * Splits the detail screen's actions into Interaction and Navigation subtypes. Both are sealed, so
 * a when over either one must cover every case.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetry_detail_screen

sealed interface TelemetryDetailScreenActions {
    sealed interface Interaction: TelemetryDetailScreenActions {
        data object OnOpenChooseDriver: Interaction
        /**
         * Unlike Navigation.OnOpenVideo, this variant carries the video, thumbnail, video id and
         * session id.
         */
        data class OnOpenVideo(
            val videoUrl: String,
            val thumbUrl: String,
            val videoId: String,
            val sessionId: String
        ):
            Interaction
        data object OnOpenAnalyseAndCompare: Interaction
    }

    sealed interface Navigation: TelemetryDetailScreenActions {
        data object OnOpenVideo: Navigation
        /**
         * Navigation to analyse and compare carries a url, while its Interaction counterpart
         * carries nothing.
         */
        data class OnOpenAnalyseAndCompare(val url: String): Navigation
        data object OnBack: Navigation
    }
}
