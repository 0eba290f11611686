/*
 * Sealed hierarchy of user intents for the video editor screen. It is split into Navigation and
 * Interaction, so a `when` handler can branch on the group and then exhaustively on each case.
 */
package com.dorrabex.qualaza.video_editor.presentation

import com.dorrabex.qualaza.video_editor.data.LayoutType
import com.dorrabex.qualaza.video_editor.data.VideoEditorScreenLayout
import com.dorrabex.qualaza.video_editor.data.WidgetTypes
import com.dorrabex.qualaza.video_editor.data.WidgetsPosition

sealed interface VideoEditorActions{
    sealed interface Navigation: VideoEditorActions {
        data object GoBack: Navigation
    }
    sealed interface Interaction: VideoEditorActions {
        data class OnTabChanged(
            val tabLayout: VideoEditorScreenLayout
        ): Interaction

        data class OnLayoutChanged(
            val layout: LayoutType
        ): Interaction

        data class OnWidgetSelected(
            val widget: WidgetTypes
        ): Interaction

        /**
         * Carries only the widget, so removal names a widget by its type, while adding also needs
         * a WidgetsPosition.
         */
        data class OnWidgetRemove(
            val widget: WidgetTypes
        ): Interaction

        data class OnWidgetAdd(
            val widget: WidgetTypes,
            val position: WidgetsPosition
        ): Interaction

        /**
         * from and to are plain Ints, and nothing here limits their range.
         */
        data class OnVideoSwiped(
            val from: Int,
            val to: Int
        ): Interaction

        data object OnSavedSuccessfully: Interaction

        data object OnEdit: Interaction
    }
}
