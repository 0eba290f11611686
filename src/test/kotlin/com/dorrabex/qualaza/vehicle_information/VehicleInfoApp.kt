package com.dorrabex.qualaza.vehicle_information

import android.os.Looper
import androidx.room.Room
import backend.standin.BackendStandIn
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.Base64Utils
import com.dorrabex.qualaza.dashcam.data.remote.DashcamRemoteDataSourceImpl
import com.dorrabex.qualaza.dashcam.domain.remote.DashcamRemoteDataSource
import com.dorrabex.qualaza.dealer.data.di.dealerModule
import com.dorrabex.qualaza.home_page.data.local.my_dashboard.MyDashboardLocalDatasourceImpl
import com.dorrabex.qualaza.home_page.data.remote.DashboardDataSourceImpl
import com.dorrabex.qualaza.home_page.data.repository.DashboardRepositoryImpl
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.manuals.data.di.manualsModule
import com.dorrabex.qualaza.media_player.data.di.videoPlayerModule
import com.dorrabex.qualaza.profile.data.repository.UserRepositoryImpl
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.dorrabex.qualaza.profile.domain.models.Club
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.vehicle_information.data.di.vehicleInformationModule
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.junit.rules.ExternalResource
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The vehicle information and manuals parts as the app joins them: their Koin modules with the
 * modules they take from (HTTP client, data store, translations, dealers, the video player), the
 * backend stand-in behind the
 * qualaza.backend.url setting and an in-memory database. The database, the app scope, the token
 * store, the dashboard repository and the user repository are given here from the app's own classes.
 */
class VehicleInfoApp(val user: String = "anna") : ExternalResource(), AutoCloseable {

    /** The signed-in user as the profile cache holds them; the configurator links carry their id. */
    class MemoryUserStore : UserLocalDataSource {
        val user = MutableStateFlow<User?>(null)
        override fun getCachedUser() = user
        override suspend fun upsertUserLocally(user: User): Result<Unit, DataError.Local> { this.user.value = user; return Result.Success(Unit) }
        override suspend fun clearUserEntity(): Result<Unit, DataError.Local> { user.value = null; return Result.Success(Unit) }
        override fun getCachedClubs() = MutableStateFlow<List<Club>>(emptyList())
        override suspend fun upsertClubsLocally(clubs: List<Club>): Result<Unit, DataError.Local> = Result.Success(Unit)
        override suspend fun clearClubs(): Result<Unit, DataError.Local> = Result.Success(Unit)
    }

    private class MemoryTokens : AccessTokenRepository {
        var accessToken: String? = null
        override suspend fun getAccessToken() = accessToken
        override suspend fun setAccessToken(token: String) { accessToken = token }
        override suspend fun getResetPasswordToken(): String? = null
        override suspend fun setResetPasswordToken(token: String) = Unit
    }

    val standIn = BackendStandIn().start()
    private val tokens = MemoryTokens()
    val userStore = MemoryUserStore()
    val db: LamborghiniDatabase = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LamborghiniDatabase::class.java).build()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val koin: Koin

    init {
        // The screens send their views to analytics; the served SDK runs unconfigured, as the app
        // start would leave it without its services file.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(
                RuntimeEnvironment.getApplication(),
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("unconfigured").setApiKey("unconfigured").build(),
            )
        }
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                httpModule, dataStoreModule, translationModule, dealerModule, videoPlayerModule, vehicleInformationModule, manualsModule,
                module {
                    single<AccessTokenRepository> { tokens }
                    single { db }
                    single { scope }
                    single { MediaDownloaderUtils(get()) }
                    single { Base64Utils(get()) }
                    single<DashcamRemoteDataSource> { DashcamRemoteDataSourceImpl(get()) }
                    single<MyDashboardLocalDatasource> { MyDashboardLocalDatasourceImpl(db.myDashboardDao, db.vehicleImagesDao, db.picklistsDao) }
                    single<DashboardRepository> { DashboardRepositoryImpl(DashboardDataSourceImpl(get()), get()) }
                    single<UserLocalDataSource> { userStore }
                    single<UserRepository> {
                        val remote = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRemoteDataSource::class.java)) { _, method, _ ->
                            error("not a call of these parts: ${method.name}")
                        } as UserRemoteDataSource
                        UserRepositoryImpl(remote, get(), get())
                    }
                },
            )
        }.koin
        tokens.accessToken = standIn.sessions.issue(user).token
    }

    fun signOut() {
        tokens.accessToken = null
    }

    /** Adds [user]'s car to the stand-in and loads the dashboard, as the home page does first. */
    fun selectCar(vin: String, modelType: String, modelYear: String?, extra: JsonObject = JsonObject(emptyMap())) {
        standIn.dashboards.addCar(user, JsonObject(buildJsonObject {
            put("vin", vin)
            put("type", "default")
            put("modelType", modelType)
            modelYear?.let { put("modelYear", it) }
            put("colorHex", "FF1E3A5F")
        } + extra))
        standIn.dashboards.selected[user] = vin
        runBlocking { check(koin.get<DashboardRepository>().fetchMyDashboardData() is Result.Success) }
    }

    /** What [flow] gives from now on (a view model's one-off events), collected off the main thread. */
    fun <T> events(flow: Flow<T>): List<T> = CopyOnWriteArrayList<T>().also { received ->
        scope.launch { flow.collect { received += it } }
    }

    /** Runs what the view models posted to the main thread, until [done] holds (at most 5 s). */
    fun awaitMain(done: () -> Boolean): Boolean {
        val until = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return done()
    }

    /** As a rule outside a Compose rule, the app closes after the screen is gone. */
    override fun after() = close()

    override fun close() {
        runBlocking { koin.get<PreferencesManager>().clear() }
        stopKoin()
        scope.cancel()
        db.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }
}
