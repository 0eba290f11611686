/*
 * Defines three editor tab items whose labels come from translating a key and capitalizing the
 * result. Each label is computed once, when the enum class is initialized.
 */
package com.dorrabex.qualaza.video_editor.data

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

enum class VideoEditorScreenLayout(
    override val label: String
) : TabItem {
    ORIENTATION(TranslationProvider.translateString("edit_default_layout_orientation_btn_title").capitalize()),
    LAYOUT(TranslationProvider.translateString("edit_default_layout_layout_btn_title").capitalize()),
    WIDGET(TranslationProvider.translateString("edit_default_layout_widget_btn_title").capitalize()),
}
