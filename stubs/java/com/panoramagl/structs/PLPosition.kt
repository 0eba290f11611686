// Stand-in (see com/panoramagl/PanoramaViewer.kt): a point of the panorama's 3D scene.
package com.panoramagl.structs

class PLPosition(val x: Float, val y: Float, val z: Float)
