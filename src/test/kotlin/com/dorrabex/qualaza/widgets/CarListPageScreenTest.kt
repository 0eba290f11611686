/*
 * Checks the widget car picker against a local backend. BackendStandIn serves garage entries for
 * two users, an in-memory Room database backs the local dashboard data source, and Koin wires the
 * token repository, GarageRepositoryImpl and CarListPageViewModel for CarListPageScreenRoot to
 * resolve. setUp must finish before anything is composed, because the screen's view model comes
 * from these Koin modules and the backend URL comes from a system property. The single test waits
 * for the list, checks which names appear, and clicks one to capture what onCarSelected receives.
 */
package com.dorrabex.qualaza.widgets

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.Room
import backend.standin.BackendStandIn
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.garage.data.remote.GarageVehiclesDataSourceImpl
import com.dorrabex.qualaza.garage.data.repository.GarageRepositoryImpl
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.data.local.my_dashboard.MyDashboardLocalDatasourceImpl
import com.dorrabex.qualaza.widgets.presentation.CarListPageScreenRoot
import com.dorrabex.qualaza.widgets.presentation.CarListPageViewModel
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Choosing the car of a home-screen widget (CarWidgetConfigurationActivity's page): CarListPageScreenRoot
 * with its CarListPageViewModel, registered as homePageModule registers it, over the garage
 * repository and the gateway stand-in. Only the user's owned cars are offered; a car on order is not.
 */
@RunWith(RobolectricTestRunner::class)
class CarListPageScreenTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Started at construction, so its url exists by the time setUp writes the property.
     */
    private val standIn = BackendStandIn().start()
    /**
     * In-memory, so each test instance starts with empty tables and nothing outlives close().
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LamborghiniDatabase::class.java).build()

    @Before
    fun setUp() {
        // Points the networking layer at the local server through LOCAL_BACKEND_PROPERTY. tearDown
        // clears the property so that later tests in the same JVM do not inherit it.
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // anna owns two cars, each with a VIN. The second argument files an entry under owned or
        // under orders.
        standIn.garage.add("anna", "owned", buildJsonObject { put("id", "1"); put("vin", "VIN-HURACAN"); put("modelTypeName", "Huracan"); put("modelYear", "2021") })
        standIn.garage.add("anna", "owned", buildJsonObject { put("id", "2"); put("vin", "VIN-REVUELTO"); put("modelTypeName", "Revuelto"); put("modelYear", "2024") })
        // An order with no VIN. It must not be offered, which the test checks by looking for
        // Temerario.
        standIn.garage.add("anna", "orders", buildJsonObject { put("id", "3"); put("modelTypeName", "Temerario") })
        // This car belongs to another user. Only anna gets a session token, so Urus must not
        // appear.
        standIn.garage.add("marco", "owned", buildJsonObject { put("id", "4"); put("vin", "VIN-URUS"); put("modelTypeName", "Urus") })
        // The session token decides whose garage the backend returns.
        val token = standIn.sessions.issue("anna").token
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, module {
                // Always returns anna's token. The setters and reset-token methods do nothing, and
                // the test does not rely on them.
                single<AccessTokenRepository> {
                    object : AccessTokenRepository {
                        override suspend fun getAccessToken() = token
                        override suspend fun setAccessToken(token: String) = Unit
                        override suspend fun getResetPasswordToken(): String? = null
                        override suspend fun setResetPasswordToken(token: String) = Unit
                    }
                }
                single<GarageRepository> {
                    // Built by hand over the DAOs of the same in-memory database, with the remote
                    // source resolving its dependency from httpModule.
                    GarageRepositoryImpl(
                        GarageVehiclesDataSourceImpl(get()),
                        MyDashboardLocalDatasourceImpl(db.myDashboardDao, db.vehicleImagesDao, db.picklistsDao)
                    )
                }
                // Lets CarListPageScreenRoot get its view model from Koin, with the repository
                // above injected through its constructor.
                viewModelOf(::CarListPageViewModel)
            })
        }
    }

    @After
    fun tearDown() {
        // Koin's context is global, so stopping it lets the next test's startKoin run without
        // finding an existing one.
        stopKoin()
        db.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    @Test
    fun theOwnedCarsAreOfferedAndThePickedOneIsHandedBackByVin() {
        var picked: String? = null
        compose.setContent { CarListPageScreenRoot(onClose = {}, onCarSelected = { picked = it }) }

        // Revuelto's appearance, within 10 seconds, is the sign that the list has loaded. The
        // checks below then run on a settled list.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Revuelto")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Huracan").assertExists()
        // The order (Temerario) and the other user's car (Urus) must both be missing.
        compose.onNodeWithText("Temerario").assertDoesNotExist()
        compose.onNodeWithText("Urus").assertDoesNotExist()

        compose.onNodeWithText("Revuelto").performClick()
        // The callback receives the car's VIN, not its display name.
        assertEquals("VIN-REVUELTO", picked)
    }
}
