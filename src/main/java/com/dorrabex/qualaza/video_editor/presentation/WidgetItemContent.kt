/*
 * Renders one widget entry of a lazy list as a tappable icon, reading the editor state through the
 * provider on each composition. A selected or unavailable widget is greyed out, and a selected one
 * also gets a bin icon on top. A tap removes a selected widget, or adds an available one and then
 * dismisses.
 */
package com.dorrabex.qualaza.video_editor.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.video_editor.data.WidgetSize
import com.dorrabex.qualaza.video_editor.data.WidgetTypes
import com.dorrabex.qualaza.video_editor.presentation.widgets.greyOut
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

@Composable
internal fun LazyItemScope.WidgetItemContent(
    items: List<WidgetTypes>,
    index: Int,
    uiStateProvider: () -> VideoEditorState,
    onWidgetClick: (WidgetTypes) -> Unit,
    onDismiss: () -> Unit,
    onWidgetRemove: (WidgetTypes) -> Unit,
) {
    // index must lie within items, or this throws IndexOutOfBoundsException.
    val item = items[index]

    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        val isSelected = uiStateProvider().widgetDefinition.isWidgetPresent(item)
        // Availability checks only the free positions for this widget's own size, SMALL or LARGE.
        val isAvailable = when (item.size) {
            WidgetSize.SMALL -> uiStateProvider().widgetDefinition.isSmallPositionAvailable()
            WidgetSize.LARGE -> uiStateProvider().widgetDefinition.isLargePositionAvailable()
        }
        // Remembered against every value it captures, so the lambda is rebuilt only when one of
        // them changes.
        val onClick = remember(isSelected, isAvailable, onWidgetClick, item, onDismiss, onWidgetRemove) {
            {
                // Selection wins: a placed widget is removed even with no free slot, and an
                // unplaced widget with no free slot ignores taps.
                when {
                    isSelected -> onWidgetRemove(item)
                    isAvailable -> {
                        onWidgetClick(item)
                        onDismiss()
                    }
                }
            }
        }
        Image(
            painterResource(id = item.iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                // Greyed out when already placed or when no free position of its size is left
                .greyOut(isSelected || !isAvailable)
                .height(Tokens.paddings.p8)
                .clickableRippleEffects(onClick = onClick),
        )

        // Drawn after the main icon so the centred bin sits over it.
        when (isSelected) {
            false -> {
            }
            true -> {
                Image(
                    painter = painterResource(id = R.drawable.ic_bin),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }
    }
}
