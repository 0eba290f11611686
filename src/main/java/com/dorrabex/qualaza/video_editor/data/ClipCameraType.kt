/*
 * Camera kinds for clips, each with a lowercase string form.
 */
package com.dorrabex.qualaza.video_editor.data

enum class ClipCameraType(val type: String) {
    STREET("street"),
    CABIN("cabin"),
    PILOT("pilot")
}
