/*
 * Vertical clip slots, each with a lowercase string form.
 */
package com.dorrabex.qualaza.video_editor.data

enum class ClipPosition(val type: String) {
    TOP("top"),
    MIDDLE("middle"),
    BOTTOM("bottom")
}
