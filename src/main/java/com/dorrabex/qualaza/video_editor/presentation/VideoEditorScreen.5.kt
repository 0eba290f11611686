package com.dorrabex.qualaza.video_editor.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.video_editor.data.ClipItem
import com.dorrabex.qualaza.video_editor.data.WidgetTypes
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition
import com.dorrabex.qualaza.video_editor.presentation.grid_layout.WidgetGrid
import com.dorrabex.qualaza.video_editor.presentation.grid_layout.v3Layout
import com.dorrabex.qualaza.video_editor.presentation.widgets.reorderableItemOnRelease

// Lays out the stacked clip list and the widget grid shown over it.
@Composable
private fun StackLayout(
    clips: List<ClipItem>,
    modifier: Modifier = Modifier,
    isInEditMode: Boolean,
    onAction: (VideoEditorActions.Interaction) -> Unit,
    canReorder: Boolean,
    uiState: VideoEditorState
) {
    // This scope belongs to StackLayout, so coroutines the reorder modifier launches are cancelled
    // when this layout leaves composition.
    val scope = rememberCoroutineScope()

    // The grid is declared after the image column, so it draws on top of the clips while
    // matchParentSize keeps it the same size as the column.
    Box(
        modifier = modifier
            .wrapContentSize()
    ) {
        // Layer 1: Column of images for drag-to-reorder
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each image gets weight(1f), so the clips split the column's height equally,
            // separated by 4dp gaps.
            clips.forEachIndexed { index, clip ->
                val painter = painterResource(clip.source)
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .then(
                            if (canReorder) Modifier.reorderableItemOnRelease(
                                index,
                                clips.size + 1,
                                scope,
                                remember(onAction) {
                                    { i: Int, j: Int ->
                                        onAction(VideoEditorActions.Interaction.OnVideoSwiped(i,j))
                                    }
                                }
                            )
                            else
                                Modifier
                        )
                        .weight(1f),
                    contentScale = ContentScale.FillHeight
                )
            }
        }

        // Layer 2: Grid overlay (fills the entire Box)
        Box(
            modifier = Modifier.matchParentSize()
        ) {
            // Only exactly two clips use the V2 grid; every other count, including zero, one or
            // more than three, falls back to the V3 layout.
            if (clips.size == 2) {
                // Keying remember on onAction keeps the same callback instance across
                // recompositions until onAction itself changes.
                V2StackWidgetGrid(uiState, remember(onAction) { { widget: WidgetTypes, position: WidgetsPosition ->
                    onAction(
                        VideoEditorActions.Interaction.OnWidgetAdd(
                            widget,
                            position
                        )
                    )
                } }
                )
            } else {
                V3StackWidgetGrid(uiState, remember(onAction) { { widget: WidgetTypes, position: WidgetsPosition ->
                    onAction(
                        VideoEditorActions.Interaction.OnWidgetAdd(
                            widget,
                            position
                        )
                    )
                } }
                )
            }
        }
    }
}

/**
 * Widget placements and selection come from uiState on each recomposition; only the grid config is
 * fixed to v3Layout.
 */
@Composable
private fun V3StackWidgetGrid(
    uiState: VideoEditorState,
    addWidget: (WidgetTypes, WidgetsPosition) -> Unit,
) {
    WidgetGrid(
        config = v3Layout,
        layoutType = uiState.layoutType,
        placements = uiState.widgetDefinition.placements,
        selectedWidget = uiState.selectedWidget,
        onAddWidget = addWidget,
    )
}
