/*
 * Defines the one-off events of the product information screen, grouped into navigation targets
 * and user actions. A handler can match each group exhaustively.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.product_information

import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview

sealed interface ProductInformationEvents {
    sealed interface OnNavigation {
        data object OnBack : OnNavigation
        data object GoToCmsContent : OnNavigation
        data object GoToVideo : OnNavigation
        data object GoToDiscoverMore : OnNavigation
        /**
         * This is the only event that carries data: the photo details the preview screen needs.
         */
        data class GoToImagePreview(val photoPreviewData: PhotoDetailsForPreview) : OnNavigation
        data object GoToMediaGallery : OnNavigation
    }

    sealed interface OnAction {
        data object OnClick : OnAction
    }
}
