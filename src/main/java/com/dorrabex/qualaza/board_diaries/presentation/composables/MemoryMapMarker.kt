/*
 * Draws one map marker for a memory video: a 60 dp white rounded square with the memory's image
 * cropped to fill it, a play icon centred over it, and a small yellow tag with the two-digit index
 * at its top-right corner. The image loads asynchronously through Coil, and the marker is redrawn
 * when that load changes state, so the picture shows up once it arrives.
 */
package com.dorrabex.qualaza.board_diaries.presentation.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.rememberMarkerState
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.board_diaries.presentation.models.MemoryVideoUI
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagDefaults
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun MemoryMapMarker(index: Int, memoryVideo: MemoryVideoUI) {
    val context = LocalContext.current
    // Hardware bitmaps are turned off for this request so that Coil returns an ordinary bitmap,
    // because the marker content is drawn off-screen into a bitmap and not shown as live UI.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(memoryVideo.imageURL)
            .allowHardware(false)
            .build()
    )

    // A memory without coordinates is placed at 0,0. The marker state takes the latest position
    // passed, so a reused marker slot moves with it.
    val position = memoryVideo.memoryCoordinates ?: LatLng(0.0, 0.0)
    val markerState = rememberMarkerState(position = position)
    markerState.position = position
    // The painter's load state is the key because the marker content is captured as an image, and
    // only a changed key, such as going from loading to success, redraws it. Without this key, the
    // marker would keep its empty placeholder.
    MarkerComposable(
        keys = *arrayOf(painter.state),
        state = markerState
    ) {
        // The outer box is 14 dp taller than the image square, which is pinned to the bottom, so
        // the index tag at the top-right sits partly above the picture.
        Box(modifier = Modifier.width(60.dp).height(74.dp)) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(Tokens.borders.radius2))
                    .size(60.dp)
                    .background(Color.White)
                    .align(Alignment.BottomCenter)
            ) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop
                )

                Icon(
                    painter = painterResource(id = R.drawable.ic_outlined_play_hexagon),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center)
                )
            }

            // Indexes below 10 are zero-padded to two digits, so index 3 shows "03" and 12 shows
            // "12". Indexes come from forEachIndexed, so the first marker shows "00".
            LamboTagSmall(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = Tokens.paddings.p0),
                text = if (index < 10) "0$index" else "$index",
                colors = LamboTagDefaults(ComponentTheme.DARK).yellowTag()
            )
        }
    }
}
