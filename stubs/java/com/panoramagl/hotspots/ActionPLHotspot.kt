// Stand-in (see com/panoramagl/PanoramaViewer.kt): a hotspot of the panorama viewer, placed at a
// pitch and yaw, with its extent as fractions of the image; its listener is the tree's own
// HotSpotListener. PLIHotspot is the hotspot type the panorama and the listener take.
package com.panoramagl.hotspots

import com.panoramagl.PLImage

interface PLIHotspot {
    val pitch: Float
    val yaw: Float
    val width: Float
    val height: Float

    /** Called when a tap lands on the hotspot. */
    fun click()
}

class ActionPLHotspot(
    val listener: HotSpotListener,
    val identifier: Long,
    val image: PLImage,
    pitch: Float,
    yaw: Float,
    override val width: Float,
    override val height: Float,
) : PLIHotspot {
    override var pitch: Float = pitch
        private set
    override var yaw: Float = yaw
        private set

    /** Places the hotspot at x, y given as fractions (0..1) of the flat image's width and height. */
    fun setPosition(x: Float, y: Float) {
        yaw = x * 360f - 180f
        pitch = 90f - y * 180f
    }

    override fun click() = listener.onClick(identifier)
}
