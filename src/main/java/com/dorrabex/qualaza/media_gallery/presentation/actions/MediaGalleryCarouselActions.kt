/*
 * Defines the closed set of actions the media gallery carousel can emit, split into navigation
 * requests and user interactions, so a handler can match every case exhaustively with a when
 * expression.
 */
package com.dorrabex.qualaza.media_gallery.presentation.actions

import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryContent
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryVideo

sealed interface MediaGalleryCarouselActions {

    /**
     * Navigation actions carry no data, so each is a single data object compared by identity.
     */
    sealed interface Navigation : MediaGalleryCarouselActions {

        data object GoBack : Navigation

        data object GoToCustomerCare : Navigation

        data object GoToVideoPlayer : Navigation
    }

    /**
     * Interactions carry the id, video or content they act on.
     */
    sealed interface Interaction : MediaGalleryCarouselActions {

        data class OnContentViewed(val contentId: String) : Interaction

        data object UpdateMainGalleryAndGoBack : Interaction

        data class OnVideoPlay(val video: MediaGalleryVideo) : Interaction

        data class OnRetrieveThronVideoUrl(val videoId: String) : Interaction

        data class OnMoreActionsMenu(val content: MediaGalleryContent) : Interaction
    }
}
