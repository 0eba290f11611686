package com.dorrabex.qualaza.profile

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.presentation.about_you_screen.AboutYouViewModel
import com.dorrabex.qualaza.profile.presentation.account_screen.AccountEvents
import com.dorrabex.qualaza.profile.presentation.account_screen.AccountScreenRoot
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.profile.presentation.account_screen.AccountViewModel
import com.dorrabex.qualaza.profile.presentation.notifications_screen.NotificationsViewModel
import com.dorrabex.qualaza.profile.presentation.profile_screen.ProfileViewModel
import com.dorrabex.qualaza.profile.presentation.your_information_screen.YourInformationScreenRoot
import com.dorrabex.qualaza.profile.presentation.your_information_screen.YourInformationViewModel
import com.dorrabex.qualaza.profile.domain.models.UserInfo
import com.dorrabex.qualaza.auth.registration.data.utils.EmailPatternValidator
import com.dorrabex.qualaza.core.data.country.CountryRepositoryImpl
import com.dorrabex.qualaza.core.data.language.LanguageRepositoryImpl
import com.dorrabex.qualaza.core.domain.country.CountryRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.koin.dsl.module

/**
 * Job: see and edit the account and "about you" data, through the profile's view models and the
 * account screen, the repository and data sources, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileAccountTest {

    /**
     * setContent can be called only once per test on this rule.
     */
    @get:Rule
    val compose = createComposeRule()

    private val app = ProfileTestApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun theProfileShowsTheSignedInUsersOwnDataClubsAndUnreadNotifications() {
        // Anna joins polo, whose benefits object has only a title.
        app.standIn.profiles.addClub(
            buildJsonObject { put("id", "polo"); put("name", "Polo Storico") },
            buildJsonObject { put("title", "Polo benefits") },
            "anna",
        )
        // Anna gets three notifications, two of them unread, which gives the expected unread count
        // of 2.
        app.standIn.profiles.of("anna").notifications += listOf(false, true, false).map { read ->
            buildJsonObject { put("id", "n$read"); put("isRead", read) }
        }

        // Each user is paired with the expected first name, club names and unread count; marco has
        // no clubs and no unread notifications.
        listOf("anna" to Triple("Anna", listOf("Polo Storico"), 2), "marco" to Triple("Marco", emptyList(), 0)).forEach { (id, expected) ->
            // Signing in fetches the user (LoginViewModel); the profile fetches the clubs and the notifications.
            app.signIn(id)
            // The user is fetched into the repository before the view model is built.
            runBlocking { app.userRepository.fetchUserData() }
            val viewModel = ProfileViewModel(app.userRepository, MediaDownloaderUtils(RuntimeEnvironment.getApplication()))
            // The user, the clubs and the notifications load separately, so the test waits until
            // all three match.
            app.awaitMain {
                viewModel.state.value.user?.username == id && viewModel.state.value.clubs.map { it.name } == expected.second &&
                    viewModel.state.value.unreadNotifications == expected.third
            }
            assertEquals(expected.first, viewModel.state.value.user?.firstName)
        }
    }

    @Test
    fun anOpenedNotificationIsListedReadOnceTheListReloads() {
        app.standIn.profiles.of("anna").notifications += listOf("n1" to "Revuelto on track", "n2" to "New in your media gallery").map { (id, title) ->
            buildJsonObject { put("id", id); put("title", title); put("isRead", false) }
        }
        app.signIn("anna")
        runBlocking { app.userRepository.fetchUserData() }
        // The read answers only after the list has started reloading.
        val slowReads = object : UserRepository by app.userRepository {
            override suspend fun readNotification(notificationId: String): Result<Unit, DataError> {
                withContext(Dispatchers.IO) { delay(500) }
                return app.userRepository.readNotification(notificationId)
            }
        }
        // A GarageRepository proxy that throws on any call, naming the method, so the test fails
        // if NotificationsViewModel uses the garage in these steps.
        val garage = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GarageRepository::class.java)) { _, method, _ ->
            error("GarageRepository.${method.name}")
        } as GarageRepository
        val viewModel = NotificationsViewModel(slowReads, garage)
        app.awaitMain { viewModel.state.value.allNotifications.size == 2 }

        viewModel.readNotification("n1")
        // Despite the slow read, n1 must end up listed as read once the list reloads.
        app.awaitMain { viewModel.state.value.allNotifications.any { it.notificationId == "n1" && it.isRead } }
        // Marking media gallery notifications as read has to reach n2, whose title names the media
        // gallery.
        viewModel.setMediaGalleryNotificationsAsRead()
        app.awaitMain { viewModel.state.value.allNotifications.any { it.notificationId == "n2" && it.isRead } }
    }

    @Test
    fun theAccountScreenSavesANewUsernameThatThenSignsIn() {
        app.signIn("anna")
        runBlocking { app.userRepository.fetchUserData() }
        // The view model is taken from Koin, which supplies its dependencies.
        val viewModel = app.koin.get<AccountViewModel>()
        compose.setContent { AccountScreenRoot(viewModel = viewModel, onNavigation = {}) }
        app.awaitMain { viewModel.state.value.user != null }

        // The username field is found by its current text and its whole text is replaced.
        compose.onNodeWithText("anna").performTextReplacement("anna.rossi")
        // The save button shows the translated label in capitals.
        compose.onNodeWithText(TranslationProvider.translateString("save").uppercase()).performClick()
        app.awaitMain { viewModel.state.value.user?.username == "anna.rossi" }

        assertEquals("anna", app.standIn.accounts.find("anna.rossi")?.username)
        // Saved: the field shows the stored name, with nothing left to save.
        assertFalse(viewModel.state.value.isSaveButtonEnabled)
        compose.onNodeWithText("anna.rossi").assertExists()
    }

    @Test
    fun savingTheAccountSendsThePhoneWithOnePrefix() {
        // Anna's prefix is stored without its "+", her number begins as the prefix does; Marco's
        // phone holds its own "+44" with no prefix stored.
        app.standIn.accounts.find("anna")!!.phone = "+393921111111"
        app.standIn.profiles.of("anna").fields["phonePrefix"] = JsonPrimitive("39")
        app.standIn.profiles.of("marco").fields["phonePrefix"] = JsonPrimitive("")
        // After a username save each phone must be stored unchanged, so anna's stays
        // "+393921111111" and does not gain a second "39".
        listOf("anna" to "+393921111111", "marco" to "+443332222222").forEach { (id, phone) ->
            app.signIn(id)
            runBlocking { app.userRepository.fetchUserData() }
            val viewModel = app.koin.get<AccountViewModel>()
            app.awaitMain { viewModel.state.value.user?.username == id }
            viewModel.updateUsername("$id.new")
            viewModel.saveUsername()
            app.awaitMain { viewModel.state.value.user?.username == "$id.new" }
            assertEquals(phone, app.standIn.accounts.find(id)?.phone)
        }
    }

    @Test
    fun aTakenOrMalformedUsernameIsNotSaved() {
        app.signIn("anna")
        runBlocking { app.userRepository.fetchUserData() }
        val viewModel = app.koin.get<AccountViewModel>()
        val events = app.collected(viewModel.events)
        app.awaitMain { viewModel.state.value.user != null }

        viewModel.updateUsername("an na")
        // A space fails the no-spaces check, which leaves save disabled.
        app.awaitMain { !viewModel.state.value.usernameValidationState.usernameDoesNotContainSpaces }
        assertFalse(viewModel.state.value.isSaveButtonEnabled)

        // "marco" passes validation but belongs to another user, so the gateway refuses it.
        viewModel.updateUsername("marco")
        viewModel.saveUsername()
        app.awaitMain { events.isNotEmpty() }
        // Exactly one event, carrying the gateway's message.
        assertEquals(listOf(AccountEvents.ShowUsernameSavedError("Username already taken")), events)
        assertEquals("anna", runBlocking { app.userRepository.getUserData().first() }.username)
        assertNull(app.standIn.profiles.usernames["anna"])
    }

    @Test
    fun aboutYouAnswersAreSavedAndReadBack() {
        app.signIn("marco")
        app.standIn.dashboards.picklists += buildJsonObject {
            put("language", "en")
            putJsonArray("items") {
                addJsonObject {
                    put("field", "Hobbies__c")
                    putJsonArray("possibleValues") {
                        listOf("golf" to "Golf", "sailing" to "Sailing", "skiing" to "Skiing").forEach { (value, label) ->
                            addJsonObject { put("value", value); put("label", label) }
                        }
                    }
                }
            }
        }
        val dashboard = app.koin.get<DashboardRepository>()
        // Picklists are fetched into the dashboard repository before the view model reads them.
        runBlocking { dashboard.fetchPicklists() }
        val viewModel = AboutYouViewModel(app.userRepository, dashboard)
        viewModel.refresh()
        app.awaitMain { viewModel.state.value.picklist != null && viewModel.state.value.user != null }

        // Golf and sailing are picked by leaving skiing out of the first picklist item's values.
        viewModel.updateHobbies(viewModel.state.value.picklist!!.items[0].values.filter { it.value != "skiing" })
        app.awaitMain { viewModel.state.value.user?.about?.hobbies == listOf("golf", "sailing") }

        // The answers are stored as an array of values, and anna's about data stays without
        // hobbies.
        assertEquals(listOf("golf", "sailing"), app.standIn.profiles.of("marco").about["hobbies"]!!.jsonArray.map { it.jsonPrimitive.content })
        assertEquals(null, app.standIn.profiles.of("anna").about["hobbies"])
    }

    @Test
    fun aCountryWhoseSaveFailsIsStillShownAsPicked() {
        app.standIn.profiles.of("anna").fields["country"] = JsonPrimitive("FR")
        // Anna's stored country is France, and every save in this view model fails.
        val viewModel = yourInformationWithFailingSaves("Country", "FR" to "France", "IT" to "Italy")
        app.awaitMain { compose.onAllNodesWithText("France").fetchSemanticsNodes().isNotEmpty() }

        // Italy, later in the list than her saved France, is what the next save sends.
        viewModel.updateCountry("IT")
        // Once the failed save has finished loading, Italy is still shown as picked.
        app.awaitMain { !viewModel.state.value.isLoading }
        compose.onNodeWithText("Italy").assertExists()
    }

    @Test
    fun aTitleWhoseSaveFailsIsStillShownAsPicked() {
        // Anna's stored title is Mr, so the failing save of Ms must still leave Ms shown.
        app.standIn.profiles.of("anna").fields["title"] = JsonPrimitive("MR")
        val viewModel = yourInformationWithFailingSaves("Salutation", "MR" to "Mr", "MS" to "Ms")
        app.awaitMain { compose.onAllNodesWithText("Mr").fetchSemanticsNodes().isNotEmpty() }

        viewModel.updateTitle("MS")
        app.awaitMain { !viewModel.state.value.isLoading }
        compose.onNodeWithText("Ms").assertExists()
    }

    /** Her information on anna's profile, with [field]'s picklist of [values], where each save fails (no connection). */
    private fun yourInformationWithFailingSaves(field: String, vararg values: Pair<String, String>): YourInformationViewModel {
        // Signs in as anna and adds a picklist for the given field in English, one entry for each
        // value and label pair.
        app.signIn("anna")
        app.standIn.dashboards.picklists += buildJsonObject {
            put("language", "en")
            putJsonArray("items") {
                addJsonObject {
                    put("field", field)
                    putJsonArray("possibleValues") { values.forEach { (value, label) -> addJsonObject { put("value", value); put("label", label) } } }
                }
            }
        }
        val dashboard = app.koin.get<DashboardRepository>()
        // The user and the picklists are fetched before the screen is built.
        runBlocking { app.userRepository.fetchUserData(); dashboard.fetchPicklists() }
        // Everything except updateUserInfo reaches the real repository, and every updateUserInfo
        // returns a no-internet error.
        val offline = object : UserRepository by app.userRepository {
            override suspend fun updateUserInfo(userInfo: UserInfo): Result<Unit, DataError> = Result.Error(DataError.Network.NoInternet)
        }
        // A CountryRepository is registered in Koin so that the view model's Koin-supplied
        // argument can be resolved.
        app.koin.loadModules(listOf(module { single<CountryRepository> { CountryRepositoryImpl(get(), get()) } }))
        val viewModel = YourInformationViewModel(offline, LanguageRepositoryImpl(RuntimeEnvironment.getApplication()), app.koin.get(), dashboard, EmailPatternValidator)
        // The screen is composed, so the tests can check which picklist label it shows.
        compose.setContent { YourInformationScreenRoot(viewModel = viewModel, onNavigation = {}) }
        return viewModel
    }
}
