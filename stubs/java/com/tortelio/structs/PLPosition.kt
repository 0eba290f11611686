// Stand-in (see com/tortelio/PanoramaViewer.kt): a point of the panorama's 3D scene.
package com.tortelio.structs

class PLPosition(val x: Float, val y: Float, val z: Float)
