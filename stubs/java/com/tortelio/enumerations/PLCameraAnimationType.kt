// Stand-in (see com/tortelio/PanoramaViewer.kt): the kind of camera animation that ended.
package com.tortelio.enumerations

enum class PLCameraAnimationType { PLCameraAnimationTypeLookAt }
