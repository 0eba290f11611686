// Stand-in: androidx.camera:camera-compose is served in no version, and the camera is a device.
// CameraXViewfinder here is a plain dark surface where the preview would show; it takes the
// preview's SurfaceRequest, as the library's does, and draws no frames. The analysis use case
// (ML Kit, bound next to the preview) does not depend on it.
package androidx.camera.compose

import androidx.camera.core.SurfaceRequest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun CameraXViewfinder(
    surfaceRequest: SurfaceRequest,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.background(Color.DarkGray))
}
