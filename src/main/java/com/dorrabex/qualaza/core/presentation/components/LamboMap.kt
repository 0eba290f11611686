/*
 * Draws a Compose Google Map that can show one marker, three circles around that marker, route
 * polylines with optional end markers, clustered items and extra content from the caller. The
 * camera gets its position in one of three ways. With no routes, it starts at the marker position
 * shifted by the configured offset. With a circle radius, it animates to fit the circle. With
 * routes, it fits every route point and can then be shifted, scrolled or zoomed. The marker icon
 * loads asynchronously into remembered state, and the marker is drawn only after that state is
 * set. The private helpers turn drawables or downloaded images into bitmaps for map icons.
 */
package com.dorrabex.qualaza.core.presentation.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toIntSize
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.SphericalUtil
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.clustering.Clustering
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.utils.LocalJsonReader
import com.dorrabex.qualaza.core.data.utils.defaultMapPosition
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * A layer whose list or configuration is null is not drawn. `mainCircleRadius` is in meters,
 * because it goes to `SphericalUtil.computeOffset` and to `Circle`.
 */
@Composable
fun LamboMap(
    modifier: Modifier = Modifier.fillMaxSize(),
    mapConfiguration: MapConfiguration = MapConfiguration(),
    routeConfiguration: RouteConfiguration = RouteConfiguration.default(),
    markerConfiguration: MarkerConfiguration? = null,
    clusterItems: List<LamboClusterItem>? = null,
    routes: List<TwoPointsRouteConfiguration>? = null,
    mainCircleRadius: Double? = null,
    isForBoardDiaries: Boolean = false,
    onClusterItemClick: ((LamboClusterItem) -> Unit)? = null,
    clusterItemContent: (@Composable (LamboClusterItem) -> Unit)? = null,
    additionalMapContent: (@Composable () -> Unit)? = null,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // When there is no marker configuration, `defaultMapPosition` is used, so the circles and the
    // circle bounds are still centred on a real point.
    val markerPosition = markerConfiguration?.position ?: defaultMapPosition
    // This stays null until the icon effect below finishes, and the marker is left out of the map
    // until then.
    val markerIcon = remember {
        mutableStateOf<BitmapDescriptor?>(null)
    }
    // This remembered state keeps its first position, and it is the centre for all three circles.
    val markerState = rememberMarkerState(position = markerPosition)
    // With routes, the camera starts unpositioned, and only the route effect further down moves
    // it.
    val cameraPositionState = if (routes == null) {
        rememberCameraPositionState {
            position = CameraPosition
                .fromLatLngZoom(markerPosition.applyOffset(mapConfiguration.offset), mapConfiguration.zoom)
        }
    } else {
        rememberCameraPositionState { }
    }
    LaunchedEffect(Unit) {
        MapsInitializer.initialize(context)
    }

    // This effect is keyed only on `iconUrl`. Changing the icon resource, size or configuration
    // object while keeping the URL does not reload the bitmap.
    LaunchedEffect(markerConfiguration?.iconUrl) {
        if (markerConfiguration != null) {
            val bitmap = getMarkerBitmap(
                context = context,
                icon = markerConfiguration.icon,
                iconUrl = markerConfiguration.iconUrl,
                size = with(density) { markerConfiguration.size.toSize().toIntSize() }
            )
            markerIcon.value = BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    // The radius is widened by 20% so the circle doesn't touch the screen edge. For 1000 m, points
    // 1200 m to the north, east, south and west set the bounds, and 32dp of padding is added.
    LaunchedEffect(mainCircleRadius) {
        if (mainCircleRadius != null) {
            val radiusWithExtraSpace = mainCircleRadius * 1.2
            val bounds = LatLngBounds.builder()
                .include(SphericalUtil.computeOffset(markerPosition, radiusWithExtraSpace, 0.0))
                .include(SphericalUtil.computeOffset(markerPosition, radiusWithExtraSpace, 90.0))
                .include(SphericalUtil.computeOffset(markerPosition, radiusWithExtraSpace, 180.0))
                .include(SphericalUtil.computeOffset(markerPosition, radiusWithExtraSpace, 270.0))
                .build()
            val padding = with(density) { 32.dp.toPx().toInt() }
            cameraPositionState.animate(
                update = CameraUpdateFactory.newLatLngBounds(bounds, padding),
            )
        }
    }

    // When `routes` is null or empty, no route effect runs and the camera stays wherever the other
    // paths left it.
    if (routes != null && routes.isNotEmpty()) {
        // This effect restarts only when the first route changes. Edits that touch only later
        // routes do not refit the camera.
        LaunchedEffect(routes[0].start, routes[0].end, routes[0].route) {
            // The bounds start from the first route's start and the last route's end, and then
            // take every point of every route.
            val bounds = LatLngBounds.builder()
                .include(routes[0].start)
                .include(routes.last().end)
            val mainRoute = mutableListOf<LatLng>()
            routes.forEach { route ->
                mainRoute.addAll(route.route)
            }
            mainRoute.forEach {
                bounds.include(it)
            }
            val padding = with(density) {
                mapConfiguration
                    .cameraPadding
                    .toPx()
                    .toInt()
            }

            val originalBounds = bounds.build()
            // Moves the bounds' center vertically by a fraction of the latitude span, keeping the span
            val finalBounds = if (mapConfiguration.verticalCenterShiftFraction != 0f) {
                // Worked example: with north 46 and south 44, the centre is 45 and the span is 2.
                // A fraction of 0.25 moves the centre to 45.5, giving bounds 44.5 to 46.5. The
                // longitudes stay as they were.
                val centerLat = (originalBounds.northeast.latitude + originalBounds.southwest.latitude) / 2.0
                val latSpan = originalBounds.northeast.latitude - originalBounds.southwest.latitude
                val shiftedCenterLat = centerLat + (mapConfiguration.verticalCenterShiftFraction * latSpan)
                val halfSpan = latSpan / 2.0
                LatLngBounds(
                    LatLng(shiftedCenterLat - halfSpan, originalBounds.southwest.longitude),
                    LatLng(shiftedCenterLat + halfSpan, originalBounds.northeast.longitude)
                )
            } else {
                originalBounds
            }
            // Each `animate` suspends until its animation ends, so the scroll and the zoom act on
            // the fitted view in this order. Outside board diaries, a fixed 150 px padding is used
            // instead of `cameraPadding`.
            cameraPositionState.animate(
                update = CameraUpdateFactory.newLatLngBounds(finalBounds, if (isForBoardDiaries) padding else 150),
            )
            if (isForBoardDiaries) {
                // For board diaries, the fitted camera is then scrolled 200 px along the screen's
                // y axis.
                cameraPositionState.animate(
                    update = CameraUpdateFactory.scrollBy(0f, 200f)
                )
            }
            // `additionalZoom` changes the zoom relative to the fitted zoom, for example +1 on a
            // fit at 12 gives 13.
            if (mapConfiguration.additionalZoom != 0f) {
                cameraPositionState.animate(
                    update = CameraUpdateFactory.zoomBy(mapConfiguration.additionalZoom)
                )
            }
        }
    }
    // The satellite style uses the hybrid map type and gets no JSON styling. Every other style
    // reads its JSON file on each recomposition, and a null style applies no style options.
    val mapType = if (mapConfiguration.style == LamboMapStyle.SATELLITE) MapType.HYBRID else MapType.NORMAL
    val mapProperties: MapProperties = MapProperties(
        mapStyleOptions = mapConfiguration.style?.let {
            if (mapConfiguration.style == LamboMapStyle.SATELLITE) {
                null
            } else {
                MapStyleOptions(
                    LocalJsonReader(context).readLocalJson(mapConfiguration.style.jsonConfigFileName),
                )
            }
        },
        mapType = mapType
    )

    // A single `gestureEnabled` flag switches scroll, tilt and zoom gestures together. The compass
    // and the zoom buttons are always hidden.
    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        properties = mapProperties,
        uiSettings = MapUiSettings(
            compassEnabled = false,
            scrollGesturesEnabled = mapConfiguration.gestureEnabled,
            tiltGesturesEnabled = mapConfiguration.gestureEnabled,
            zoomControlsEnabled = false,
            zoomGesturesEnabled = mapConfiguration.gestureEnabled
        ),
        contentPadding = mapConfiguration.paddingValues
    ) {
        additionalMapContent?.invoke()
        // Each route adds its optional start and end markers, anchored at the bottom centre so the
        // icon's tip sits on the point. It then adds a polyline, and every polyline shares one
        // `routeConfiguration`.
        routes?.forEach {
            if (it.startIconRes != null) {
                Marker(
                    state = rememberMarkerState(position = it.start),
                    anchor = Offset(0.5f, 1f),
                    icon = bitmapDescriptorFromVector(context, it.startIconRes),
                )
            }
            if (it.endIconRes != null) {
                Marker(
                    state = rememberMarkerState(position = it.end),
                    anchor = Offset(0.5f, 1f),
                    icon = bitmapDescriptorFromVector(context, it.endIconRes),
                )
            }
            Polyline(
                points = it.route,
                color = routeConfiguration.color,
                endCap = routeConfiguration.endCap,
                jointType = routeConfiguration.jointType,
                startCap = routeConfiguration.startCap,
                width = routeConfiguration.width,
            )
        }
        // These are a filled disc at the full radius plus rings at 30% and 60%. For 1000 m, the
        // rings fall at 300 m and 600 m.
        if (mainCircleRadius != null) {
            Circle(
                center = markerState.position,
                fillColor = Color(0x8034C759),
                radius = mainCircleRadius,
                strokeColor = Color.Transparent,
                strokeWidth = 1f
            )
            Circle(
                center = markerState.position,
                fillColor = Color.Transparent,
                radius = mainCircleRadius * 0.3,
                strokeColor = Color(0x80FFA500),
                strokeWidth = 1f
            )
            Circle(
                center = markerState.position,
                fillColor = Color.Transparent,
                radius = mainCircleRadius * 0.6,
                strokeColor = Color(0x40FFA500),
                strokeWidth = 1f
            )
        }
        // The marker appears only when there is a configuration, it is visible and its icon has
        // finished loading.
        if (markerConfiguration != null && markerConfiguration.isVisible && markerIcon.value != null) {
            Marker(
                state = markerState,
                anchor = markerConfiguration.offset,
                icon = markerIcon.value,
                rotation = markerConfiguration.rotation.toFloat(),
                onClick = { true }
            )
        }

        if (clusterItems != null) {
            // Cluster taps return false, so the map keeps its default handling. Item taps call the
            // caller's callback first and then also return false.
            Clustering(
                items = clusterItems,
                onClusterClick = { false },
                onClusterItemClick = {
                    onClusterItemClick?.let { click -> click(it) }
                    false
                },
                clusterContent = { cluster ->
                    LamboClusterBadge(cluster.size)
                },
                clusterItemContent = clusterItemContent
            )
        }
    }
}

@Preview
@Composable
fun PreviewLamboMap() {
    LamboMap()
}

/**
 * The cluster count is drawn over a 40dp yellow marker image. The 5dp bottom padding lifts the
 * text toward the head of the pin.
 */
@Composable
fun LamboClusterBadge(size: Int) {
    Box(
        contentAlignment = Alignment.Center
    ) {
        Image(
            modifier = Modifier.size(40.dp),
            painter = painterResource(id = R.drawable.ic_yellow_marker),
            contentDescription = null,
        )

        Text(
            modifier = Modifier.padding(bottom = 5.dp),
            text = size.toString(),
            color = Color.Black,
            style = Tokens.typography.label3.regular
        )
    }
}

@Preview
@Composable
fun PreviewLamboClusterBadge() {
    LamboClusterBadge(5)
}

/**
 * The drawable is drawn at its intrinsic size onto an ARGB_8888 bitmap. `requireNotNull` throws
 * when the resource cannot be loaded.
 */
private fun bitmapDescriptorFromVector(context: Context, resId: Int): BitmapDescriptor {
    val drawable = requireNotNull(AppCompatResources.getDrawable(context, resId))
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth,
        drawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.draw(canvas)

    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * This first renders the resource drawable at the requested pixel size as a fallback. When there
 * is a URL, it downloads the image at the same size with Coil and returns it rotated 90°. The
 * fallback is returned when the request fails or the result is not a `BitmapDrawable`.
 */
private suspend fun getMarkerBitmap(
    context: Context,
    @DrawableRes icon: Int,
    iconUrl: String?,
    size: IntSize
): Bitmap {
    val drawable = AppCompatResources.getDrawable(context, icon)
        ?: throw IllegalArgumentException("Marker icon drawable not found. resId=$icon")

    // Width and height are kept at 1 or more because `toBitmap` needs positive sizes, so a zero
    // size gives a 1×1 bitmap.
    val w = size.width.coerceAtLeast(1)
    val h = size.height.coerceAtLeast(1)
    val defaultBitmap = drawable.toBitmap(w, h, Bitmap.Config.ARGB_8888)
    if (iconUrl == null) return defaultBitmap

    // A new `ImageLoader` is created on every call, so nothing is shared between loads.
    val loader: ImageLoader = ImageLoader(context)
    val request = ImageRequest.Builder(context)
        .data(iconUrl)
        .allowHardware(false)
        .size(w, h)
        .build()
    val result = loader.execute(request) as? SuccessResult
    val imageBitmap = (result?.drawable as? BitmapDrawable)?.bitmap
    return imageBitmap?.let { org ->
        val matrix = Matrix().apply { postRotate(90f) }
        Bitmap.createBitmap(org, 0, 0, org.width, org.height, matrix, true)
    } ?: defaultBitmap

}

fun LatLng.applyOffset(offset: Offset): LatLng {
    // The offset's x is added to latitude and its y to longitude. For example, (45, 9) with an
    // offset of (0.01, 0) gives (45.01, 9).
    return LatLng(this.latitude + offset.x, this.longitude + offset.y)
}
