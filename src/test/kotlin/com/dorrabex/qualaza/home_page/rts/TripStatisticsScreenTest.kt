/*
 * Renders TripStatistics from a TripStatisticsViewModel built by hand, with no connected car; the
 * trips come from a fixed RtsServiceState. Koin provides the HTTP, data-store and translation
 * modules plus a UserRepository proxy that answers only getCurrentLocale. The view model reads the
 * length unit through UserPreferencesRepositoryImpl over the data store. One test switches between
 * the week's total and a single day's distance. The other captures the chart's pixels under the
 * average-speed and max-speed selections and compares them.
 */
package com.dorrabex.qualaza.home_page.rts

import android.os.Looper
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.unit.dp
import backend.standin.BackendStandIn
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.services.RtsServiceState
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.home_page.rts.domain.RtsSelectedInfo
import com.dorrabex.qualaza.home_page.rts.domain.models.Average
import com.dorrabex.qualaza.home_page.rts.domain.models.Distance
import com.dorrabex.qualaza.home_page.rts.domain.models.Trip
import com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics.TripStatistics
import com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics.TripStatisticsAction
import com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics.TripStatisticsViewModel
import com.dorrabex.qualaza.profile.data.repository.UserPreferencesRepositoryImpl
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import java.lang.reflect.Proxy
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/**
 * Trip statistics (route authenticated/tripStatistics): the screen over the car's short-term trips
 * with its TripStatisticsViewModel: the week's travel distance in the user's unit, one day picked
 * from the chart, and the same day picked again to show the week once more.
 */
@RunWith(RobolectricTestRunner::class)
class TripStatisticsScreenTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Started for each test instance; this test uses only its labels.
     */
    private val standIn = BackendStandIn().start()
    /**
     * Registered in Koin as CoroutineScope and cancelled in tearDown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var koin: Koin
    /**
     * The trips below are dated relative to this fixed day.
     */
    private val today = LocalDate.of(2026, 5, 20)

    /** What the car's trip statistics service reports: three trips on three days. */
    private val trips = listOf(120.0 to 0L, 35.0 to 1L, 80.0 to 2L).map { (km, daysAgo) ->
        Trip(today.minusDays(daysAgo), 60L, Average(60.0, 9.0, null, null, null), Distance(km, null, null))
    }

    @Before
    fun setUp() {
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // Unit-name labels. setUp's wait polls the "not_available" one.
        standIn.labels["en"] = mapOf("km" to "km", "mi" to "mi", "not_available" to "n/a")
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, dataStoreModule, translationModule, module {
                single { scope }
                // Dates are written in the user's locale: none chosen here.
                single<UserRepository> {
                    // Any method other than getCurrentLocale fails the check with
                    // IllegalStateException.
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
                        check(method.name == "getCurrentLocale") { "not used here: ${method.name}" }
                        null
                    } as UserRepository
                }
            })
        }.koin
        // Polls every 20 ms, for up to 10 s, until "not_available" reads "n/a".
        runBlocking { withTimeout(10_000) { while (TranslationProvider.translateString("not_available") != "n/a") delay(20) } }
    }

    @After
    fun tearDown() {
        // Removes the stored IMPERIAL unit from the data store while Koin can still resolve
        // PreferencesManager.
        runBlocking { koin.get<PreferencesManager>().clear() }
        scope.cancel()
        stopKoin()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    /** No car connected: the statistics come in through the screen's rtsState. */
    private fun noCar() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConnectivityRepository::class.java)) { _, method, _ ->
        check(method.name == "getConnectedVehicleStateFlow") { "not used here: ${method.name}" }
        // Each call returns a new flow that stays null, so the view model never sees a connected
        // vehicle.
        MutableStateFlow<ConnectedVehicle?>(null)
    } as ConnectivityRepository

    /**
     * The view model's state drives the screen and its unit, while the trips always come from the
     * same RtsServiceState.
     */
    private fun showScreen(viewModel: TripStatisticsViewModel) = compose.setContent {
        val state by viewModel.tripStatisticsState.collectAsState()
        TripStatistics(
            tripStatisticsState = state,
            rtsState = RtsServiceState(isAvailable = true, shortTermTrips = trips),
            unitMeasure = state.lengthMeasurementSystem,
            onNavigation = {},
            // As TripStatisticsScreenRoot hands a day picked on the chart to its view model.
            onInteraction = { if (it is TripStatisticsAction.Interaction.OnSingleDateSelected) viewModel.onSingleFilterDateSelected(it.singleDateSelected) },
        )
    }

    /**
     * Each poll idles Robolectric's main looper so queued main-thread work runs before the nodes
     * are checked. After 10 s, waitUntil throws.
     */
    private fun awaitText(text: String) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun theWeekOrThePickedDayIsShownInTheUsersUnit() {
        // Stored before the view model is built. With it, the week's 120 + 35 + 80 = 235 shows
        // with the mi label.
        runBlocking { koin.get<PreferencesManager>().putString("measurement_system_length", MeasurementSystem.IMPERIAL.value) }
        val viewModel = TripStatisticsViewModel(noCar(), UserPreferencesRepositoryImpl(koin.get()))
        showScreen(viewModel)
        awaitText("235 mi")

        // Picking yesterday narrows the figure to that day's single trip of 35.
        viewModel.onSingleFilterDateSelected(today.minusDays(1))
        awaitText("35 mi")

        // Picking the same day a second time clears the pick, and the week's 235 returns.
        viewModel.onSingleFilterDateSelected(today.minusDays(1))
        awaitText("235 mi")
    }

    /**
     * A taller screen than Robolectric's default, plus native graphics, which captureToImage needs
     * in order to return drawn pixels.
     */
    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMaxSpeedChartPlotsTheDaysSpeeds() {
        val viewModel = TripStatisticsViewModel(noCar(), UserPreferencesRepositoryImpl(koin.get()))
        showScreen(viewModel)
        // The detail chart as drawn: its unit (km_h, a speed), the reference lines and the bars below it.
        fun chartUnder(title: String): IntArray {
            awaitText(title)
            // The band starts at the top of the km_h unit label, so it follows the chart wherever
            // the chart is laid out.
            val top = compose.onNode(hasText("km_h")).fetchSemanticsNode().boundsInRoot.top.toInt()
            // The band is 180 dp tall, converted to pixels at the test's density.
            val height = with(compose.density) { 180.dp.roundToPx() }
            val image = compose.onRoot().captureToImage().asAndroidBitmap()
            // Copies the full-width rows from top to top + height, row-major, one ARGB int per
            // pixel. getPixels throws IllegalArgumentException if the band runs past the bitmap's
            // bottom.
            return IntArray(image.width * height).also { image.getPixels(it, 0, image.width, 0, top, image.width, height) }
        }
        // The average-speed chart is captured first, then the max-speed chart.
        viewModel.setSelectedInfo(RtsSelectedInfo.AVERAGE_SPEED)
        val averageSpeed = chartUnder("AVERAGE_SPEED_CHART_TITLE")
        // A day's speed is its trips' average; the fastest day's is the max speed above the chart.
        viewModel.setSelectedInfo(RtsSelectedInfo.MAX_SPEED)
        // contentEquals compares element by element, so every pixel of the max-speed band must
        // equal the average-speed band.
        assertTrue(chartUnder("RTS_MAX_SPEED").contentEquals(averageSpeed))
    }
}
