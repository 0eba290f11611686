/*
 * Merges optional field changes into the current PhotoPreviewState held by a MutableStateFlow:
 * each non-null argument replaces its field, and each null argument keeps the current value.
 */
@file:JvmName("PhotoPreviewStateKt")

package com.dorrabex.qualaza.media_player.presentation.photo_preview

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Null means keep, so no field can be cleared through this call; a call with no arguments yields
 * an equal state, which StateFlow does not emit again.
 */
fun MutableStateFlow<PhotoPreviewState>.update(
    images: List<Any?>? = null,
    videoUrls: List<String?>? = null,
    videoIds: List<String?>? = null,
    indexToGo: Int? = null,
    currentDisplayedImageIndex: Int? = null,
    currentMemoryId: String? = null,
    isGenericFlow: Boolean? = null,
    isEditModeEnabledFromRegularFlow: Boolean? = null,
    isSetAsCoverOptionEnabled: Boolean? = null,
    isBDFlow: Boolean? = null
) {
    // kotlinx's update retries this copy if another writer changes the value first, so concurrent
    // partial updates are not lost.
    update { state ->
        state.copy(
            images = images ?: state.images,
            videoUrls = videoUrls ?: state.videoUrls,
            videoIds = videoIds ?: state.videoIds,
            indexToGo = indexToGo ?: state.indexToGo,
            currentDisplayedImageIndex = currentDisplayedImageIndex ?: state.currentDisplayedImageIndex,
            currentMemoryId = currentMemoryId ?: state.currentMemoryId,
            isGenericFlow = isGenericFlow ?: state.isGenericFlow,
            isBDFlow = isBDFlow ?: state.isBDFlow,
            isEditModeEnabledFromRegularFlow = isEditModeEnabledFromRegularFlow ?: state.isEditModeEnabledFromRegularFlow,
            isSetAsCoverOptionEnabled = isSetAsCoverOptionEnabled ?: state.isSetAsCoverOptionEnabled
        )
    }
}
