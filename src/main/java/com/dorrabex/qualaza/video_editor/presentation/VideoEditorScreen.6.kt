package com.dorrabex.qualaza.video_editor.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.video_editor.data.ClipItem
import com.dorrabex.qualaza.video_editor.presentation.grid_layout.H1WidgetGrid
import com.dorrabex.qualaza.video_editor.presentation.widgets.DragDirection
import com.dorrabex.qualaza.video_editor.presentation.widgets.reorderableItemOnRelease

// Left-one, right-column layout: a wide first clip beside a column of the other
// clips, with a widget grid laid over both and optional drag-to-reorder.
@Composable
private fun LeftOneRightColumnLayout(
    clips: List<ClipItem>,
    modifier: Modifier = Modifier,
    state: VideoEditorState,
    onAction: (VideoEditorActions.Interaction) -> Unit,
    canReorder: Boolean
) {
    // Height of the right column, used so the first clip matches it
    var firstItemHeightPx by remember {
        // Stays 0 until the column below is first measured, so the first clip is drawn with zero
        // height for one frame and then recomposes at the column's height.
        mutableIntStateOf(0)
    }

    Box(
        modifier = modifier.wrapContentSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.spacedBy(
                space = 4.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // clips must not be empty, since first() throws on an empty list. With a single clip
            // the column has no children and measures 0 high, so this clip collapses to zero
            // height.
            Image(
                painter = painterResource(id = clips.first().source),
                contentDescription = null,
                modifier = Modifier
                    .weight(weight = 2f)
                    .height(
                        height = with(
                            receiver = LocalDensity.current
                        ) {
                            // Converts the column's measured pixels to dp with the current
                            // density, e.g. 450 px at density 3 gives 150 dp.
                            firstItemHeightPx.toDp()
                        }
                    )
                    .let { baseModifier ->
                        if (canReorder) {
                            baseModifier.reorderableItemOnRelease(
                                fromIndex = 0,
                                dataSize = clips.size + 1,
                                scope = rememberCoroutineScope(),
                                onSwiped = { from, to ->
                                    onAction(
                                        VideoEditorActions
                                            .Interaction
                                            .OnVideoSwiped(
                                                from = from,
                                                to = to
                                            )
                                    )
                                },
                                direction = DragDirection.BOTH
                            )
                        } else baseModifier
                    },
                contentScale = ContentScale.FillWidth
            )

            // With weights 2 and 1, the row width left after the 4 dp gap splits two thirds to one
            // third. A 304 dp row gives 200 dp to the first clip and 100 dp to this column.
            Column(
                modifier = Modifier
                    .weight(
                        weight = 1f
                    )
                    .onGloballyPositioned { coordinates ->
                        firstItemHeightPx = coordinates.size.height
                    },
                verticalArrangement = Arrangement.spacedBy(
                    space = 4.dp
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // drop(1) restarts indices at 0, so fromIndex adds 1 to map each item back to its
                // position in clips.
                clips.drop(1).forEachIndexed { index, item ->
                    Image(
                        painter = painterResource(id = item.source),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .let { baseModifier ->
                                if (canReorder) {
                                    baseModifier.reorderableItemOnRelease(
                                        fromIndex = index + 1,
                                        dataSize = clips.size + 1,
                                        scope = rememberCoroutineScope(),
                                        onSwiped = { from, to ->
                                            onAction(
                                                VideoEditorActions
                                                    .Interaction
                                                    .OnVideoSwiped(
                                                        from = from,
                                                        to = to
                                                    )
                                            )
                                        },
                                        direction = DragDirection.BOTH
                                    )
                                } else baseModifier
                            },
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
        }

        // matchParentSize takes the size the Row gave the outer Box without adding to it, so the
        // grid covers exactly the clips. Being declared after the Row, it is drawn on top of them.
        Box(modifier = Modifier.matchParentSize()) {
            H1WidgetGrid(
                layoutType = state.layoutType,
                placements = state.widgetDefinition.placements,
                selectedWidget = state.selectedWidget,
                onAdd = { widgetType, position ->
                    onAction(VideoEditorActions.Interaction.OnWidgetAdd(widget = widgetType, position = position))
                }
            )
        }
    }
}
