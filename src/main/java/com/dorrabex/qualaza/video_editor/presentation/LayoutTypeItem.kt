/*
 * Draws one layout option in a lazy list as a rounded, padded box holding the layout's icon, and
 * reports a tap as OnLayoutChanged for that layout. An option counts as selected when it equals
 * uiState.layoutType, and the two colors swap with that state: selected shows a white box with a
 * dark label-colored icon, unselected a dark active box with a white icon.
 */
package com.dorrabex.qualaza.video_editor.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.video_editor.data.LayoutType
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LayoutTypeItem(
    scope: LazyItemScope,
    index: Int,
    items: List<LayoutType>,
    uiState: VideoEditorState,
    white: Color,
    onInteraction: (VideoEditorActions.Interaction) -> Unit
) = with(scope) {
    // index must lie within items, or this lookup throws.
    val item = items[index]
    // Clip comes before background so the fill follows the rounded corners, and clickable comes
    // before padding so the padding is part of the tap area.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.borders.radius3))
            .background(
                if (item == uiState.layoutType)
                    white
                else
                    Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1
            )
            .clickable { onInteraction.invoke(VideoEditorActions.Interaction.OnLayoutChanged(item)) }
            .padding(Tokens.paddings.p3),
        contentAlignment = Alignment.TopStart,
        content = {
            Icon(
                painter = painterResource(item.resId),
                contentDescription = null,
                tint = if (item == uiState.layoutType)
                    Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label1
                else
                    white
            )
        })
}
