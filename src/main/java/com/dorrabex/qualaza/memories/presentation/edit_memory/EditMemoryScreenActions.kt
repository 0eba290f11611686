/*
 * Closed set of actions the edit memory screen sends, so a when over them can be exhaustive; three
 * carry data (a Bitmap, a title, an index) and the rest are singleton objects.
 */
package com.dorrabex.qualaza.memories.presentation.edit_memory

import android.graphics.Bitmap

sealed interface EditMemoryScreenActions {
    /**
     * Needs a non-null Bitmap, while the snapshot callback yields Bitmap?, so a null snapshot has
     * to be dropped before this action is built.
     */
    data class OnMapSnapshotReady(val snapshot: Bitmap): EditMemoryScreenActions
    data class OnTitleChange(val title: String): EditMemoryScreenActions
    data object OnToggleEditMode: EditMemoryScreenActions
    data object OnDisableEditModeClick: EditMemoryScreenActions
    data object OnSaveMemoryClick: EditMemoryScreenActions
    data object OnShareMemoryClick: EditMemoryScreenActions
    data object OnDeleteMemoryClick: EditMemoryScreenActions
    data object OnGoBackClick: EditMemoryScreenActions
    data object OnAddPhotoClick: EditMemoryScreenActions
    data class OnGoToPhotoPreviewClick(val index: Int): EditMemoryScreenActions
    data object OnGoToExpandedMapScreen: EditMemoryScreenActions
}
