package com.dorrabex.qualaza.video_editor.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.video_editor.data.VideoEditorScreenLayout
import com.dorrabex.qualaza.video_editor.data.WidgetTypes
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
private fun WidgetBottomSheet(
    onDismiss: (() -> Unit)? = null,
    uiStateProvider: () -> VideoEditorState,
    onWidgetRemove: ((WidgetTypes) -> Unit)? = null,
    onWidgetClick: ((WidgetTypes) -> Unit)? = null,
) {
    // The background and the title colour both come from the LIGHT scheme. The sheet therefore
    // keeps light styling whatever theme surrounds it, and the title stays readable against it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base1)
            .padding(
                top = Tokens.paddings.p0,
                bottom = Tokens.paddings.p5
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = TranslationProvider.translateString(
                "edit_default_layout_widget_modal_title"
            ),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1,
            style = Tokens.typography.body3.regular
        )
        SpacerP4()
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = Tokens.paddings.p3),
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
        ) {
            // Camera views are not offered as selectable widgets
            val widgets = uiStateProvider().widgetList
                .filter {!listOf<String>(
                    "cabinview",
                    "pilotview",
                    "streetview"
                ).contains(it.type.lowercase())
                }
                .sortedBy { it.type }
            // The exclusion check ignores case, but sortedBy compares the raw type strings, so
            // uppercase types sort before lowercase ones ("Speed" comes before "gear"). Each item
            // shows only the type string, and if every widget is excluded the row is empty.
            items(widgets) { widget ->

                Text(
                    text = widget.type
                )
            }
        }
    }
}

/**
 * With no else branch, this when must cover every VideoEditorScreenLayout value. A new value will
 * not compile until it gets a title here.
 */
private fun getTitleBasedOnSelectedTab(selectedTab: VideoEditorScreenLayout): String = when(selectedTab) {
    VideoEditorScreenLayout.ORIENTATION -> TranslationProvider.translateString(
        "edit_default_layout_orientation_descr"
    )
    VideoEditorScreenLayout.LAYOUT -> TranslationProvider.translateString(
        "edit_default_layout_layout_descr"
    )
    VideoEditorScreenLayout.WIDGET -> TranslationProvider.translateString(
        "edit_default_layout_widget_descr"
    )
}
