/*
 * Holds the orientation strings that toLayoutType matches against VideoEditorDTO.orientation.
 */
package com.dorrabex.qualaza.video_editor.data

import kotlinx.serialization.Serializable

@Serializable
enum class OrientationMode(val value: String) {
    VERTICAL("portrait"),
    HORIZONTAL("landscape")
}
