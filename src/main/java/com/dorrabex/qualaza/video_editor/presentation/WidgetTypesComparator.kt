/*
 * Orders widget types ascending by their type value, using compareValues.
 */
package com.dorrabex.qualaza.video_editor.presentation

import com.dorrabex.qualaza.video_editor.data.WidgetTypes

internal class WidgetTypesComparator<T> : Comparator<WidgetTypes> {
    override fun compare(first: WidgetTypes, second: WidgetTypes): Int =
        compareValues(first.type, second.type)
}
