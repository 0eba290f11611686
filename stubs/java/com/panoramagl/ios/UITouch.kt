// Stand-in (see com/panoramagl/PanoramaViewer.kt): one touch of a touch event, at its point in the view.
package com.panoramagl.ios

import com.panoramagl.ios.structs.CGPoint

class UITouch(val point: CGPoint)
