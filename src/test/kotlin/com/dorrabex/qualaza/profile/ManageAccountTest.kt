package com.dorrabex.qualaza.profile

import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.core.navigation.Destination
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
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
 * The profile in the running app, signed in with the stand-ins' user: manage account's entries,
 * each leading to its page; her information (a name saved, a malformed email held back, the
 * language from the ones the app offers); the bell's notification list by filter, its event and
 * news messages opening their pages; data and privacy's tabs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ManageAccountTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = AppHost(compose)

    @After
    fun tearDown() = host.close()

    @Test
    fun manageAccountListsItsEntriesAndOpensTheAccount() {
        // The phone is online: its network has internet, which Robolectric's default network lacks.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        host.launch()
        host.tap("login")
        host.type("username", StandIns.USER)
        host.type("password", StandIns.PASSWORD)
        host.tap("sign_in")
        host.activity.navController.navigate(Destination.ProfileRoutes.manageAccountScreen.route)
        host.settle()
        assertTrue(host.texts().containsAll(listOf("manage_account_account", "manage_account_your_info", "manage_account_logout", "manage_account_delete_profile")))

        host.tap("manage_account_account")
        assertEquals(Destination.ProfileRoutes.accountScreen.route, host.activity.navController.currentDestination?.route)
    }

    @Test
    fun yourInformationSavesANameRefusesAMalformedEmailAndSetsTheLanguage() {
        val profile = standIns.backend.profiles.of(StandIns.USER)
        host.launch().logIn()
        host.tapTab(3)
        host.tap("profile_manage_account")
        host.tap("manage_account_your_info")
        // The language field names the profile's language from the languages the app ships.
        assertTrue(host.texts().containsAll(listOf("Anna Rossi", "English")))

        host.tap("your_information_textfield_name")
        host.type("name_sheet_textfield_name", "Annalisa")
        host.tap("save")
        assertEquals("Annalisa", profile.fields["firstName"]?.jsonPrimitive?.content)

        // A malformed email is held back with its message; nothing is sent.
        host.type("your_information_textfield_email", "anna.example.com")
        assertTrue("email_error_message" in host.texts())
        assertEquals("anna@example.com", standIns.backend.accounts.users[StandIns.USER]?.email)

        host.tap("your_information_textfield_language")
        host.tap("Italian")
        host.tap("apply")
        assertEquals("it", profile.fields["language"]?.jsonPrimitive?.content)
        // The languages are then named in the chosen one.
        assertTrue("Italiano" in host.texts())
        profile.fields["language"] = JsonPrimitive("en")
    }

    @Test
    fun aMalformedEmailHeldBackIsNotSentWithTheNextNameSave() {
        host.launch().logIn()
        host.tapTab(3)
        host.tap("profile_manage_account")
        host.tap("manage_account_your_info")
        host.type("your_information_textfield_email", "anna.example.com")
        host.tap("your_information_textfield_name")
        host.type("name_sheet_textfield_name", "Annalisa")
        host.tap("save")
        assertEquals("Annalisa", standIns.backend.profiles.of(StandIns.USER).fields["firstName"]?.jsonPrimitive?.content)
        assertEquals("anna@example.com", standIns.backend.accounts.users[StandIns.USER]?.email)
    }

    @Test
    fun theBellListsHerMessagesByFilterAndACarsUnreadOnes() {
        host.launch().logIn()
        host.tapTab(3)
        host.tapIcon(1)
        assertEquals(Destination.AuthenticatedRoutes.notificationsScreen.route, host.activity.navController.currentDestination?.route)
        host.tap("Experiences")
        assertTrue("Night at the museum" in host.texts())
        // Vehicles and services: her cars with messages, the first car with its one unread.
        host.tap("Vehicles & services")
        host.tap("1")
        assertTrue("Vehicle tracking is active" in host.texts())
        assertFalse("New photos of your car" in host.texts())
    }

    @Test
    fun theBellsEventAndNewsMessagesOpenTheirPages() {
        host.launch().logIn()
        host.tapIcon(1)
        host.tap("Night at the museum")
        assertEquals(Destination.BeyondRoutes.dynamicEventsScreen.route, host.activity.navController.currentDestination?.route)
        assertTrue("An evening at the museum" in host.texts())
        host.back()
        host.tap("Revuelto on track")
        assertEquals(Destination.BeyondRoutes.dynamicNewsScreen.route, host.activity.navController.currentDestination?.route)
        assertTrue("The track season opens" in host.texts())
    }

    @Test
    fun dataAndPrivacyShowsEachOfItsTabs() {
        host.launch().logIn()
        host.tapTab(3)
        host.tap("profile_preferences")
        host.tap("preferences_data_privacy")
        assertTrue("advertising_title" in host.texts())
        host.tap("Vehicles & services")
        assertTrue("vehicle_and_services_enable_all" in host.texts())
        host.tap("Experiences")
        assertTrue("experiences_enable_all" in host.texts())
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
