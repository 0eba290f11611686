/*
 * Merges partial changes into SavedContentState through the atomic update from kotlinx.coroutines;
 * a null argument keeps that field's current value.
 */
@file:JvmName("SavedContentViewModelKt")

package com.dorrabex.qualaza.beyond.beyond.presentation.saved_content

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.SavedContent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<SavedContentState>.update(
    isLoading: Boolean? = null,
    savedContent: SavedContent? = null
) {
    update { currentState ->
        currentState.copy(
            isLoading = isLoading ?: currentState.isLoading,
            savedContent = savedContent ?: currentState.savedContent
        )
    }
}
