/*
 * Immutable UI state for the saved content screen: a loading flag and the last loaded content, if
 * any.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.saved_content

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.SavedContent

data class SavedContentState(
    val isLoading: Boolean = false,
    val savedContent: SavedContent? = null,
)
