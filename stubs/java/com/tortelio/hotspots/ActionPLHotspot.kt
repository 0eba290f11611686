// Stand-in (see com/tortelio/PanoramaViewer.kt): a hotspot of the panorama viewer, placed at a
// pitch and yaw, with its extent as fractions of the image; its listener is the tree's own
// HotSpotListener.
package com.tortelio.hotspots

import com.tortelio.PLImage

class ActionPLHotspot(
    val listener: HotSpotListener,
    val identifier: Long,
    val image: PLImage,
    val pitch: Float,
    val yaw: Float,
    val width: Float,
    val height: Float,
)
