package com.dorrabex.qualaza.auth.registration

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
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
import start.host.StandIns

/**
 * Joining by invitation in the running app: the seeded invitation's data confirmed, the phone
 * verified with the code its SMS brought, the account created with the consents given.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RegistrationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = AppHost(compose)

    @After
    fun tearDown() = host.close()

    @Test
    fun anInviteeJoinsWithTheConsentsSheGives() {
        host.launch()
        host.tap("create_your_account")
        host.type("email", "marco.bianchi@example.com")
        host.type("invitation_code", "MB26AX")
        host.tap("continue")
        // Her data from the invitation, then the sheet that sends the code to her phone.
        host.tap("continue")
        host.tap("continue#2")
        host.type("#1", standIns.backend.accounts.lastSentTo("+393334445555")!!)
        host.tap("next")
        host.tap("continue")
        host.type("password", "Strong#Pass1")
        host.tap("continue")
        // The consents' checkboxes, top to bottom: event invitations, marketing, her experience, surveys.
        host.tapIcon(2)
        host.tapIcon(3)
        host.tap("continue")
        assertEquals(Destination.AuthenticatedRoutes.homePage.route, host.activity.navController.currentDestination?.route)
        val consents = standIns.backend.profiles.of("Marco.Bianchi").privacy
        assertEquals(listOf(true, true, false), listOf("marketingConsent", "profilingConsent", "surveyConsent").map { (consents[it] as JsonPrimitive).content.toBoolean() })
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
