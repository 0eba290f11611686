/*
 * Defines the closed set of actions that dynamic event content sends upward, split into navigation
 * requests and in-place interactions.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_events

import androidx.compose.runtime.Immutable

@Immutable
sealed interface DynamicContentEventAction {

    @Immutable
    sealed interface OnNavigation : DynamicContentEventAction {
        @Immutable
        data class OnOpenTrack(val trackId: String) : OnNavigation

        @Immutable
        data class OnOpenNews(val newsId: String) : OnNavigation

        @Immutable
        data object GoBack : OnNavigation

        /**
         * Shares its name with the interaction OnOpenUrl, so a handler must match on the enclosing
         * interface to tell the two apart.
         */
        @Immutable
        data class OnOpenUrl(val url: String) : OnNavigation
    }

    @Immutable
    sealed interface OnInteraction : DynamicContentEventAction {

        @Immutable
        data class OnOpenUrl(val url: String) : OnInteraction
    }

}
