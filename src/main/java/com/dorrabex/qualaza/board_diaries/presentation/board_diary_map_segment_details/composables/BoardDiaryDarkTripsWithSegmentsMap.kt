/*
 * Draws a dark-styled Google Map with the route as a white polyline and a thumbnail marker for
 * each memory video. The camera first centres on the middle of the route's bounds at zoom 11. If
 * there is no route, it uses a fixed fallback point at zoom 6. The map content then moves the
 * camera to fit the whole route. Markers and the polyline are drawn only when route coordinates
 * exist. The private bitmap helper turns a drawable, or an image at a URL, into a sized marker
 * bitmap.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_map_segment_details.composables

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.GoogleMapComposable
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.board_diaries.presentation.models.MemoryMapVideo
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * The size packs width in the high 32 bits and height in the low 32 bits, so (40L shl 32) or 60L
 * gives a 40 by 60 bitmap. The URL image, when present and loaded, wins over the scaled resource.
 * A null URL, an ErrorResult or a non-BitmapDrawable result falls back to the resource.
 */
private suspend fun Context.getMarkerBitmap(@DrawableRes icon: Int, iconUrl: String?, size: Long): Bitmap? {
    val bitmap = BitmapFactory.decodeResource(resources, icon)!!
    // Width is packed in the high 32 bits, height in the low 32 bits.
    val width = size.shr(32).toInt()
    val height = (size and 0xffffffff).toInt()
    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)

    val urlImageBitmap = iconUrl?.let {
        // A new loader is built on every call, and it is tied to this Context.
        val loader = ImageLoader(this)
        val request = ImageRequest.Builder(this)
            .data(iconUrl)
            .allowHardware(false) // Disable hardware bitmaps.
            .size(width, height) // Set the target size to load the image at.
            .build()

        // execute suspends until Coil finishes. The when covers both result types, so the let
        // yields a nullable bitmap.
        when (val result = loader.execute(request)) {
            is SuccessResult -> {
                val drawable = (result.drawable as? BitmapDrawable)?.bitmap
                drawable?.let {
                    val matrix = Matrix()
                    // A 90 degree turn swaps the dimensions, so an image loaded at 40 by 60 comes
                    // back as 60 by 40.
                    matrix.postRotate(90f)
                    Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
                }
            }

            is ErrorResult -> {
                null
            }
        }
    }

    return urlImageBitmap ?: scaledBitmap
}

@Composable
fun BoardDiaryDarkTripsWithSegmentsMap(
    modifier: Modifier = Modifier,
    routeCoordinates: List<LatLng>,
    memoriesVideos: List<MemoryMapVideo>
) {
    val context = LocalContext.current
    // LatLngBounds.Builder.build() needs at least one included point, so it is only called behind
    // the isNotEmpty checks. The builder is made again on every recomposition.
    val routeBounds = LatLngBounds.Builder()
    val cameraPositionState = if (routeCoordinates.isNotEmpty()) {
        routeCoordinates.forEach(routeBounds::include)
        val centerOfRoute = routeBounds.build().center
        // The initializer runs only when the state is first created. Later changes to the route do
        // not recentre the camera through this block.
        rememberCameraPositionState {
            position = CameraPosition(centerOfRoute, 11f, 0f, 0f)
        }
    } else {
        rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(LatLng(42.83333333, 12.83333333), 6f)
        }
    }

    // Kept in remember so the same settings object survives recomposition. Pan and zoom gestures
    // stay on while the on-screen controls are hidden.
    val uiSettings = remember {
        mutableStateOf(
            MapUiSettings(
                compassEnabled = false,
                mapToolbarEnabled = false,
                scrollGesturesEnabled = true,
                zoomControlsEnabled = false,
                zoomGesturesEnabled = true
            )
        )
    }
    // The dark style is read from the raw resource once, when this state is first created.
    val mapProperties = remember {
        mutableStateOf(
            MapProperties(
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.dark_map),
            )
        )
    }
    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        properties = mapProperties.value,
        uiSettings = uiSettings.value
    ) {
        // This check repeats the outer one because routeBounds was only filled in that branch.
        if (routeCoordinates.isNotEmpty()) {
            // Each time the map content recomposes, the camera jumps with no animation to fit
            // every route point, with 250 px of padding.
            cameraPositionState.move(
                CameraUpdateFactory.newLatLngBounds(
                    routeBounds.build(),
                    250
                )
            )

            Polyline(
                points = routeCoordinates,
                clickable = true,
                color = Color.White,
                width = 9f
            )

            // Markers are emitted in list order without keys. A marker slot can therefore be
            // reused by a different video when the list changes.
            memoriesVideos.forEach {
                MemoryVideoMarker(
                    position = it.position,
                    image = it.image
                )
            }
        }
    }
}

@Composable
@GoogleMapComposable
private fun MemoryVideoMarker(
    position: LatLng,
    image: String
) {
    // The marker state takes the latest position passed, so a reused marker slot moves with it.
    val selectedCarMarkerState = rememberMarkerState(position = position)
    selectedCarMarkerState.position = position
    MarkerComposable(
        state = selectedCarMarkerState
    ) {
        // The 48 dp outer box leaves room around the 42 dp thumbnail for the badge in the top-end
        // corner.
        Box(modifier = Modifier.size(48.dp)) {
            Box(
                contentAlignment = Alignment.Center
            ) {
                // Coil loads the image string asynchronously, so the thumbnail may be blank until
                // it arrives.
                Image(
                    painter = rememberAsyncImagePainter(image),
                    contentDescription = "",
                    modifier = Modifier
                        .size(42.dp)
                        .border(
                            width = Tokens.borders.stroke1,
                            color = Color.White,
                            shape = RoundedCornerShape(Tokens.borders.radius2)
                        )
                )

                // Color.Unspecified keeps the play icon's own colours instead of tinting it.
                Icon(
                    painter = painterResource(R.drawable.ic_memory_map_play_video),
                    contentDescription = null,
                    tint = Color.Unspecified,
                    modifier = Modifier.size(18.dp, 20.dp)
                )
            }

            // The badge always shows the fixed text "1" in a white circle.
            Text(
                text = "1",
                style = Tokens.typography.body3.regular,
                color = Color(0xFF252424),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .background(Color.White)
                    .padding(horizontal = Tokens.paddings.p1)
            )
        }
    }
}
