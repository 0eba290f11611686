// Stand-in (see com/panoramagl/PanoramaViewer.kt): the kind of camera animation that ended.
package com.panoramagl.enumerations

enum class PLCameraAnimationType { PLCameraAnimationTypeLookAt }
