package com.dorrabex.qualaza.controls

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import java.time.Duration
import com.dorrabex.qualaza.connectivity.data.di.connectivityModule
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.profile.data.repository.UserPreferencesRepositoryImpl
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import technology.cariad.cat.keychain.InMemoryAndroidKeyStore
import technology.cariad.cat.mbb.pendingaction.DEFAULT_PENDING_ACTION_REFRESH_DELAY
import vehicle.standin.Car
import vehicle.standin.VehicleBackendStandIn

/**
 * The program's connectivity part (connectivityModule: ConnectivityRepositoryImpl with its own
 * MBBConnector and AuthenticationManager) pointed at the vehicle stand-in by the local-backend
 * setting, with a signed-in user whose app token the stand-in's OAuth server accepts. [connect]
 * connects the stand-in's car as the program does before the controls use it.
 */
class ConnectedCarRig(vararg features: Module) : AutoCloseable {

    val cars = VehicleBackendStandIn().start()
    val car: Car = cars.addCar(VIN, "anna").also { cars.addUser(APP_TOKEN, "anna", PIN) }
    val scope = CoroutineScope(SupervisorJob())
    val koin: Koin
    private val refreshDelay = DEFAULT_PENDING_ACTION_REFRESH_DELAY

    init {
        DEFAULT_PENDING_ACTION_REFRESH_DELAY = 20
        InMemoryAndroidKeyStore.install()
        System.setProperty(LOCAL_BACKEND_PROPERTY, cars.url)
        val app = RuntimeEnvironment.getApplication()
        Settings.Global.putString(app.contentResolver, Settings.Global.DEVICE_NAME, "Pixel")
        // The SDK's HTTP client sends nothing unless the device reports a network with internet.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val signedIn = object : AccessTokenRepository {
            override suspend fun getAccessToken(): String = APP_TOKEN
            override suspend fun setAccessToken(token: String) = error("not stored here")
            override suspend fun getResetPasswordToken(): String? = null
            override suspend fun setResetPasswordToken(token: String) = error("not stored here")
        }
        koin = startKoin {
            androidContext(app)
            modules(httpModule, dataStoreModule, translationModule, connectivityModule, module {
                single { scope }
                single<AccessTokenRepository> { signedIn }
                single<UserPreferencesRepository> { UserPreferencesRepositoryImpl(get()) }
            }, *features)
        }.koin
    }

    val repository: ConnectivityRepository get() = koin.get()

    /** Connects the stand-in's car on the ODP connector and returns it once its services are set up. */
    fun connect(): ConnectedVehicle = runBlocking {
        repository.connectVehicle(ConnectorType.ODP, VIN, CarModel.URUS, "2024")
        checkNotNull(repository.connectedVehicleStateFlow.value)
    }

    /** Runs the main looper until [done] holds, or fails after ten seconds. */
    fun awaitMain(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out; the stand-in received ${cars.received}" }
            // The main looper's clock only moves when told: this lets delays and debounces run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    override fun close() {
        runBlocking { koin.get<PreferencesManager>().clear() }
        repository.connectedVehicleStateFlow.value?.clearAllServices()
        scope.cancel()
        stopKoin()
        cars.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
        InMemoryAndroidKeyStore.uninstall()
        DEFAULT_PENDING_ACTION_REFRESH_DELAY = refreshDelay
    }

    companion object {
        const val VIN = "ZHWUT5ZF0PLA00042"
        const val PIN = "1234"
        const val APP_TOKEN = "id-token-anna"
    }
}
