package com.dorrabex.qualaza.profile

import android.Manifest
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.profile.presentation.app_permissions_screen.AppPermissionsScreenRoot
import com.dorrabex.qualaza.profile.presentation.data_and_privacy_screen.DataAndPrivacyEvents
import com.dorrabex.qualaza.profile.presentation.data_and_privacy_screen.DataAndPrivacyViewModel
import com.dorrabex.qualaza.profile.presentation.preferences_screen.PreferencesActions
import com.dorrabex.qualaza.profile.presentation.preferences_screen.PreferencesScreenRoot
import com.dorrabex.qualaza.profile.presentation.units_screen.UnitsViewModel
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job: preferences, privacy consents, units and the app permissions screen: the choices are sent to
 * the gateway (/unica/my/preferences/...) for the signed-in user and read back.
 */
@RunWith(RobolectricTestRunner::class)
class PreferencesTest {

    /**
     * An activity-backed rule, so that the permissions test can grant permissions on its
     * application and read the intent it started.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val app = ProfileTestApp()

    @After
    fun tearDown() = app.close()

    /**
     * The value is read as text, so a stored boolean comes back as "true" or "false", and a
     * consent never stored comes back null.
     */
    private fun consent(userId: String, name: String) = app.standIn.profiles.of(userId).privacy[name]?.jsonPrimitive?.content

    /**
     * Signs in, then returns a view model whose refresh has finished and whose user is loaded, so
     * toggles work on the stored choices.
     */
    private fun dataAndPrivacy(userId: String): DataAndPrivacyViewModel {
        app.signIn(userId)
        return DataAndPrivacyViewModel(app.userRepository).also { viewModel ->
            viewModel.refresh()
            app.awaitMain { viewModel.state.value.user != null && !viewModel.state.value.isRefreshing }
        }
    }

    @Test
    fun thePreferencesScreenLeadsToEachOfItsPages() {
        val pages = mutableListOf<PreferencesActions.Navigation>()
        compose.setContent { PreferencesScreenRoot(onNavigation = { pages += it }) }

        // Each label is resolved through TranslationProvider and tapped in the order of the
        // expected navigations.
        listOf("preferences_data_privacy", "preferences_app_permission", "preferences_units").forEach { label ->
            compose.onNodeWithText(TranslationProvider.translateString(label)).performClick()
        }

        assertEquals(
            listOf(
                PreferencesActions.Navigation.OnGoToDataAndPrivacy,
                PreferencesActions.Navigation.OnGoToAppPermissions,
                PreferencesActions.Navigation.OnGoToUnits,
            ),
            pages,
        )
    }

    @Test
    fun consentsGivenOnDataAndPrivacyAreSavedForThatUser() {
        val viewModel = dataAndPrivacy("anna")

        viewModel.toggleMarketing()
        viewModel.toggleProfiling()
        viewModel.updateDataAndPrivacy()
        // The save finishing and the re-fetched user showing the new consent are waited for
        // separately, since the user is fetched again after the save.
        app.awaitMain { !viewModel.state.value.hasUnsavedChanges && !viewModel.state.value.isLoading }
        app.awaitMain { viewModel.state.value.user?.preferences?.privacy?.marketingConsent == true }

        assertEquals("true", consent("anna", "marketingConsent"))
        assertEquals("true", consent("anna", "profilingConsent"))
        // A consent never given nor changed is not sent.
        assertNull(consent("anna", "surveyConsent"))
        // Only anna's profile changes; marco's stays empty.
        assertNull(consent("marco", "marketingConsent"))
    }

    @Test
    fun switchingAllVehicleAndServicesOnSavesEachOfThemOn() {
        // All three preferences start off, so the toggle-all has to turn each one on.
        app.standIn.profiles.of("anna").communications = buildJsonObject {
            listOf("vehicleUpdatesPreference", "connectedServicesPreference", "maintenancePreference").forEach { put(it, false) }
        }
        val viewModel = dataAndPrivacy("anna")

        viewModel.toggleAllVehicleAndServices()
        viewModel.updateDataAndPrivacy()
        app.awaitMain { !viewModel.state.value.hasUnsavedChanges && !viewModel.state.value.isLoading }

        val communications = app.standIn.profiles.of("anna").communications
        assertEquals(
            listOf("true", "true", "true"),
            listOf("vehicleUpdatesPreference", "connectedServicesPreference", "maintenancePreference").map { communications[it]?.jsonPrimitive?.content },
        )
        // The user fetched again after the save keeps the switch on.
        app.awaitMain { viewModel.state.value.user?.preferences?.communications?.vehicleUpdatesPreference == true }
        // The toggle-all flag is recomputed from the re-fetched user.
        assertTrue(viewModel.state.value.isAllVehicleAndServicesToggleEnabled)
    }

    @Test
    fun withdrawingThePictureConsentRemovesTheStoredPicture() {
        // Marco starts with picture consent given and a stored picture, so withdrawing the consent
        // has something to remove.
        app.standIn.profiles.of("marco").apply {
            privacy = buildJsonObject { put("pictureConsent", true) }
            fields["profilePictureUrl"] = JsonPrimitive("data:image/jpeg;base64,AAAA")
        }
        val viewModel = dataAndPrivacy("marco")

        viewModel.toggleUploadingPictures()
        viewModel.updateDataAndPrivacy()
        // Saved, then the user is fetched again.
        app.awaitMain { viewModel.state.value.user?.preferences?.privacy?.pictureConsent == false && !viewModel.state.value.isLoading }

        assertEquals("false", consent("marco", "pictureConsent"))
        // The picture field is removed entirely rather than blanked.
        assertNull(app.standIn.profiles.of("marco").fields["profilePictureUrl"])
    }

    @Test
    fun aSaveTheGatewayRefusesShowsTheErrorAndKeepsTheChanges() {
        val viewModel = dataAndPrivacy("anna")
        // Events are collected before the failing save so that its error is caught.
        val events = app.collected(viewModel.events)
        // Revoking anna's sessions makes the gateway refuse the next save.
        app.standIn.sessions.revokeAllOf("anna")

        viewModel.toggleMarketing()
        viewModel.updateDataAndPrivacy()
        app.awaitMain { events.isNotEmpty() && !viewModel.state.value.isLoading }

        assertEquals(listOf(DataAndPrivacyEvents.OnError), events)
        assertTrue(viewModel.state.value.hasUnsavedChanges)
        assertNull(consent("anna", "marketingConsent"))
    }

    @Test
    fun unitsChosenAreSentAndKept() {
        app.signIn("marco")
        // The signed-in user must be set before the view model is built.
        val viewModel = UnitsViewModel(app.koin.get(), app.userRepository)

        viewModel.setLengthMeasurementSystem(MeasurementSystem.IMPERIAL)
        // Each setter sends its own save, and the test waits for the first to finish before the
        // second starts.
        app.awaitMain { viewModel.state.value.lengthMeasurementSystem == MeasurementSystem.IMPERIAL && !viewModel.state.value.isLoading }
        viewModel.setTemperatureMeasurementSystem(MeasurementSystem.IMPERIAL)
        app.awaitMain { viewModel.state.value.temperatureMeasurementSystem == MeasurementSystem.IMPERIAL && !viewModel.state.value.isLoading }

        val units = app.standIn.profiles.of("marco").units
        assertEquals("Imperial System", units["lengthSystemOfMeasurement"]?.jsonPrimitive?.content)
        assertEquals("F", units["temperatureSystemOfMeasurement"]?.jsonPrimitive?.content)
        assertEquals("Metric System", app.standIn.profiles.of("anna").units["lengthSystemOfMeasurement"]?.jsonPrimitive?.content)
    }

    @Test
    fun appPermissionsShowWhatIsGrantedAndOpenTheAppsSettings() {
        // Only fine location is granted, so one permission row shows when-in-use and another shows
        // denied.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        compose.setContent { AppPermissionsScreenRoot(onNavigation = {}) }

        compose.onNodeWithText(TranslationProvider.translateString("app_permissions_when_in_use")).assertExists()
        compose.onNodeWithText(TranslationProvider.translateString("app_permissions_denied")).assertExists()
        compose.onNodeWithText(TranslationProvider.translateString("app_permissions_location")).performClick()

        // Tapping location must have started the app details settings for this package, given as a
        // "package:" URI.
        val intent = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:${compose.activity.packageName}", intent.dataString)
    }
}
