package com.dorrabex.qualaza.beyond

import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.core.navigation.Destination
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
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
 * The beyond tab (BeyondScreen, the graph's start) in the running app, signed in with the
 * stand-ins' user: its sections' tabs show the seeded news and events of the content stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeyondTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = AppHost(compose)

    @After
    fun tearDown() = host.close()

    @Test
    fun theBeyondTabShowsTheNewsAndTheEventsOnTheirTabs() {
        // The phone is online: its network has internet, which Robolectric's default network lacks.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        host.launch()
        host.tap("login")
        host.type("username", StandIns.USER)
        host.type("password", StandIns.PASSWORD)
        host.tap("sign_in")
        host.activity.navController.navigate(Destination.BeyondRoutes.graphRoot.route)
        host.settle()
        assertEquals(Destination.BeyondRoutes.beyondScreen.route, host.activity.navController.currentDestination?.route)
        host.tap("beyond_tab_news")
        assertTrue("A NEW COLOUR FOR THE SEASON" in host.texts())
        host.tap("beyond_tab_events")
        assertFalse("A NEW COLOUR FOR THE SEASON" in host.texts())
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
