package com.dorrabex.qualaza.video_editor.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.video_editor.data.ClipItem
import com.dorrabex.qualaza.video_editor.data.LayoutType
import com.dorrabex.qualaza.video_editor.data.VideoEditorScreenLayout
import com.dorrabex.qualaza.video_editor.presentation.grid_layout.H1WidgetGrid


@Composable
fun ClipLayout(
    clips: List<ClipItem>,
    layoutType: LayoutType,
    modifier: Modifier = Modifier,
    uiState: VideoEditorState,
    onAction: (VideoEditorActions.Interaction) -> Unit
) {
    when (layoutType) {
        // take gives fewer than clipCount clips when the list is shorter; the last flag is true
        // only on the layout tab in edit mode.
        LayoutType.V2_STACK, LayoutType.V3_STACK -> StackLayout(
            clips.take(layoutType.clipCount),
            modifier,
            uiState.isInEditMode(),
            onAction,
            uiState.selectedTab == VideoEditorScreenLayout.LAYOUT && uiState.isInEditMode(),
            uiState
        )

        LayoutType.H1_FULL -> {

            Box(modifier = modifier.wrapContentHeight()) {
                // clips.first() throws NoSuchElementException on an empty list, so this layout
                // needs at least one clip.
                Image(
                    painter = painterResource(clips.first().source),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                // matchParentSize measures the grid after the image, so the overlay covers exactly
                // the image and never changes the Box height.
                Box(modifier = Modifier.matchParentSize()) {
                    H1WidgetGrid(
                        layoutType = uiState.layoutType,
                        widgetPlacements = uiState.widgetDefinition.placements,
                        selectedRegion = uiState.selectedWidget,
                        onDropAt = { widget, position ->
                            onAction(
                                VideoEditorActions.Interaction.OnWidgetAdd(
                                    widget,
                                    position
                                )
                            )
                        }
                    )
                }
            }

        }

        LayoutType.H2_SIDE_BY_SIDE -> SideBySideLayout(
            clips.take(2),
            uiState,
            modifier,
            onAction,
            uiState.selectedTab == VideoEditorScreenLayout.LAYOUT && uiState.isInEditMode()
        )

        // Unlike the other layouts, all clips are passed untrimmed.
        LayoutType.H1_LEFT_2_RIGHT_COLUMN -> LeftOneRightColumnLayout(
            clips,
            modifier,
            uiState,
            onAction,
            uiState.selectedTab == VideoEditorScreenLayout.LAYOUT && uiState.isInEditMode()
        )
    }
}


// Returns a copy with the two elements exchanged; out-of-range indices leave the list as it is.
fun <T> List<T>.swap(index1: Int, index2: Int): List<T> {

    if (index1 !in indices || index2 !in indices) return this

    // Equal indices return the same instance without copying.
    if (index1 == index2) return this

    val list = this.toMutableList()
    // The right side reads list[index2] before also stores the old list[index1] there, so no temp
    // is needed; e.g. [a, b, c].swap(0, 2) gives [c, b, a].
    list[index1] = list[index2].also { list[index2] = list[index1] }

    return list.toList()

}
