package com.dorrabex.qualaza.widgets

import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.receivers.VehicleImageWidgetSmallReceiver
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_image.utils.VehicleImageWidgetStateKeys
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import start.host.AppHost
import start.host.ShadowCredentialManager
import start.host.StandIns

/**
 * A home-screen widget of the running app (the small vehicle image widget), placed by the
 * launcher: its car chosen in CarWidgetConfigurationActivity, its content filled by its worker
 * (VehicleImageWidgetWorker, built by WorkManager through the app's Koin) from the stand-ins, and a
 * tap on it opening MainActivity. The launcher's part is played by the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VehicleImageWidgetTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = AppHost(compose)
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = host.close()

    /** Waits for [done] while the phone's clock runs (WorkManager schedules by it). */
    private fun waitFor(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
    }

    private fun View.clickable(): View? =
        if (hasOnClickListeners()) this else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).clickable() } }

    @Test
    fun aPlacedWidgetGetsItsCarChosenIsFilledByItsWorkerAndATapOpensTheApp() {
        // The phone is online: its network has internet, which Robolectric's default network lacks.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        host.launch()
        host.tap("login")
        host.type("username", StandIns.USER)
        host.type("password", StandIns.PASSWORD)
        host.tap("sign_in")

        // The launcher places the widget: it binds an id to the receiver and sends it an update.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val provider = ComponentName(app, VehicleImageWidgetSmallReceiver::class.java)
        widgets.addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider })
        val id = 7
        widgets.bindAppWidgetId(id, provider)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        shadowOf(Looper.getMainLooper()).idle()

        // ... and opens its configuration, where the user picks her car.
        val configuration = Robolectric.buildActivity(CarWidgetConfigurationActivity::class.java,
            Intent(app, CarWidgetConfigurationActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup()
        waitFor("the owned car") { compose.onAllNodes(hasText("Revuelto")).fetchSemanticsNodes(atLeastOneRootRequired = false).isNotEmpty() }
        val cars = compose.onAllNodes(hasText("Revuelto"))
        cars[cars.fetchSemanticsNodes().size - 1].performClick()
        waitFor("the configuration's end") { configuration.get().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(configuration.get()).resultCode)
        assertEquals(id, shadowOf(configuration.get()).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))

        val work = WorkManager.getInstance(app)
        waitFor("the widget's worker") {
            work.getWorkInfosForUniqueWork("vehicle_image_widgets_update").get().any { it.state == WorkInfo.State.SUCCEEDED }
        }
        val state = runBlocking { getAppWidgetState(app, PreferencesGlanceStateDefinition, GlanceAppWidgetManager(app).getGlanceIdBy(id)) }
        assertEquals(StandIns.VIN, state[VehicleImageWidgetStateKeys.chosenVin])
        assertEquals(false, state[VehicleImageWidgetStateKeys.shouldShowLoginLayout])

        waitFor("the widget's view") { widgets.getViewFor(id)?.clickable() != null }
        widgets.getViewFor(id)!!.clickable()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
    }

    companion object {
        private lateinit var standIns: StandIns

        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            standIns = StandIns()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() = standIns.close()
    }
}
