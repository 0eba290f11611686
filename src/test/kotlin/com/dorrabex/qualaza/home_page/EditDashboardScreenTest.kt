/*
 * Runs EditDashboardScreenRoot against a Koin graph built from the app's httpModule,
 * dataStoreModule and translationModule, plus a test module. That module binds the scope, a
 * fixed-token AccessTokenRepository, Room-backed local sources, the repository, the view model via
 * viewModelOf and a cached-user proxy that answers null. setUp seeds BackendStandIn with English
 * labels and one car per user in different colours. It then waits until translations have loaded
 * and fetches the dashboard once, so the cache the editor reads is filled. The test picks Gold,
 * saves, and checks on the server that only the signed-in user's colour changed.
 */
package com.dorrabex.qualaza.home_page

import com.dorrabex.qualaza.core.data.analytics.awaitAnalyticsDispatches
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import android.os.Looper
import androidx.room.Room
import backend.standin.BackendStandIn
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.data.local.custom_colors.CustomColorsLocalDataSourceImpl
import com.dorrabex.qualaza.home_page.data.local.my_dashboard.MyDashboardLocalDatasourceImpl
import com.dorrabex.qualaza.home_page.data.remote.DashboardDataSourceImpl
import com.dorrabex.qualaza.home_page.data.repository.DashboardRepositoryImpl
import com.dorrabex.qualaza.home_page.domain.local.CustomColorsLocalDataSource
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.presentation.EditDashboardScreenRoot
import com.dorrabex.qualaza.home_page.presentation.view_models.EditDashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import java.lang.reflect.Proxy
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Edit dashboard (route authenticated/editDashboard): EditDashboardScreenRoot with its
 * EditDashboardViewModel, registered as homePageModule registers it, over the dashboard cache and
 * the gateway stand-in. The user picks a colour for their car's dashboard and saves it.
 */
@RunWith(RobolectricTestRunner::class)
class EditDashboardScreenTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Started when the test instance is built, so each test method gets its own server.
     */
    private val standIn = BackendStandIn().start()
    /**
     * Registered in Koin for anything that asks for a CoroutineScope. SupervisorJob keeps one
     * failing child from cancelling the others, and tearDown cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LamborghiniDatabase::class.java).build()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // Analytics events go to Firebase, which the app's own start configures; a local app here.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
        // Set before startKoin, so the property is in place before httpModule's client is first
        // resolved.
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // Only the keys this screen and the readiness probe need are given English text. "car" is
        // the probe polled below.
        standIn.labels["en"] = mapOf(
            "car" to "Car", "vts_colors_gold" to "Gold", "remote_alert_modal_custom_value_title" to "Custom",
            "edit_dashboard_save_button" to "Save", "edit_dashboard_screen_title" to "Your dashboard",
        )
        // Each user gets one car with their own colour. The second user's car is the control
        // showing that a save touches only the signed-in user's car.
        listOf("anna" to "FF1E3A5F", "marco" to "FF2E7D32").forEach { (user, color) ->
            standIn.dashboards.addCar(user, buildJsonObject {
                put("vin", "VIN-$user")
                put("modelType", "810")
                put("colorHex", color)
                putJsonObject("widgetConfiguration") {
                    put("backgroundColor", color)
                    putJsonObject("widgetSettings") { putJsonObject("property1") { put("size", "M") } }
                }
            })
        }
        // Only the first user gets a session. The repository below always returns this token and
        // ignores writes.
        val token = standIn.sessions.issue("anna").token
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, dataStoreModule, translationModule, module {
                single { scope }
                single<AccessTokenRepository> {
                    object : AccessTokenRepository {
                        override suspend fun getAccessToken() = token
                        override suspend fun setAccessToken(token: String) = Unit
                        override suspend fun getResetPasswordToken(): String? = null
                        override suspend fun setResetPasswordToken(token: String) = Unit
                    }
                }
                single<MyDashboardLocalDatasource> { MyDashboardLocalDatasourceImpl(db.myDashboardDao, db.vehicleImagesDao, db.picklistsDao) }
                single<CustomColorsLocalDataSource> { CustomColorsLocalDataSourceImpl(db.customColorsDao) }
                // The repository takes the Room-backed dashboard source registered just above
                // through get().
                single<DashboardRepository> { DashboardRepositoryImpl(DashboardDataSourceImpl(get()), get()) }
                viewModelOf(::EditDashboardViewModel)
                // Analytics reads the cached user: none here.
                single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserLocalDataSource::class.java)) { _, _, _ -> flowOf(null) } as UserLocalDataSource }
            })
        }.koin
        runBlocking {
            // Polls every 20 ms until "car" translates to "Car", which shows the labels have
            // loaded. After 10 seconds withTimeout throws, and setUp fails.
            withTimeout(10_000) { while (TranslationProvider.translateString("car") != "Car") delay(20) }
            // The home page has loaded the dashboard before the user opens the editor.
            assertTrue(koin.get<DashboardRepository>().fetchMyDashboardData() is Result.Success)
        }
    }

    @After
    fun tearDown() {
        // Stored preferences are cleared so they do not carry into the next test.
        runBlocking { koin.get<PreferencesManager>().clear() }
        // The scope is cancelled before Koin stops, so work started in it does not run against a
        // stopped graph.
        scope.cancel()
        awaitAnalyticsDispatches()
        stopKoin()
        db.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    /**
     * Reads the colour from the server's copy, not the app's cache. single() also asserts the user
     * has exactly one car.
     */
    private fun widgetOf(user: String): JsonObject = standIn.dashboards.carsOf(user).single().getValue("widgetConfiguration").jsonObject

    @Test
    fun theChosenColourIsSavedToTheCarsDashboardAndTheEditorCloses() {
        var closed = false
        // The screen calls onGoBack once saving has finished, and the test waits on that flag.
        compose.setContent { EditDashboardScreenRoot(onGoBack = { closed = true }) }

        // The "Gold" label appears only after the colours have loaded.
        compose.waitUntil(10_000) { compose.onAllNodesWithTextCount("Gold") > 0 }
        // The save button is absent until a colour differs from the saved one.
        compose.onNodeWithText("SAVE").assertDoesNotExist()
        // Below the car card the row is off screen, where a tap cannot reach: clicked as a
        // screen reader does.
        compose.onNodeWithText("Gold").performSemanticsAction(SemanticsActions.OnClick)
        // The label is "Save" but the button shows "SAVE", so the lookup uses the upper-cased
        // text.
        compose.waitUntil(10_000) { compose.onAllNodesWithTextCount("SAVE") > 0 }
        compose.onNodeWithText("SAVE").performClick()

        // The view model's save resumes on the main looper, which waitUntil alone does not run.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); closed }
        // The first user's widget background now holds the hex the test expects for Gold.
        assertEquals("FFFFC000", widgetOf("anna").getValue("backgroundColor").jsonPrimitive.content)
        // The second user's colour is still its seeded value.
        assertEquals("FF2E7D32", widgetOf("marco").getValue("backgroundColor").jsonPrimitive.content)
    }

    /**
     * Counts matching nodes without asserting, so waitUntil can keep polling while none exist,
     * where onNodeWithText would throw.
     */
    private fun androidx.compose.ui.test.junit4.ComposeContentTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
}
