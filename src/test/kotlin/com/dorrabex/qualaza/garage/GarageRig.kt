/*
 * Builds the environment each garage test runs in: a local backend whose url is published as the
 * backend property, an IO coroutine scope, an in-memory Room database, and a Koin graph. The graph
 * holds core's modules, the dealer module, and the dashboard and garage data layers, with the
 * test's own modules appended. Tests seed the backend with dealer and car, sign in, then call
 * start, which blocks until translations load. awaitMain and eventsOf drive and observe view
 * models on Robolectric's main looper. close tears down in an order that keeps Koin alive while
 * preferences are cleared.
 */
package com.dorrabex.qualaza.garage

import android.os.Looper
import androidx.room.Room
import backend.standin.BackendStandIn
import com.dorrabex.qualaza.core.data.analytics.awaitAnalyticsDispatches
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.dealer.data.di.dealerModule
import com.dorrabex.qualaza.garage.data.remote.GarageVehiclesDataSourceImpl
import com.dorrabex.qualaza.garage.data.repository.GarageRepositoryImpl
import com.dorrabex.qualaza.garage.domain.GarageCache
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.data.local.my_dashboard.MyDashboardLocalDatasourceImpl
import com.dorrabex.qualaza.home_page.data.remote.DashboardDataSourceImpl
import com.dorrabex.qualaza.home_page.data.repository.DashboardRepositoryImpl
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.dorrabex.qualaza.profile.domain.models.User
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the garage part's tests share: the backend stand-in, Koin with core's modules, the dealer
 * module, the dashboard cache and repository, and the garage's data layer as garageModule
 * registers it; each test adds its view models.
 */
class GarageRig(labels: Map<String, String> = emptyMap()) : AutoCloseable {
    val standIn = BackendStandIn().start()
    /**
     * SupervisorJob, so one failing child does not cancel the others; bound into Koin as the
     * scope, it also runs eventsOf's collectors, and close cancels it.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Backs only the dashboard's local data source; kept in memory and closed in close.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LamborghiniDatabase::class.java).build()
    /**
     * Set by start; close reads it first, so close needs start to have run.
     */
    lateinit var koin: Koin
    /**
     * Read by the AccessTokenRepository at every call, so signIn takes effect before or after
     * start; null until then.
     */
    var accessToken: String? = null

    /** The signed-in user's cached profile, as UserRepository answers it. */
    var user: User? = null

    init {
        // Screens send analytics to Firebase, which the app's own start configures; a local app here.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build())
        }
        // Set for the whole process, so close clears it again.
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // Added last, so "car" maps to "Car" even if labels had its own entry; start polls that
        // key to know the English labels have loaded.
        standIn.labels["en"] = labels + ("car" to "Car")
    }

    /**
     * Stores the token the backend issues for userId; a second call replaces it.
     */
    fun signIn(userId: String) { accessToken = standIn.sessions.issue(userId).token }

    fun start(vararg modules: Module): GarageRig {
        // startKoin throws if a Koin is already running, so each start needs the previous rig's
        // close, which calls stopKoin.
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(httpModule, dataStoreModule, translationModule, dealerModule, module {
                single { scope }
                single<AccessTokenRepository> {
                    object : AccessTokenRepository {
                        override suspend fun getAccessToken() = accessToken
                        override suspend fun setAccessToken(token: String) { accessToken = token }
                        override suspend fun getResetPasswordToken(): String? = null
                        override suspend fun setResetPasswordToken(token: String) = Unit
                    }
                }
                single<MyDashboardLocalDatasource> { MyDashboardLocalDatasourceImpl(db.myDashboardDao, db.vehicleImagesDao, db.picklistsDao) }
                single<DashboardRepository> { DashboardRepositoryImpl(DashboardDataSourceImpl(get()), get()) }
                // bind registers the one instance under both the implementation and the interface
                // type.
                single { GarageVehiclesDataSourceImpl(get()) } bind GarageVehiclesDataSource::class
                single { GarageRepositoryImpl(get(), get()) } bind GarageRepository::class
                single { GarageCache() }
                // Analytics reads the cached user: none here.
                single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserLocalDataSource::class.java)) { _, _, _ -> flowOf(null) } as UserLocalDataSource }
                // The profile's cache: the user's data, and the device's locale for DateUtils.
                single {
                    // Answers by method name at call time, so later changes to user are seen:
                    // getCurrentLocale gives null, getUserData throws while user is null,
                    // getUserDataOrNull passes null on, and any other method throws
                    // IllegalStateException naming it.
                    Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
                        when (method.name) {
                            "getCurrentLocale" -> null
                            "getUserData" -> flowOf(user!!)
                            "getUserDataOrNull" -> flowOf(user)
                            else -> error("unused ${method.name}")
                        }
                    } as UserRepository
                }
            }) + modules)
        }.koin
        // Polls every 20 ms and fails with TimeoutCancellationException after 10 s; returning this
        // lets a caller chain start.
        runBlocking { withTimeout(10_000) { while (TranslationProvider.translateString("car") != "Car") delay(20) } }
        return this
    }

    /** A dealer of the home stand-in (DealerDetailsDTO's shape). */
    fun dealer(id: String, name: String) {
        // Keyed by id, so the same id overwrites; dealerCode is the id prefixed by C-, e.g.
        // C-IT001_Sales.
        standIn.dashboards.dealers[id] = buildJsonObject { put("id", id); put("name", name); put("companyName", name); put("dealerCode", "C-$id") }
    }

    /** A car in the user's garage list (GarageVehicleDTO's shape). */
    fun car(userId: String, list: String, id: String, vin: String?, modelType: String = "810"): JsonObject =
        buildJsonObject { put("id", id); put("vin", vin); put("modelType", modelType); put("colorHex", "FF2A5C8A") }
            .also { standIn.garage.add(userId, list, it) }

    /** Runs the main looper (the view models' scope) until [done]. */
    fun awaitMain(done: () -> Boolean) = runBlocking {
        // done is checked before each round, so a condition already true returns without running
        // the looper; after 10 s withTimeout throws and fails the test.
        withTimeout(10_000) {
            while (!done()) {
                // Robolectric's main looper runs queued tasks only when idled, and the view models
                // post their work there.
                shadowOf(Looper.getMainLooper()).idle()
                // Gives IO work started from those tasks time to finish before the next check.
                delay(20)
            }
        }
    }

    /** Collects a view model's one-off events, as its screen does. */
    fun <T> eventsOf(flow: Flow<T>): MutableList<T> =
        mutableListOf<T>().also { events -> scope.launch(Dispatchers.Main) { flow.collect { events += it } } }

    override fun close() {
        // Needs Koin still running, so it comes before stopKoin.
        runBlocking { koin.get<PreferencesManager>().clear() }
        scope.cancel()
        // Runs what the cancelled collectors and the view models left queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        awaitAnalyticsDispatches()
        // Frees the global Koin so the next test's start can call startKoin.
        stopKoin()
        db.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }
}

/** A repository whose members no path of the test takes; DateUtils may ask it for the locale. */
inline fun <reified T> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.name == "getCurrentLocale") null else error("unused ${method.name}")
    } as T
