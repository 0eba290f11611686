/*
 * Shows a full-screen video from a Uri inside a Compose layout by embedding a platform VideoView,
 * which starts playing once prepared and reports the end of playback through a callback. When
 * enabled, a transparent toolbar overlays the top edge, and its start icon forwards to the close
 * callback.
 */
package qualaza.lamborghini.widgets.composables

import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun LamboVideoLoaderComposable(
    videoUri: Uri,
    showToolbar: Boolean = false,
    onToolbarCloseClick: (() -> Unit)? = null,
    onVideoComplete : (() -> Unit)? = null
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ){
        // AndroidView runs the factory only when the view is first created, so the video Uri and
        // listeners are set once and are not reapplied on recomposition.
        AndroidView(
            factory = { context ->
                VideoView(context).apply {
                    setVideoURI(videoUri)
                    // Playback starts from the prepared callback, not right after setting the Uri.
                    setOnPreparedListener { mediaPlayer ->
                        start()
                    }
                    setOnCompletionListener {
                        onVideoComplete?.invoke()
                    }
                }
            },
            modifier = Modifier.fillMaxHeight()
        )

        // The toolbar comes after the video in the Box, so it is drawn above it.
        if(showToolbar) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth()
            ) {
                LamboToolbarComposable(
                    style = LamboToolbarStyle.TRANSPARENT,
                    onStartIconClick = { onToolbarCloseClick?.invoke() }
                )
            }
        }
    }
}
