/*
 * Extensions that give a layout's orientation and find widget types by string.
 */
package com.dorrabex.qualaza.video_editor.data

/**
 * This when has no else, so any new LayoutType must be added here before it compiles.
 */
fun LayoutType.orientation(): OrientationMode = when (this) {
    LayoutType.H1_FULL, LayoutType.H2_SIDE_BY_SIDE, LayoutType.H1_LEFT_2_RIGHT_COLUMN -> OrientationMode.HORIZONTAL
    LayoutType.V2_STACK, LayoutType.V3_STACK -> OrientationMode.VERTICAL
}


public fun String.toWidgetTypes(): WidgetTypes? {
    // Returns the first entry whose type equals the string exactly, or null.
    WidgetTypes.entries.forEach {
        if(it.type == this){
            return it
        }
    }

    return null
}
