/*
 * One-off event telling the photo preview that a photo was deleted.
 */
package com.dorrabex.qualaza.media_player.presentation.photo_preview

sealed interface PhotoPreviewEvents {
    data object OnPhotoSuccessfulDelete : PhotoPreviewEvents
}
