// Stand-in (see com/panoramagl/PanoramaViewer.kt): a point on the screen, in pixels.
package com.panoramagl.ios.structs

class CGPoint(val x: Float, val y: Float)
