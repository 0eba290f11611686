/*
 * Immutable UI state for the photo preview; every field has a default, so PhotoPreviewState()
 * gives an empty preview with the generic flow on.
 */
package com.dorrabex.qualaza.media_player.presentation.photo_preview

data class PhotoPreviewState(
    val images: List<Any?> = emptyList(),
    val videoUrls: List<String?> = emptyList(),
    val videoIds: List<String?> = emptyList(),
    val indexToGo: Int = 0,
    val currentDisplayedImageIndex: Int = 0,
    val currentMemoryId: String = "",
    val isGenericFlow: Boolean = true,
    val isBDFlow: Boolean = false,
    val isEditModeEnabledFromRegularFlow: Boolean = false,
    val isSetAsCoverOptionEnabled: Boolean = false
)
