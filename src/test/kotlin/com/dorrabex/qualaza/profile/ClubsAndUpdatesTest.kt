package com.dorrabex.qualaza.profile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.data.local.ClubEntity
import com.dorrabex.qualaza.profile.data.local.ClubTypeConverters
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource
import com.dorrabex.qualaza.profile.presentation.app_updates.AppUpdateViewModel
import com.dorrabex.qualaza.profile.presentation.club_benefits_screen.ClubBenefitsScreenRoot
import com.dorrabex.qualaza.profile.presentation.club_benefits_screen.ClubBenefitsViewModel
import com.dorrabex.qualaza.profile.presentation.club_screen.ClubViewModel
import com.dorrabex.qualaza.profile.presentation.html_screen.HtmlScreenRoot
import com.dorrabex.qualaza.profile.presentation.html_screen.HtmlViewModel
import com.dorrabex.qualaza.profile.presentation.legal_terms_screen.LegalTermsActions
import com.dorrabex.qualaza.profile.presentation.legal_terms_screen.LegalTermsScreenRoot
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Jobs: club membership and benefits (/unica/my/clubs), the legal pages, app updates and their
 * changelog (/unica/changelogs) and the devices registered for push (/unica/my/devices).
 */
@RunWith(RobolectricTestRunner::class)
class ClubsAndUpdatesTest {

    /**
     * setContent may be called only once per test on this rule, so a test that shows two screens
     * switches between them inside one composition.
     */
    @get:Rule
    val compose = createComposeRule()

    private val app = ProfileTestApp()

    @After
    fun tearDown() = app.close()

    /**
     * Each club gets a benefits object whose id is the club id plus "-benefits" and whose club
     * field points back to the club. For example, club("polo", ..., "anna") stores "polo-benefits"
     * with anna as polo's only member.
     */
    private fun club(id: String, name: String, benefits: String, vararg members: String) = app.standIn.profiles.addClub(
        buildJsonObject { put("id", id); put("name", name); put("memberSince", "2019") },
        buildJsonObject { put("id", "$id-benefits"); put("club", id); put("title", benefits) },
        *members,
    )

    /**
     * The casts throw on a Success or on any error that is not an ApiError, so a wrong kind of
     * result fails the test instead of yielding a status.
     */
    private fun Result<*, *>.status() = (((this as Result.Error).error) as DataError.Network.ApiError).errorResponse.status

    @Test
    fun aClubRowIsStoredAndReadBackThroughItsConverter() {
        val club = ClubEntity(id = "polo", name = "Polo Storico", memberSince = "2019")
        val converters = ClubTypeConverters()
        // Passing the entity through both conversions must give back an equal ClubEntity, so
        // nothing is lost on the stored form.
        assertEquals(club, converters.toClubEntity(converters.fromClubEntity(club)))
    }

    @Test
    fun aMemberSeesTheirClubAndItsBenefits() {
        // Each club has a single member, so marco should see only Squadra Corse and never Polo
        // Storico.
        club("polo", "Polo Storico", "Polo Storico benefits", "anna")
        club("squadra", "Squadra Corse", "Squadra Corse benefits", "marco")
        app.signIn("marco")
        // The fetch completes before either view model is built.
        runBlocking { app.userRepository.fetchClubs() }

        val clubViewModel = ClubViewModel(app.userRepository)
        val benefitsViewModel = ClubBenefitsViewModel(app.userRepository)
        // Both view models load on their own coroutines, so the test waits until the club and the
        // benefits title are both filled.
        app.awaitMain { clubViewModel.state.value.club != null && benefitsViewModel.state.value.title != null }

        assertEquals("Squadra Corse", clubViewModel.state.value.club?.name)
        assertEquals("Squadra Corse benefits", benefitsViewModel.state.value.title)
        compose.setContent { ClubBenefitsScreenRoot(viewModel = benefitsViewModel, onNavigation = {}, onCmsNavigation = {}) }
        // The screen shows the title in capitals, while the state holds it in mixed case.
        compose.onNodeWithText("SQUADRA CORSE BENEFITS").assertExists()
        // Another club's benefits are for its members only.
        assertEquals(403, runBlocking { app.userRepository.getClubBenefits("polo") }.status())
        assertEquals(404, runBlocking { app.userRepository.getClubBenefits("nessuno") }.status())
    }

    @Test
    fun theLegalPagesOpenTheirDocumentsAndTheImprintText() {
        // One HtmlViewModel is shared by both screens, and the showHtml state picks which root is
        // composed.
        val html = HtmlViewModel()
        val pages = mutableListOf<LegalTermsActions.Navigation>()
        var showHtml by mutableStateOf(false)
        compose.setContent {
            if (showHtml) HtmlScreenRoot(viewModel = html, onNavigation = {})
            else LegalTermsScreenRoot(htmlViewModel = html, onNavigation = { pages += it })
        }

        // The labels go through TranslationProvider so that the test looks up the same text the
        // screen renders, and they are tapped in this order.
        listOf("profile_legal_terms_terms_of_service", "profile_legal_terms_privacy_policy", "profile_legal_terms_imprint").forEach {
            compose.onNodeWithText(TranslationProvider.translateString(it)).performClick()
        }
        // The recorded navigations must match the taps one for one and in order.
        assertEquals(
            listOf(
                LegalTermsActions.Navigation.OnGoToTermsOfService,
                LegalTermsActions.Navigation.OnGoToPrivacyPolicy,
                LegalTermsActions.Navigation.OnGoToImprint,
            ),
            pages,
        )
        // Flipping the state recomposes into HtmlScreenRoot, where the test expects the imprint
        // tap to have left the imprint title and description in the shared view model.
        showHtml = true
        compose.onNodeWithText(TranslationProvider.translateString("imprint_title")).assertExists()
        compose.onNodeWithText(TranslationProvider.translateString("imprint_descr")).assertExists()
    }

    @Test
    fun appUpdatesArePagedNewestFirstAndOnlyAndroidOnes() {
        // Note n is published on day n of the month, padded to two digits, so a larger n is newer.
        // It carries an androidVersion field, or an iosVersion field when android is false.
        fun note(n: Int, android: Boolean) = buildJsonObject {
            put("id", "note$n")
            put("state", "published")
            put("title", "Release $n")
            put("publishedDate", "2026-01-%02dT10:00:00Z".format(n))
            put("lastModifiedDate", "2026-01-%02dT10:00:00Z".format(n))
            put(if (android) "androidVersion" else "iosVersion", "5.0.$n")
        }
        // Thirteen English notes are stored, and note7 is the only one for iOS.
        app.standIn.profiles.changelogs["en"] = (1..13).map { note(it, android = it != 7) }.toMutableList<JsonObject>()
        app.signIn("anna")
        app.userRepository.setCurrentLocale("en")
        val viewModel = AppUpdateViewModel(app.userRepository)

        runBlocking { viewModel.getAppUpdateChangelogs() }
        // The first load expects ten ids: note13 down to note3, newest first, without note7.
        assertEquals((13 downTo 3).filter { it != 7 }.map { "note$it" }, viewModel.state.value.changelogs.map { it.id })
        runBlocking { viewModel.getAppUpdateChangelogs() }

        // The second load adds note2 and note1 after the first page, so the list keeps growing
        // rather than being replaced.
        assertEquals((13 downTo 1).filter { it != 7 }.map { "note$it" }, viewModel.state.value.changelogs.map { it.id })
        assertEquals(3, viewModel.state.value.currentPage)
    }

    @Test
    fun devicesAreRegisteredForPushAndRemovedOneByOne() = runBlocking {
        app.signIn("anna")
        // The remote data source is taken from Koin and called directly, without going through the
        // repository.
        val remote = app.koin.get<UserRemoteDataSource>()

        assertEquals(Result.Success(Unit), remote.registerDeviceForNotifications("pixel-1", "fcm-token-1"))
        // A device may be registered with a null token.
        assertEquals(Result.Success(Unit), remote.registerDeviceForNotifications("tablet-2", null))
        val devices = app.standIn.profiles.devices.getValue("anna")
        assertEquals(setOf("pixel-1", "tablet-2"), devices.keys)
        assertEquals("android", devices.getValue("pixel-1")["platform"]?.jsonPrimitive?.content)
        assertEquals("fcm-token-1", devices.getValue("pixel-1")["deviceToken"]?.jsonPrimitive?.content)

        assertEquals(Result.Success(Unit), remote.unregisterDeviceForNotifications("pixel-1"))
        assertEquals(setOf("tablet-2"), devices.keys)
        // Removing a device that is already gone gives 404.
        assertEquals(404, remote.unregisterDeviceForNotifications("pixel-1").status())
    }
}
