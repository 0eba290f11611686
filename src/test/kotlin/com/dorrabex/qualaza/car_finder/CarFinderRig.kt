package com.dorrabex.qualaza.car_finder

import com.dorrabex.qualaza.core.data.analytics.awaitAnalyticsDispatches
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import com.dorrabex.qualaza.car_finder.data.remote.CarFinderHereConnectorDataSourceImpl
import com.dorrabex.qualaza.car_finder.data.remote.CarFinderSdpDataSourceImpl
import com.dorrabex.qualaza.car_finder.data.remote.GoogleRoutesDataSourceImpl
import com.dorrabex.qualaza.car_finder.data.repository.CarFinderRepositoryImpl
import com.dorrabex.qualaza.car_finder.domain.remote.CarFinderHereConnectorDataSource
import com.dorrabex.qualaza.car_finder.domain.remote.CarFinderSdpDataSource
import com.dorrabex.qualaza.car_finder.domain.remote.GoogleRoutesDataSource
import com.dorrabex.qualaza.car_finder.domain.repository.CarFinderRepository
import com.dorrabex.qualaza.connectivity.data.di.connectivityModule
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.textHelperModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.local.GeolocationDataSourceImpl
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.Connectivity
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.data.repository.UserPreferencesRepositoryImpl
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import technology.cariad.cat.keychain.InMemoryAndroidKeyStore

/**
 * What the car finder's jobs stand on, as the program joins it: the part's data sources and
 * repository as carFinderModule declares them (the module itself waits on the widget worker),
 * core's HTTP client, storage, translations and text helper, profile's unit preferences, and
 * either the connectivity part pointed at [url] by the local-backend setting (a signed-in user
 * whose app token the vehicle stand-in's OAuth server accepts) or the given [connectivity].
 * Test-side only: the selected car's [dashboard] as home's repositories have it cached (they fetch
 * it from the gateway, which the vehicle stand-in does not serve), a user whose profile is not
 * loaded (profile's repository waits on its data sources), the phone's own position [phoneAt] and
 * the addresses its geocoder finds, [addresses] (Play services' location and a geocoder are not on
 * the test host); distances are core's GeolocationDataSourceImpl.
 */
class CarFinderRig(
    val url: String,
    dashboard: MyDashboard,
    var phoneAt: LatLng? = null,
    var addresses: Map<LatLng, String> = emptyMap(),
    connectivity: ConnectivityRepository? = null,
) : AutoCloseable {

    val scope = CoroutineScope(SupervisorJob())
    val koin: Koin
    private val ownConnectivity = connectivity == null

    /** What a timed-out wait reports, e.g. the requests a stand-in received. */
    var diagnose: () -> Any? = { null }

    init {
        InMemoryAndroidKeyStore.install()
        System.setProperty(LOCAL_BACKEND_PROPERTY, url)
        val app = RuntimeEnvironment.getApplication()
        Settings.Global.putString(app.contentResolver, Settings.Global.DEVICE_NAME, "Pixel")
        // The phone is online: the SDK's requests pass connectivity's CatInterceptor.
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, online)
        // Screens report their views to analytics (Firebase, unconfigured here).
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("unica").setApiKey("none").build())
        }
        val signedIn = answering<AccessTokenRepository> { name, _ -> if (name == "getAccessToken") APP_TOKEN else error(name) }
        val dashboards = answering<DashboardRepository> { name, _ ->
            when (name) {
                "getMyDashboardData" -> flowOf(dashboard)
                "getVehicleImages" -> flowOf(null)
                else -> error(name)
            }
        }
        val parts: List<Module> = listOfNotNull(
            httpModule, dataStoreModule, translationModule, textHelperModule,
            if (connectivity == null) connectivityModule else module { single { connectivity } },
            module {
                single { scope }
                single { signedIn }
                single { dashboards }
                single<MyDashboardLocalDatasource> { answering { name, _ -> if (name == "getDashboard") flowOf(dashboard) else error(name) } }
                single<UserLocalDataSource> { answering { name, _ -> if (name == "getCachedUser") flowOf(null) else error(name) } }
                // The user's own data is not loaded: texts keep their placeholders.
                single<UserRepository> { answering { name, _ -> if (name == "getUserDataOrNull") flowOf(null) else error(name) } }
                single<UserPreferencesRepository> { UserPreferencesRepositoryImpl(get()) }
                single<GeolocationDataSource> { Phone(GeolocationDataSourceImpl(app, get())) }
                single<GoogleRoutesDataSource> { GoogleRoutesDataSourceImpl(get(), "") }
                singleOf(::CarFinderSdpDataSourceImpl) bind CarFinderSdpDataSource::class
                singleOf(::CarFinderRepositoryImpl) bind CarFinderRepository::class
                singleOf(::CarFinderHereConnectorDataSourceImpl) bind CarFinderHereConnectorDataSource::class
            },
        )
        koin = startKoin {
            androidContext(app)
            modules(parts)
        }.koin
    }

    inline fun <reified T : Any> get(): T = koin.get()

    /** The phone: its position is [phoneAt] (refused when null), addresses [addresses]; the rest is core's own. */
    private inner class Phone(real: GeolocationDataSource) : GeolocationDataSource by real {
        override suspend fun isLocationPermissionGranted(askIfMissing: Boolean) = phoneAt != null
        override suspend fun getCurrentPosition(askIfMissing: Boolean): Result<LatLng, DataError.GeolocationError> =
            phoneAt?.let { Result.Success(it) } ?: Result.Error(DataError.GeolocationError.PermissionDenied)
        override suspend fun getAddressFromPosition(position: LatLng): Result<GeolocationAddress?, DataError.GeolocationError> =
            addresses[position]?.let { Result.Success(GeolocationAddress(completeFormattedAddress = it)) }
                ?: Result.Error(DataError.GeolocationError.GenericError("Address not found"))
    }

    /** Runs the main looper until [done] holds, or fails after ten seconds. */
    fun awaitMain(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out; ${diagnose()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    override fun close() {
        runBlocking { koin.get<PreferencesManager>().clear() }
        if (ownConnectivity) koin.get<ConnectivityRepository>().connectedVehicleStateFlow.value?.clearAllServices()
        scope.cancel()
        awaitAnalyticsDispatches()
        stopKoin()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
        InMemoryAndroidKeyStore.uninstall()
    }

    companion object {
        const val VIN = "ZHWUT5ZF0PLA00042"
        const val APP_TOKEN = "id-token-anna"

        fun dashboard(connector: String) =
            MyDashboard(vin = VIN, modelTypeName = "Revuelto", connectivity = Connectivity(isConnectible = true, type = connector))
    }
}

/** An implementation of [T] whose every call is [answer]ed by name and arguments. */
inline fun <reified T> answering(noinline answer: (String, Array<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        answer(method.name, args ?: emptyArray())
    } as T
