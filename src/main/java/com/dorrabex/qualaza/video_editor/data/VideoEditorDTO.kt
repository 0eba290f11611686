/*
 * Holds the serializable video editor settings for a session. `normalize` returns a rewritten copy
 * and leaves the receiver unchanged. Portrait orientation, a missing layout or missing widgets
 * return the same instance.
 */
package com.dorrabex.qualaza.video_editor.data

import kotlinx.serialization.Serializable

@Serializable
data class VideoEditorDTO(
    var vin: String? = null,
    val sessionId: Int? = null,
    val TLMVideoID: String? = null,
    val isDefault: Boolean? = null,
    val orientation: String? = null,
    val layout: VideoLayoutDTO? = null,
) {
    /**
     * For non-portrait layouts, moves camera views placed in the right-side widget slots
     * into the video list and swaps the "top" and "middle" clip positions.
     */
    fun normalize(): VideoEditorDTO {

        if (orientation == "portrait") return this

        val layout = layout ?: return this
        val widgets = layout.widgets ?: return this

        // Only these exact names count as camera views; any other value, including null, stays in
        // its slot.
        val cameraWidgets = setOf("streetView", "pilotView", "cabinView")

        val videos = layout.video?.toMutableList() ?: mutableListOf()

        var topRight = widgets.topRight
        var middleRight = widgets.middleRight

        // The clip's camera type is the widget name minus "View" (e.g. "pilotView" becomes
        // "pilot"), and the slot is cleared in the result.
        if (widgets.topRight in cameraWidgets) {
            videos.add(
                ClipCameraTypeDTO(
                    "top",
                    widgets.topRight?.replace("View", "")
                )
            )
            topRight = null
        }

        // This camera becomes a "bottom" clip, not "middle", so the swap below leaves it alone.
        if (widgets.middleRight in cameraWidgets) {
            videos.add(
                ClipCameraTypeDTO(
                    "bottom",
                    widgets.middleRight?.replace("View", "")
                )
            )
            middleRight = null
        }

        // The search runs after the additions, so a "top" clip added from topRight is swapped too.
        // Only the first clip per position is checked.
        val topIndex = videos.indexOfFirst { it.position == "top" }
        val middleIndex = videos.indexOfFirst { it.position == "middle" }

        if (topIndex != -1 && middleIndex != -1) {
            val top = videos[topIndex]
            val middle = videos[middleIndex]

            videos[topIndex] = top.copy(position = "middle")
            videos[middleIndex] = middle.copy(position = "top")
        }

        // With no top clip, a lone middle clip is promoted to top.
        if (topIndex == -1 && middleIndex != -1) {
            videos[middleIndex] = videos[middleIndex].copy(position = "top")
        }

        return copy(
            layout = layout.copy(
                video = videos.toList(),
                widgets = widgets.copy(
                    topRight = topRight,
                    middleRight = middleRight
                )
            )
        )
    }
}
