/*
 * Composes ProspectDashboard directly with two configuration cards and a dealer held in Compose
 * state, and records every interaction and navigation it emits in one list. setUp starts a local
 * backend that serves only labels, plus Koin with no access token and a user source whose calls
 * all return flowOf(null); it then waits for the labels to load. The test clicks the four labelled
 * buttons and checks the actions and their order. It then sets a dealer and checks that the
 * section shows the dealer's name in place of the find-dealer button.
 */
package com.dorrabex.qualaza.home_page

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.room.Room
import backend.standin.BackendStandIn
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.home_page.data.local.my_dashboard.MyDashboardLocalDatasourceImpl
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.core.data.analytics.awaitAnalyticsDispatches
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.qualaza.home_page.presentation.dashboard_variants.ProspectDashboard
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * The home page of a user without a car (ProspectDashboard): its buttons and cards hand the
 * user's choice on, and the dealer section shows the chosen dealer or else offers to find one.
 */
@RunWith(RobolectricTestRunner::class)
class ProspectDashboardTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Constructed for each test instance and closed in tearDown.
     */
    private val standIn = BackendStandIn().start()
    /**
     * Registered in Koin as the app's CoroutineScope and cancelled in tearDown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The in-memory database stays empty, so there is no cached dashboard.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LamborghiniDatabase::class.java).build()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // Initialized only when no app exists, because a second initialization of the default app
        // throws.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // These are the button titles the clicks look for. The click helper ignores case, so an
        // uppercased rendering still matches.
        standIn.labels["en"] = mapOf(
            "car" to "Car", "find_your_dealer" to "Find your dealer", "send_to_dealer" to "Send to dealer",
            "prospect_dashboard_add_lambo_btn_title" to "Add your Lambo", "prospect_dashboard_demo_experience_btn_title" to "Try a demo",
        )
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, dataStoreModule, translationModule, module {
                single { scope }
                single<AccessTokenRepository> {
                    object : AccessTokenRepository {
                        /**
                         * A null token: no user is signed in.
                         */
                        override suspend fun getAccessToken(): String? = null
                        override suspend fun setAccessToken(token: String) = Unit
                        override suspend fun getResetPasswordToken(): String? = null
                        override suspend fun setResetPasswordToken(token: String) = Unit
                    }
                }
                // Analytics reads the cached dashboard and user: none here.
                single<MyDashboardLocalDatasource> { MyDashboardLocalDatasourceImpl(db.myDashboardDao, db.vehicleImagesDao, db.picklistsDao) }
                // Every call returns flowOf(null), so no user is present.
                single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserLocalDataSource::class.java)) { _, _, _ -> flowOf(null) } as UserLocalDataSource }
            })
        }.koin
        // Waits in 20 ms steps, for up to 10 s, until "car" reads "Car", so the button labels
        // exist before the clicks search for them.
        runBlocking { withTimeout(10_000) { while (TranslationProvider.translateString("car") != "Car") delay(20) } }
    }

    @After
    fun tearDown() {
        // PreferencesManager can only be resolved while Koin is still running.
        runBlocking { koin.get<PreferencesManager>().clear() }
        scope.cancel()
        awaitAnalyticsDispatches()
        stopKoin()
        db.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    /**
     * Finds the one node whose text matches, ignoring case, and invokes its OnClick semantics
     * action directly rather than sending a touch. Zero or several matching nodes fail the test.
     */
    private fun click(text: String) =
        compose.onNode(hasText(text, ignoreCase = true)).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun choicesAreHandedOnAndTheDealerSectionFollowsTheSelection() {
        // Only this card sets canSendToDealer, so it supplies the single "Send to dealer" node the
        // click needs, and it is the vehicle OnSendToDealer must carry.
        val saved = GarageVehicle(id = "CFG-1", colorHex = 0xFF1E3A5F, modelTypeName = "Revuelto", canSendToDealer = true)
        val other = GarageVehicle(id = "CFG-2", colorHex = 0xFF2E7D32, modelTypeName = "Temerario")
        // Read inside setContent, so assigning a new value later recomposes the dealer section.
        val dealer = mutableStateOf<DealerDetails?>(null)
        // Interactions and navigations land in one list, so the assertion also checks their
        // relative order.
        val actions = mutableListOf<Any>()
        compose.setContent {
            ProspectDashboard(
                configurationCards = listOf(saved, other),
                selectedDealer = dealer.value,
                onInteraction = { actions += it },
                onNavigation = { actions += it },
            )
        }

        // Add-Lambo and find-dealer must come out as Interaction values; demo and send-to-dealer
        // must come out as Navigation values.
        click("Add your Lambo")
        click("Try a demo")
        click("Send to dealer")
        click("Find your dealer")
        compose.waitForIdle()
        assertEquals(
            listOf(
                HomePageActions.Interaction.OnProspectDashboardAddYourLamboClick,
                HomePageActions.Navigation.OnProspectDashboardGoToDemoExperience,
                HomePageActions.Navigation.OnSendToDealer(saved),
                HomePageActions.Interaction.OnProspectDashboardFindDealerClick,
            ),
            actions
        )

        // Once a dealer is chosen, the section must show its name and no longer offer the
        // find-dealer button.
        dealer.value = DealerDetails(id = "D-1", name = "Lamborghini Milano")
        compose.waitForIdle()
        compose.onNode(hasText("Lamborghini Milano")).assertExists()
        compose.onNode(hasText("Find your dealer", ignoreCase = true)).assertDoesNotExist()
    }
}
