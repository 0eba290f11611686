/*
 * Immutable photo preview state; editing starts disabled unless set otherwise.
 */
package com.dorrabex.qualaza.media_player.presentation.photo_preview

data class PhotoPreviewSupportState(
    val isEditEnabled: Boolean = false
)
