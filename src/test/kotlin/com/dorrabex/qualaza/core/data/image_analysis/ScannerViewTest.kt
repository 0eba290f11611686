/*
 * Renders ScannerView in a Compose test after setting up ML Kit and Koin's imageAnalyzerModule,
 * and answers its camera permission check through the design system's EventBus.
 * answerCameraPermission collects bus events on a main-thread scope. It replies to the camera
 * PermissionVerification with a chosen status and keeps any BottomSheet event in Compose state, so
 * the test content can render it. A refused camera must produce the explanatory sheet and no scan.
 * A granted camera, with a shadowed back camera added, must be bound and have its CameraControl
 * handed to the caller without any sheet.
 */
package com.dorrabex.qualaza.core.data.image_analysis

import android.Manifest
import android.app.Application
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.util.Size
import androidx.camera.core.CameraControl
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.dorrabex.lamborghini_design_system.events.Event
import com.dorrabex.lamborghini_design_system.events.EventBus
import com.dorrabex.lamborghini_design_system.permission_manager.AppPermission
import com.dorrabex.lamborghini_design_system.permission_manager.PermissionStatus
import com.google.mlkit.common.sdkinternal.MlKitContext
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

@RunWith(RobolectricTestRunner::class)
class ScannerViewTest {
    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Runs on Dispatchers.Main, so the collector changes the sheet state on the thread that
     * Compose reads it from; tearDown cancels it.
     */
    private val host = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Compose state, so setting it from the collector recomposes the content that shows the sheet.
     */
    private var sheet by mutableStateOf<Event.BottomSheet?>(null)

    @Before
    fun setUp() {
        MlKitContext.initializeIfNeeded(context) // on a device, ML Kit's init provider does this
        startKoin {
            androidContext(context)
            modules(imageAnalyzerModule)
        }
    }

    @After
    fun tearDown() {
        host.cancel()
        stopKoin()
    }

    /** Answers the camera check as the design system's EventsHandler does, and keeps the sheet it is sent. */
    private fun answerCameraPermission(status: PermissionStatus) = host.launch {
        // Only the camera permission is answered; any other permission request gets no reply.
        EventBus.events.collect { event ->
            when (event) {
                is Event.PermissionVerification -> if (event.permission == AppPermission.CAMERA) event.onResult(status)
                is Event.BottomSheet -> sheet = event
                else -> Unit
            }
        }
    }

    /** The sheet is sent after a short delay, on the clocks of the test host. */
    private fun passTime() {
        // Both clocks must move: the Compose clock drives delays inside composition, and the main
        // looper drives coroutines on Dispatchers.Main such as the collector.
        compose.mainClock.advanceTimeBy(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    @Test
    fun refusedCameraExplainsWhyTheScannerCannotStart() {
        answerCameraPermission(PermissionStatus.DENIED)
        val scanned = mutableListOf<String>()
        compose.setContent {
            // The title is given as "scan the code", and the assertion below expects "SCAN THE
            // CODE", so the view shows its title upper-cased.
            ScannerView(type = ScannerViewType.QR_CODE, title = "scan the code", description = "on the car", onScanSuccess = { scanned += it })
            // Renders the received sheet's content inside a Column, passing a no-op for its
            // two-argument lambda.
            sheet?.let { shown -> Column { shown.content(this) { _, _ -> } } }
        }
        // Each poll advances both clocks by 20 ms before checking, since the sheet only arrives
        // after the view's delay.
        compose.waitUntil(5_000) { passTime(); sheet != null }
        compose.onNodeWithText("SCAN THE CODE").assertExists()
        compose.onNodeWithText("permessi rifiutati in precedenza").assertExists()
        // No scan reached onScanSuccess while the camera was refused.
        assertEquals(emptyList<String>(), scanned)
    }

    @Test
    fun grantedCameraBindsTheBackCameraAndHandsOnItsControl() {
        // Describes a back-facing camera with a limited hardware level, a 90-degree sensor
        // orientation and two output sizes in each of three formats.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().apply {
                    // the builder takes the HAL's formats: 0x21 is the one that JPEG maps to
                    for (format in listOf(ImageFormat.PRIVATE, ImageFormat.YUV_420_888, 0x21)) {
                        addOutputSize(format, Size(640, 480))
                        addOutputSize(format, Size(320, 240))
                    }
                }.build(),
            )
        }
        // Registered under id "0" with the shadowed CameraManager, so the camera list contains it.
        shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        // The permission is granted both at the platform level and through the bus answer below,
        // which answers ScannerView's own check.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        answerCameraPermission(PermissionStatus.GRANTED)
        var control: CameraControl? = null
        compose.setContent {
            ScannerView(type = ScannerViewType.OCR, title = "vin", description = "frame it", onCameraControllerReady = { control = it }, onScanSuccess = {})
        }
        // Allows up to ten seconds because binding completes asynchronously. A non-null control
        // means the back camera was bound.
        compose.waitUntil(10_000) { passTime(); control != null }
        // A granted camera must not send any sheet.
        assertEquals(null, sheet)
    }
}
