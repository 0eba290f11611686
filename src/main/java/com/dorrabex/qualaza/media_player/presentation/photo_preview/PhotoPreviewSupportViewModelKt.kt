/*
 * Copies the preview state in one atomic step and replaces the edit flag only when a value is
 * given; passing null, the default, keeps the current flag.
 */
@file:JvmName("PhotoPreviewSupportViewModelKt")

package com.dorrabex.qualaza.media_player.presentation.photo_preview

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<PhotoPreviewSupportState>.update(isEditEnabled: Boolean? = null) {
    this.update { state ->
        state.copy(
            isEditEnabled = isEditEnabled ?: state.isEditEnabled
        )
    }
}
