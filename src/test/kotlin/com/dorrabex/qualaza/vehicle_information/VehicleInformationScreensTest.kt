package com.dorrabex.qualaza.vehicle_information

import android.content.Intent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import start.host.AppHost
import start.host.ShadowCredentialManager
import start.host.StandIns

/**
 * Vehicle information (route vehicleInfo), opened from the home's card in the running app, signed
 * in with the stand-ins' user: the seeded car's documents archive, its product information and its
 * car line's accessories; its guides, from the controls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VehicleInformationScreensTest {
    /**
     * An empty rule starts no activity; the host launches the app against it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = AppHost(compose)

    @After
    fun tearDown() = host.close()

    /**
     * Shared start of the first three tests. The controls test signs in the same way but leaves
     * the home through the controls' tile instead.
     */
    private fun openVehicleInformation() {
        host.launch()
        host.logIn()
        // The home's vehicle information card, by its title.
        host.tap("vehicle_information")
    }

    @Test
    fun aDocumentOfTheArchiveOpensInTheDefaultApp() {
        openVehicleInformation()
        host.tap("vehicle_information_documents_archive")
        assertTrue(host.texts().containsAll(listOf("Registration certificate.pdf", "Insurance policy.pdf")))
        host.tap("Insurance policy.pdf")
        val app = RuntimeEnvironment.getApplication()
        // Drains the started activities and keeps the newest; last() throws if the tap started
        // none.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.last()
        assertEquals(Intent.ACTION_VIEW to "application/pdf", opened.action to opened.type)
        assertEquals("%PDF-1.4 insurance of ${StandIns.VIN}", app.contentResolver.openInputStream(opened.data!!)!!.readBytes().decodeToString())
    }

    @Test
    fun productInformationShowsTheCarsTimeline() {
        openVehicleInformation()
        host.tap("vehicle_information_product_info")
        assertTrue(host.texts().containsAll(listOf("YOUR ORDER IS CONFIRMED", "YOUR CAR IS IN PRODUCTION")))
    }

    @Test
    fun accessoriesShowTheCarLinesContent() {
        openVehicleInformation()
        host.tap("vehicle_information_accessories")
        assertTrue(host.texts().containsAll(listOf("EXCLUSIVE ACCESSORIES", "INDOOR CAR COVER")))
    }

    @Test
    fun theControlsGuidesListTheCarsGuidesAndOneOpensWithItsDetails() {
        host.launch()
        host.logIn()
        // The controls' tile, then its guides and manuals tab.
        host.tap("quick_action#5")
        host.tap("controls_tab_2")
        assertTrue(host.texts().containsAll(listOf("PAIR YOUR PHONE", "TRACK YOUR CAR")))
        host.tap("Track your car")
        assertTrue("Activate tracking from the controls and keep the car's PIN at hand." in host.texts())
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
