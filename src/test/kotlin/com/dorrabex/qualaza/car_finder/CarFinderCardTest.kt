package com.dorrabex.qualaza.car_finder

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.host.AppHost
import start.host.ShadowCredentialManager
import start.host.ShadowPhoneGeocoder
import start.host.StandIns

/** The home's car finder card for the seeded car in the running app, and the car finder it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CarFinderCardTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun `the card shows where the car is parked and opens the car finder with the phone's distance to it`() = AppHost(compose).use { host ->
        host.launch().logIn()
        // The geocoder's place nearest to where the car is parked.
        val address = ShadowPhoneGeocoder.places.first().getAddressLine(0)
        compose.waitUntil(15_000) { address in host.texts() }
        host.tap(address)
        assertEquals(Destination.CarFinderRoutes.carFinderScreen.route, host.activity.navController.currentDestination?.route)
        // The phone is 150 m from the car.
        compose.waitUntil(15_000) { host.texts().containsAll(listOf(address, "0.2 km remote_alert_modal_distance_from_car")) }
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
