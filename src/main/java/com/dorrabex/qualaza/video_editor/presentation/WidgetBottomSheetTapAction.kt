/*
 * Handles a tap on one widget: if the widget is absent and canAdd holds, onWidgetClick runs and
 * then onDismiss; if it is present, onWidgetRemove runs; if it is absent without canAdd, nothing
 * happens. Null callbacks are skipped.
 */
package com.dorrabex.qualaza.video_editor.presentation

import com.dorrabex.qualaza.video_editor.data.WidgetTypes

internal class WidgetBottomSheetTapAction(
    private val isWidgetPresent: Boolean,
    private val canAdd: Boolean,
    private val onWidgetClick: ((WidgetTypes) -> Unit)?,
    private val widget: WidgetTypes,
    private val onDismiss: (() -> Unit)?,
    private val onWidgetRemove: ((WidgetTypes) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        if (!isWidgetPresent && canAdd) {
            onWidgetClick?.invoke(widget)
            onDismiss?.invoke()
        }
        if (isWidgetPresent) onWidgetRemove?.invoke(widget)
    }
}
