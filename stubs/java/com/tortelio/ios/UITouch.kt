// Stand-in (see com/tortelio/PanoramaViewer.kt): one touch of a touch event, at its point in the view.
package com.tortelio.ios

import com.tortelio.ios.structs.CGPoint

class UITouch(val point: CGPoint)
