/*
 * Converts availability data into the WidgetTypes entries whose type string is listed for the
 * model.
 */
package com.dorrabex.qualaza.video_editor.data

fun VideoEditorWidgetAvailabilityDTO.toWidgetList(): List<WidgetTypes> {
    // Output follows the declaration order of entries; unmatched strings are dropped and duplicate
    // strings don't repeat widgets.
    return WidgetTypes.entries.filter { widget ->
        widgetsByModel.widgets.contains(widget.type)
    }
}
