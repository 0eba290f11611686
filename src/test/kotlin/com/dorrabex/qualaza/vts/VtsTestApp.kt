/*
 * Starts a BackendStandIn and seeds it with the user anna, her profile, one car and the picklists.
 * It then starts a global Koin with the real HTTP, storage, translation, VTS and controls modules
 * over the real profile and dashboard layers, plus an in-memory database and a proxy for
 * connectivity. Before the constructor returns, the dashboard and the picklists are fetched
 * through the real repository, and both fetches must succeed. startKoin and the backend system
 * property are process-wide, so only one instance can be open at a time. close takes everything
 * down again.
 */
package com.dorrabex.qualaza.vts

import android.content.Context
import android.os.Looper
import androidx.room.Room
import backend.standin.BackendStandIn
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.controls.data.di.controlsModule
import com.dorrabex.qualaza.core.data.analytics.awaitAnalyticsDispatches
import com.dorrabex.qualaza.core.data.country.CountryRepositoryImpl
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.textHelperModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.country.CountryRepository
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.data.local.my_dashboard.MyDashboardLocalDatasourceImpl
import com.dorrabex.qualaza.home_page.data.remote.DashboardDataSourceImpl
import com.dorrabex.qualaza.home_page.data.repository.DashboardRepositoryImpl
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.data.local.UserLocalDataSourceImpl
import com.dorrabex.qualaza.profile.data.remote.UserRemoteDataSourceImpl
import com.dorrabex.qualaza.profile.data.repository.UserRepositoryImpl
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.vts.data.di.vtsModule
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import org.junit.Assert.assertTrue
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import technology.cariad.cat.mbbauth.AppInformation

/**
 * The backend stand-in with anna, her profile and her car (dashboard, picklists), and the VTS part
 * wired as vtsModule and controlsModule wire it over the profile and home data layers and an
 * in-memory LamborghiniDatabase. No car is connected: the connectivity part is a stand-in whose
 * vehicle flow stays empty and that hands out the car's vehicle-backend token.
 */
class VtsTestApp(dashboard: JsonObject = car(), labels: Map<String, String> = emptyMap()) : AutoCloseable {
    /**
     * Started as the object is built, because its URL is needed in init.
     */
    val standIn = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A SupervisorJob keeps one failing child from cancelling the others. This is the
     * CoroutineScope that Koin hands out, and close cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The in-memory database is lost when close closes it, so no test sees another's rows.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, LamborghiniDatabase::class.java).build()
    val koin: Koin

    init {
        // Initialises the default FirebaseApp only when none exists, since a second initialisation
        // throws.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stand-in").setApiKey("stand-in").build())
        }
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // The "en" labels are those passed to the constructor, empty by default.
        standIn.labels["en"] = labels
        // The user's login, email and full phone number, with the "+39" prefix. The profile below
        // stores that prefix separately.
        standIn.accounts.addUser("anna", "Secret123", "anna@example.com", "+393331111111")
        // The four string fields are wrapped as JSON primitives, and the address is appended as a
        // nested object.
        standIn.profiles.of("anna").fields += listOf("firstName" to "Anna", "lastName" to "Rossi", "phonePrefix" to "+39", "country" to "IT")
            .map { (name, value) -> name to JsonPrimitive(value) } +
            ("address" to buildJsonObject { put("street", "Via Modena 12"); put("city", "Bologna"); put("postalCode", "40100"); put("country", "IT") })
        // The car's dashboard is the one passed in, car() by default.
        standIn.dashboards.addCar("anna", dashboard)
        // The picklists are published in English. The "Engine" list holds the default car's model
        // type "810".
        standIn.dashboards.picklists += buildJsonObject {
            put("language", "en")
            putJsonArray("items") {
                add(picklistItem("Country", "IT" to "Italy", "DE" to "Germany"))
                add(picklistItem("Engine", "810" to "V12 hybrid", "585" to "V8 hybrid"))
            }
        }
        // The session token is issued up front, and AccessTokenRepository returns it on every
        // call.
        val token = standIn.sessions.issue("anna").token
        // Nothing emits on this flow, so the connected vehicle stays null for the whole test.
        val noCar = MutableStateFlow<ConnectedVehicle?>(null)
        // Connectivity is a proxy: the token comes from the call's second argument, so "x" yields
        // "mbb-token-x". Any other method throws.
        val connectivity = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConnectivityRepository::class.java)) { _, method, args ->
            when (method.name) {
                "getConnectedVehicleStateFlow" -> noCar
                "getTokenForConnector" -> "mbb-token-${args[1]}"
                "getMBBUserID" -> "mbb-anna"
                else -> error("not used here: ${method.name}")
            }
        } as ConnectivityRepository
        // startKoin registers the global Koin, which stopKoin in close releases.
        koin = startKoin {
            androidContext(app)
            modules(httpModule, dataStoreModule, translationModule, textHelperModule, vtsModule, controlsModule, module {
                single { scope }
                // Always returns the issued token. The setters do nothing and the reset-password
                // token is always null.
                single<AccessTokenRepository> {
                    object : AccessTokenRepository {
                        override suspend fun getAccessToken() = token
                        override suspend fun setAccessToken(token: String) = Unit
                        override suspend fun getResetPasswordToken(): String? = null
                        override suspend fun setResetPasswordToken(token: String) = Unit
                    }
                }
                single { database }
                // The DAOs are taken from the same in-memory database that Koin holds.
                single { get<LamborghiniDatabase>().userDao }
                single { get<LamborghiniDatabase>().clubDao }
                singleOf(::UserRemoteDataSourceImpl) { bind<UserRemoteDataSource>() }
                singleOf(::UserLocalDataSourceImpl) { bind<UserLocalDataSource>() }
                singleOf(::UserRepositoryImpl) { bind<UserRepository>() }
                // The local dashboard data source is built on three DAOs of the in-memory
                // database.
                single<MyDashboardLocalDatasource> { MyDashboardLocalDatasourceImpl(database.myDashboardDao, database.vehicleImagesDao, database.picklistsDao) }
                single<DashboardRepository> { DashboardRepositoryImpl(DashboardDataSourceImpl(get()), get()) }
                single<CountryRepository> { CountryRepositoryImpl(get<Context>(), get()) }
                single { connectivity }
                single {
                    // The app name is read from the app's string resources.
                    AppInformation(app.getString(R.string.app_name), "5.0.2", app.packageName, AppInformation.Brand.LAMBORGHINI,
                        AppInformation.AppPlatform.GOOGLE, AppInformation.PushPlatform.GOOGLE, pushAppId = "it.lamborghini.unica")
                }
            })
        }.koin
        // Blocks until both fetches finish. A failure fails the construction itself, before any
        // screen is composed.
        runBlocking {
            // The home page has loaded the car's dashboard and the picklists before VTS opens.
            val dashboards: DashboardRepository = koin.get()
            assertTrue(dashboards.fetchMyDashboardData() is Result.Success)
            assertTrue(dashboards.fetchPicklists() is Result.Success)
        }
    }

    /**
     * Reified, so callers can write app.get<T>() or let the type be inferred.
     */
    inline fun <reified T : Any> get(): T = koin.get()

    /** Runs the main looper (view models, Compose) until [done], for at most 10 s. */
    fun awaitMain(done: () -> Boolean) {
        // The deadline is ten seconds from the first call.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; the stand-in received ${standIn.received}" }
            // The main looper's clock moves only when told: this lets delays run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    override fun close() {
        // Preferences are cleared while Koin still runs, since PreferencesManager is taken from
        // it.
        runBlocking { koin.get<PreferencesManager>().clear() }
        // Pending analytics dispatches finish before Koin and the scope they may use are torn
        // down.
        awaitAnalyticsDispatches()
        stopKoin()
        scope.cancel()
        database.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    companion object {
        /**
         * The car's VIN, also used by tests to build the configuration request's path.
         */
        const val VIN = "ZHWUC1ZF5LLA00001"

        /**
         * The model type defaults to "810", the first engine in the picklists.
         */
        fun car(modelType: String = "810") = buildJsonObject {
            put("vin", VIN)
            put("type", "default")
            put("modelType", modelType)
            put("colorHex", "FF1E3A5F")
            put("licensePlate", "AB123CD")
            put("buildCountry", "IT")
            // Marks the car as connectible, with connectivity type "ODP".
            putJsonObject("connectivity") { put("isConnectible", true); put("type", "ODP") }
        }

        /**
         * Builds one picklist entry: the field's name and its values, each with a label and marked
         * active.
         */
        private fun picklistItem(field: String, vararg values: Pair<String, String>) = buildJsonObject {
            put("field", field)
            putJsonArray("possibleValues") {
                values.forEach { (value, label) -> add(buildJsonObject { put("value", value); put("label", label); put("isActive", true) }) }
            }
        }
    }
}
