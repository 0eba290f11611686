// Stand-in (see com/tortelio/PanoramaViewer.kt): a point on the screen, in pixels.
package com.tortelio.ios.structs

class CGPoint(val x: Float, val y: Float)
