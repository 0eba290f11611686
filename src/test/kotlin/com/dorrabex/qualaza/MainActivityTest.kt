package com.dorrabex.qualaza

import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.host.AppHost
import start.host.ShadowCredentialManager
import start.host.StandIns

/**
 * The program's start as Android runs it: LamborghiniUnicaApp with every Koin module, MainActivity
 * through Robolectric's activity controller, against the stand-ins seeded with one user and car
 * (stubs/start). The user logs in through the login screens; links and pushes arrive as intents.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as StartApp: the app loads its native library once per JVM, into one class loader.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    // v2: the app's effects resume on the main thread, as on a device (v1's unconfined dispatcher
    // resumed them on the thread that woke them, and navigation then threw).
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host by lazy { AppHost(compose) }

    @After
    fun tearDown() = host.close()

    private val route get() = host.activity.navController.currentDestination?.route
    private val graph get() = host.activity.navController.currentDestination?.parent?.route
    private val state get() = host.activity.viewModel.mainActivityState.value

    private fun logIn() = host.launch().logIn()

    @Test
    fun `without a session the app starts on the login screens, without the bottom bar`() {
        host.launch()
        assertEquals(Destination.LoginRoutes.graphRoot.route, graph)
        assertFalse(state.isCheckingAuth)
        assertFalse(state.isAlreadyLoggedIn)
        assertFalse(state.shouldShowBottomBar)
    }

    @Test
    fun `logging in leads to the home page with the seeded car and the bottom bar`() {
        logIn()
        assertEquals(Destination.AuthenticatedRoutes.homePage.route, route)
        assertTrue(state.shouldShowBottomBar)
        assertTrue(host.texts().containsAll(listOf(StandIns.VIN, "AB123CD")))
    }

    @Test
    fun `a login without a password is held back, one with a wrong password shows its message`() {
        host.launch()
        host.tap("login")
        host.type("username", StandIns.USER)
        compose.onAllNodes(hasText("sign_in", ignoreCase = true) and hasClickAction())[0].assertIsNotEnabled()
        host.type("password", "Wrong123")
        host.tap("sign_in")
        assertTrue("wrong_username_or_password" in host.texts())
        assertEquals(Destination.LoginRoutes.credentials.route, route)
    }

    @Test
    fun `a link and a push tapped while the app runs open their landing pages`() {
        logIn()
        host.newIntent(link = "https://carmaker.example/app-unica/news")
        assertEquals(Destination.BeyondRoutes.graphRoot.route, graph)
        host.newIntent(extras = mapOf("landingPage" to "aftersalestimeline", "vin" to StandIns.VIN, "notificationId" to "n1"))
        assertEquals(Destination.CarHistoryRoutes.graphRoot.route, graph)
    }

    @Test
    fun `a connectivity link opened while the app runs shows the paired car on the controls`() {
        logIn()
        // The link sets the home as root, whose reload connects the car again while controls open:
        // each time, controls show the car paired.
        repeat(3) {
            host.newIntent(link = "https://carmaker.example/app-unica/connectivity/${StandIns.VIN}")
            assertEquals(Destination.AuthenticatedRoutes.controls.route, route)
            assertFalse("not_connected_card_badge" in host.texts())
        }
    }

    @Test
    fun `an expired session leads back to the login screens, without the sheet left open`() {
        host.launch()
        host.tap("login")
        host.type("username", StandIns.USER)
        host.type("password", StandIns.PASSWORD)
        host.tap("sign_in")
        compose.waitUntil(15_000) { "ONBOARDING_PERMISSIONS_SKIP_BUTTON" in host.texts() }
        standIns.backend.sessions.revokeAllOf(StandIns.USER)
        // The next call of the app to its backend (the profile's) finds the session gone.
        host.activity.navController.navigate(Destination.ProfileRoutes.graphRoot.route)
        host.settle()
        assertEquals(Destination.LoginRoutes.graphRoot.route, graph)
        assertFalse("ONBOARDING_PERMISSIONS_SKIP_BUTTON" in host.texts())
    }

    @Test
    fun `the invitation screen takes a registration link's email and code, and nothing of another link`() {
        host.launch()
        host.tap("create_your_account")
        host.newIntent(link = "https://carmaker.example/app-unica/news/n2")
        assertFalse("n2" in host.texts())
        host.newIntent(link = "https://carmaker.example/app-unica/registration/anna2@example.com:CODE1")
        assertEquals(Destination.RegistrationRoutes.invitation.route, route)
        assertTrue(host.texts().containsAll(listOf("anna2@example.com", "CODE1")))
    }

    @Test
    fun `the bottom bar's tabs open beyond, profile and home`() {
        logIn()
        host.tapTab(1)
        assertEquals(Destination.BeyondRoutes.graphRoot.route, state.currentGraphRoute)
        assertTrue(state.isWorldLabelVisible)
        host.tapTab(3)
        assertEquals(Destination.ProfileRoutes.graphRoot.route, state.currentGraphRoute)
        assertTrue(state.isProfileLabelVisible)
        host.tapTab(2)
        assertEquals(Destination.AuthenticatedRoutes.homePage.route, route)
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
