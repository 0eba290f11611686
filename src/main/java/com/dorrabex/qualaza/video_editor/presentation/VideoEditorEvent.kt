/*
 * Sealed signals the video editor sends out once a layout is saved or a widget is placed.
 */
package com.dorrabex.qualaza.video_editor.presentation

sealed interface VideoEditorEvent{
  data object OnSaved : VideoEditorEvent
  data object OnWidgetPlaced : VideoEditorEvent
}
