/*
 * Publishes the photo preview state as a read-only flow and changes only the edit flag, through
 * the update extension, which keeps the other fields.
 */
package com.dorrabex.qualaza.media_player.presentation.photo_preview

import androidx.lifecycle.ViewModel

import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PhotoPreviewSupportViewModel : ViewModel() {

    private val _state = MutableStateFlow(PhotoPreviewSupportState())
    val state = _state.asStateFlow()

    fun isEditEnabled(isEditEnabled: Boolean) {
        _state.update(isEditEnabled = isEditEnabled)
    }

    companion object {
        const val PENDING_ARG = "PENDING"
        /**
         * Lives in the companion, so it is shared by every instance and kept until something
         * reassigns it.
         */
        var pendingDetails: PhotoDetailsForPreview? = null
    }
}
