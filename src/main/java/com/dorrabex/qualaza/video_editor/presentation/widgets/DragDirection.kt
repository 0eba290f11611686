/*
 * Lists three drag direction options: vertical, horizontal, or both.
 */
package com.dorrabex.qualaza.video_editor.presentation.widgets

enum class DragDirection {
    VERTICAL,
    HORIZONTAL,
    BOTH
}
