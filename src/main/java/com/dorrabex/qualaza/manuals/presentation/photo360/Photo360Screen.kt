/*
 * Shows a manual's panorama and the hotspots on it, choosing between a spherical 360 view drawn by
 * PanoramaGL and a wide flat image that scrolls sideways, based on the manual type held in the
 * view model's state. Photo360ScreenRoot loads the manual by id, turns interactions into view
 * model calls or navigation, and passes one shared onInteraction lambda down. The spherical view
 * keeps its PLManager, panorama, hotspot id counter and flags in remembered state, so the
 * AndroidView factory, update and onRelease blocks and a lifecycle observer all act on the same
 * objects. Both views place hotspots from the coordinates' normalised points and report clicks
 * back through onInteraction.
 */
package com.dorrabex.qualaza.manuals.presentation.photo360

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.core.graphics.createBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.SubcomposeAsyncImage
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.manuals.data.mappers.ManualType
import com.dorrabex.qualaza.manuals.data.mappers.VM360Coordinate
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import com.panoramagl.PLImage
import com.panoramagl.PLManager
import com.panoramagl.PLSphericalPanorama
import com.panoramagl.hotspots.ActionPLHotspot
import com.panoramagl.hotspots.HotSpotListener
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable: it collects the view model state with lifecycle awareness and picks a screen
 * once the panorama type is known.
 */
@Composable
fun Photo360ScreenRoot(
    id: String,
    viewModel: Photo360ViewModel = koinViewModel(),
    onNavigation: (Photo360Actions.Navigation) -> Unit
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Remembered on viewModel and onNavigation, so child screens receive the same lambda instance
    // across recompositions unless one of those changes.
    val onInteraction = remember(viewModel, onNavigation) {
        { action: Photo360Actions.Interaction ->
            when (action) {
                is Photo360Actions.Interaction.OnUpdateGyro -> {
                    viewModel.updateIsGyro(action.enableGyro)
                }
                is Photo360Actions.Interaction.OnUpdateImageApplied -> {
                    viewModel.updateImageApplied(action.imageApplied)
                }
                is Photo360Actions.Interaction.OnHotspotClick -> {
                    // The type is compared with the lowercased literal, so only an exact "card"
                    // opens the manual detail; any other value, including "CARD", opens another
                    // 360 manual.
                    if (action.type == "CARD".lowercase()) {
                        onNavigation(Photo360Actions.Navigation.GoToManualDetail(action.manualId))
                    } else {
                        onNavigation(Photo360Actions.Navigation.GoToNew360Manual(action.manualId))
                    }
                }
            }
            Unit // Ensure this lambda returns Unit
        }
    }

    // Keyed on id, so a new id reloads the manual, while recompositions with the same id do not.
    LaunchedEffect(id) {
        viewModel.getVirtualManualById(id)
    }
    // Keyed on Unit, so the screen view is sent once per entry into composition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Manuals.Screen.ThreeSixtyView)
    }

    // While panorama360 is null or its type is neither case, nothing is composed here, not even
    // the nav bar.
    when (state.panorama360?.type) {
        ManualType.IMAGE360 -> Photo360Screen(state, onNavigation, onInteraction)
        ManualType.IMAGE -> PhotoFlatPanoramaScreen(state, onNavigation, onInteraction)
        else -> {System.out.print("Photo360ScreenRoot: Panorama not ready yet or unknown type")}
    }
}

/**
 * Spherical panorama screen that hosts a PLManager inside an AndroidView and drives it from
 * Compose state and lifecycle events.
 */
@Composable
fun Photo360Screen(
    state: Photo360State,
    onNavigation: (Photo360Actions.Navigation) -> Unit,
    onInteraction: (Photo360Actions.Interaction) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // Holds the manager created in the factory; onRelease clears it, and the lifecycle effect
    // below restarts whenever it changes.
    val managerRef = remember { mutableStateOf<PLManager?>(null) }
    val panoramaRef = remember { mutableStateOf<PLSphericalPanorama?>(null) }
    // Records which coordinate each hotspot id was made from; it is cleared and refilled together
    // with the hotspots.
    val coordinatesMap = remember { mutableStateMapOf<Long, VM360Coordinate>() }
    // Counter used for hotspot identifiers; reset to 0 before hotspots are rebuilt, so the first
    // hotspot gets id 1.
    val lastId = remember { mutableLongStateOf(0L) }
    // Keyed on the image URL and the coordinates' hash, so a new image or a changed coordinate
    // list yields a fresh false flag and the update block rebuilds the hotspots.
    val hotspotsAdded = remember(state.panorama360?.imageUrl, state.panorama360?.coordinates.hashCode()) { mutableStateOf(false) }

    // Load bitmap asynchronously off the main thread
    val panoramaBitmap by produceState<Bitmap?>(initialValue = null, key1 = state.panorama360?.imageUrl) {
        // Reruns only when the image URL changes; any failure leaves the bitmap null, and
        // applyImageIfNeeded then never sets an image.
        value = try {
            withContext(Dispatchers.IO) {
                loadPanoramaBitmap(context, state)
            }
        } catch (e: Throwable) {
            null
        }
    }

    // Lets the observer read the latest gyro flag without being re-registered each time the flag
    // flips.
    val useGyro by rememberUpdatedState(state.useGyro)

    // Keyed on managerRef.value so the observer is added again once the factory stores a manager,
    // and removed and re-added if the manager is replaced.
    DisposableEffect(lifecycle, managerRef.value) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // The gyro is started again on resume only if it is enabled, matching the stop
                    // done on pause.
                    managerRef.value?.onResume()
                    if (useGyro) {
                        managerRef.value?.startSensorialRotation()
                    }
                }
                Lifecycle.Event.ON_PAUSE -> {
                    managerRef.value?.stopSensorialRotation()
                    managerRef.value?.onPause()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    managerRef.value?.stopSensorialRotation()
                    managerRef.value?.onDestroy()
                }
                else -> Unit
            }
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    Box(Modifier.fillMaxSize()) {
        // Only compose the panorama view if we have panorama data
        if (state.panorama360 != null) {
            // The factory runs once per view, while update runs on every recomposition that reads
            // changed state, so the image and hotspot steps are repeated there because the bitmap
            // can arrive after the view exists.
            AndroidView(
                factory = { ctx ->
                    val container = object : FrameLayout(ctx) {
                        // Override that only calls super, so the touch listener below has a click
                        // to trigger.
                        override fun performClick(): Boolean {
                            return super.performClick()
                        }
                    }
                    val manager = PLManager(context)
                    manager.setContentView(container)
                    manager.setZoomEnabled(false)
                    manager.setAccelerometerEnabled(false)
                    manager.onCreate()
                    val panorama = PLSphericalPanorama()

                    panorama.camera.zoomFactor = 1.0f

                    // Initial camera orientation
                    val initialYaw = Math.toDegrees(acos(0.46885473)).toFloat() - 90f
                    val initialPitch = Math.toDegrees(atan2(0.0249707, 0.88292223)).toFloat() - 90f

                    panorama.camera.lookAt(
                        initialYaw,
                        initialPitch
                    )
                    panoramaRef.value = panorama
                    manager.panorama = panorama

                    applyImageIfNeeded(state, panoramaBitmap, onInteraction, panoramaRef)
                    panorama.removeAllHotspots()
                    coordinatesMap.clear()
                    lastId.value = 0

                    addHotspotsIfNeeded(state, coordinatesMap, context, panoramaRef, hotspotsAdded, lastId, onInteraction)
                    hotspotsAdded.value = true

                    // Forward touches to the panorama manager
                    container.setOnTouchListener { v, event ->
                        // Call performClick on ACTION_UP for accessibility
                        if (event.action == MotionEvent.ACTION_UP) {
                            v.performClick()
                        }
                        // Shifts the event in place by 84 pixels on the y axis before the manager
                        // handles it; the manager's result becomes the listener's return value.
                        event.offsetLocation(0f, 84f)
                        // Pass the shifted event to the panorama manager
                        manager.onTouchEvent(event)
                    }

                    managerRef.value = manager
                    container
                },
                modifier = Modifier.fillMaxSize(),
                update = {
                    applyImageIfNeeded(state, panoramaBitmap, onInteraction, panoramaRef)
                    val panorama = panoramaRef.value
                    if (!hotspotsAdded.value && panorama != null) {
                        // Runs only once after the flag is reset by a new image URL or coordinate
                        // list, clearing the old hotspots before adding the new ones.
                        panorama.removeAllHotspots()
                        coordinatesMap.clear()
                        lastId.value = 0
                        addHotspotsIfNeeded(state, coordinatesMap, context, panoramaRef, hotspotsAdded, lastId, onInteraction)
                        hotspotsAdded.value = true
                    }
                    managerRef.value?.let { manager ->
                        if (state.useGyro) {
                            // Applied on every update, so toggling state.useGyro starts or stops
                            // sensor rotation without recreating the view.
                            manager.startSensorialRotation()
                        } else {
                            manager.stopSensorialRotation()
                        }
                    }
                },
                onRelease = {
                    managerRef.value?.stopSensorialRotation()
                    managerRef.value?.onDestroy()
                    managerRef.value = null
                    panoramaRef.value = null
                    onInteraction(Photo360Actions.Interaction.OnUpdateImageApplied(false))
                }
            )
        }
        // Nav bar drawn on top of the panorama
        PanoramaLamboNavBar(state, onNavigation, onInteraction)
    }
}

// Applies the loaded bitmap to the panorama once
private fun applyImageIfNeeded(
    state: Photo360State,
    panoramaBitmap: Bitmap?,
    onInteraction: (Photo360Actions.Interaction) -> Unit,
    panoramaRef: MutableState<PLSphericalPanorama?>
) {
    // The imageApplied flag comes from state through the view model, which keeps the bitmap from
    // being set again on each recomposition once the flag has come back true.
    if (!state.imageApplied && panoramaBitmap != null) {
        panoramaRef.value?.setImage(PLImage(panoramaBitmap, false))
        onInteraction(Photo360Actions.Interaction.OnUpdateImageApplied(true))
    }
}

// Helper to add hotspots to the panorama
private fun addHotspotsIfNeeded(
    state: Photo360State,
    coordinatesMap: MutableMap<Long, VM360Coordinate>,
    context: Context,
    panoramaRef: MutableState<PLSphericalPanorama?>,
    hotspotsAdded: MutableState<Boolean>,
    lastId: MutableLongState,
    onInteraction: (Photo360Actions.Interaction) -> Unit
) {
    val panorama = panoramaRef.value
    // Returns without change when there is no panorama yet, when hotspots were already added for
    // the current key, or when there is no panorama data.
    if (panorama == null || hotspotsAdded.value || state.panorama360 == null) return

    panorama.removeAllHotspots()
    coordinatesMap.clear()
    lastId.value = 0L

    // One bitmap is shared by all hotspots of this pass; each hotspot wraps it in its own PLImage.
    val image: Bitmap = createHotspotBitmap(context)
    state.panorama360.coordinates.forEach { coord ->
        val pointX = coord.pointX
        val pointY = coord.pointY
        // Coordinates without a link id or either point are skipped and take no id; a coordinate
        // with a null type is still drawn, but clicking it does nothing.
        if (coord.idLink != null && pointX != null && pointY != null) {
            // Maps normalised image points to angles: x in 0..1 gives yaw -180..180 and y in 0..1
            // gives pitch 90..-90, for example x 0.25 and y 0.5 give yaw -90 and pitch 0.
            val yaw = (pointX * 360f - 180f).toFloat()
            val pitch = (90f - pointY * 180f).toFloat()
            // Increment before use, so ids start at 1 and match the key used in coordinatesMap
            // below.
            lastId.value += 1L
            val listener = object : HotSpotListener {
                override fun onClick(identifier: Long) {
                    val idLink = coord.idLink
                    if (idLink != null) {
                        val type = coord.type
                        if (type != null) {
                            // Posts to the main looper so the interaction, which may navigate,
                            // runs on the main thread whichever thread the library calls onClick
                            // from.
                            Handler(context.mainLooper).post {
                                onInteraction(Photo360Actions.Interaction.OnHotspotClick(idLink, type))
                            }
                        }
                    }
                }
            }
            // The two 0.04 values size the hotspot in the library's own units; the bitmap's pixel
            // size does not set it.
            panorama.addHotspot(
                ActionPLHotspot(
                    listener,
                    lastId.value,
                    PLImage(image, false),
                    pitch,
                    yaw,
                    0.04f,
                    0.04f
                )
            )
            coordinatesMap[lastId.value] = coord
        }
    }
}

// Helper function to create a programmatic hotspot bitmap
private fun createHotspotBitmap(context: Context): Bitmap {
    val density = context.resources.displayMetrics.density
    // Sizes scale with screen density and are cut to whole pixels, for example density 2.625 gives
    // 31.5 truncated to 31, inner radius 15 and a 62 by 62 bitmap.
    val outerCircleRadius = (12f * density).toInt()
    val innerCircleRadius = (6f * density).toInt()
    val bitmapSize = outerCircleRadius * 2

    // The bitmap is exactly the outer circle's diameter, so that circle, centred, touches all four
    // edges.
    val bitmap = createBitmap(bitmapSize, bitmapSize)
    val canvas = Canvas(bitmap)

    // Outer circle (semi-transparent)
    val outerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.WHITE
        alpha = 127 // 50%
        style = Paint.Style.FILL
    }
    canvas.drawCircle(bitmapSize/2f, bitmapSize/2f, outerCircleRadius.toFloat(), outerPaint)

    // Inner circle (more opaque)
    val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.WHITE
        alpha = 204 // 80%
        style = Paint.Style.FILL
    }
    canvas.drawCircle(bitmapSize/2f, bitmapSize/2f, innerCircleRadius.toFloat(), innerPaint)

    return bitmap
}

/**
 * Flat panorama screen: the image fills the height and scrolls sideways, hotspots are laid over it
 * as clickable images, and with gyro on the gyroscope drives the scroll position.
 */
@Composable
fun PhotoFlatPanoramaScreen(
    state: Photo360State,
    onNavigation: (Photo360Actions.Navigation) -> Unit,
    onInteraction: (Photo360Actions.Interaction) -> Unit,
) {
    val context = LocalContext.current
    val density = LocalDensity.current

    val scrollState = rememberScrollState()
    val yawState = remember { mutableFloatStateOf(0f) }
    val sensorManager = remember {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    val rotationSensor = remember {
        // Raw gyroscope readings are rotation rates, so the listener below sums them into an
        // angle-like value rather than reading an absolute heading.
        sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
    }
    val scope = rememberCoroutineScope()
    // Measured size of the loaded image; hotspots are composed only after both values become
    // positive.
    var imageWidth = remember { mutableFloatStateOf(0f) }
    var imageHeight = remember { mutableFloatStateOf(0f) }

    val hotspotBitmap = remember {
        createHotspotBitmap(context)
    }
    // Pixel width of the generated bitmap, for example 48 at density 2, used both for the hotspot
    // size and for its vertical offset.
    val sizePx = hotspotBitmap.width.toFloat()

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // The image below takes this full height, so with FillHeight its width follows its aspect
        // ratio and sets how far the row can scroll.
        val panoramaHeight = maxHeight

        // This relies on 'state.useGyro', so if that changes, this effect restarts.
        DisposableEffect(state.useGyro) {
            val sensorEventListener = object : SensorEventListener {
                // Holds the last scroll animation so each new sensor event cancels it and only the
                // newest target is animated.
                var currentJob: Job? = null

                override fun onSensorChanged(event: SensorEvent?) {
                    event ?: return
                    if (state.useGyro) {
                        // Accumulate the rotation rate around the device's vertical axis, kept
                        // within the range that maps onto 0..maxValue below
                        yawState.floatValue = (yawState.floatValue + event.values[1]).coerceIn(
                            -(scrollState.maxValue / 2) / 1000f,
                            (scrollState.maxValue - scrollState.maxValue / 2) / 1000f
                        )

                        // Without this cancel, overlapping animateScrollTo calls would run at once
                        // toward older targets.
                        currentJob?.cancel()

                        currentJob = scope.launch {
                            val scrollScaleFactor = 1000f
                            val mappedYaw = (yawState.floatValue * scrollScaleFactor).roundToInt()
                            scrollState.animateScrollTo(
                                scrollState.maxValue / 2 + mappedYaw
                            )
                        }
                    }
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
            }

            // Only listen to the gyroscope while gyro mode is on
            if (state.useGyro) {
                sensorManager.registerListener(
                    sensorEventListener,
                    rotationSensor,
                    SensorManager.SENSOR_DELAY_UI
                )
            }

            // Runs when useGyro changes or the screen leaves composition, so at most one listener
            // from this effect stays registered.
            onDispose {
                sensorManager.unregisterListener(sensorEventListener)
            }
        }

        // --- NAV BAR (always on top) ---
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(1f)
        ) {
            // The compass icon is hidden here, so the gyro flag cannot be toggled from this
            // screen's bar.
            PanoramaLamboNavBar(state, onNavigation, onInteraction, true)
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(scrollState)
        ) {
            // The image URL goes straight to Coil here; this screen does not use a separately
            // loaded bitmap.
            SubcomposeAsyncImage(
                model = state.panorama360?.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .height(panoramaHeight)
                    .align(Alignment.TopStart)
                    .onGloballyPositioned { coordinates ->
                        imageWidth.floatValue = coordinates.size.width.toFloat()
                        imageHeight.floatValue = coordinates.size.height.toFloat()
                    },
                contentScale = ContentScale.FillHeight
            )

            // Hotspots wait for the image's first layout, so they are not shown over an empty row.
            if (imageHeight.floatValue > 0 && imageWidth.floatValue > 0) {
                state.panorama360?.coordinates?.forEach { coordinate ->
                    val pointX = coordinate.pointX
                    val pointY = coordinate.pointY
                    if (pointX != null && pointY != null) {
                        // Multiplying by density and then converting to dp cancels out, so the
                        // size is sizePx in dp; at density 2 a 48 px bitmap is drawn at 48 dp, or
                        // 96 px.
                        val hotspotSizeDp = with(density) { (sizePx * density.density).toDp() }
                        // By the same cancelling, pointX is used directly as a dp offset from the
                        // image's left edge, so here it is a position in dp rather than a 0..1
                        // fraction.
                        val xDp = with(density) { (pointX * density.density).toFloat().toDp() }

                        // The y offset is pointY minus a third of the bitmap width, for example
                        // 100 minus 16 gives 84 dp at density 2.
                        val adjustedYPixels = (pointY - (sizePx / 3)) * density.density
                        val yDp = with(density) { adjustedYPixels.toFloat().toDp() }

                        Image(
                            bitmap = hotspotBitmap.asImageBitmap(),
                            modifier = Modifier
                                .offset(x = xDp, y = yDp)
                                .size(hotspotSizeDp)
                                .clickable {
                                    // Both the link id and the type must be present for a click to
                                    // produce an interaction.
                                    val idLink = coordinate.idLink
                                    val type = coordinate.type
                                    if (idLink != null && type != null) {
                                        onInteraction(
                                            Photo360Actions.Interaction.OnHotspotClick(
                                                idLink,
                                                type
                                            )
                                        )
                                    }
                                }
                                .align(Alignment.TopStart),
                            contentDescription = coordinate.text
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shared transparent nav bar; the back icon always navigates back and the optional compass icon
 * toggles the gyro.
 */
@Composable
fun PanoramaLamboNavBar(
    state: Photo360State,
    onNavigation: (Photo360Actions.Navigation) -> Unit,
    onInteraction: (Photo360Actions.Interaction) -> Unit,
    hideCompassIcon: Boolean = false
) {
    LamboNavBar(
        color = Color.Transparent
    ) {
        startItems {
            backIcon { onNavigation(Photo360Actions.Navigation.OnBack) }
        }
        if (!hideCompassIcon) {
            endItems {
                custom {
                    Icon(
                        painter = painterResource(R.drawable.ic_compass),
                        contentDescription = if (state.useGyro) "Disable Gyro" else "Enable Gyro",
                        modifier = Modifier.clickableOpacityEffect {
                            // Sends the opposite of the current flag; the view model update then
                            // recomposes the screen with the new value.
                            onInteraction(Photo360Actions.Interaction.OnUpdateGyro(!state.useGyro))
                        },
                        tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
                    )
                }
            }
        }
    }
}

/**
 * Preview of the spherical screen with gyro off; while panorama360 is null only the nav bar is
 * composed.
 */
@Preview(showBackground = false, backgroundColor = 0x0000, showSystemUi = false)
@Composable
fun Photo360ScreenPreview() {
    val state = Photo360State(
        useGyro = false,

    )
    Photo360Screen(
        state = state,
        onNavigation = {},
        onInteraction = {}
    )
}
