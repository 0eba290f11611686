/*
 * Sets up a Robolectric test environment for the profile feature. It starts a local backend, seeds
 * it with two accounts and their profile fields, and publishes its URL through a system property.
 * It then starts Koin with the app's shared modules plus a module that wires the profile
 * repositories, data sources and two view models over an in-memory Room database. The access token
 * lives in a field of this class, so signIn decides what the token repository hands out from then
 * on. collected and awaitMain let a test gather view-model events on the main dispatcher and pump
 * the main looper until a condition holds. close must run after each test because Koin's global
 * context and the system property outlive the object.
 */
package com.dorrabex.qualaza.profile

import com.dorrabex.qualaza.core.data.analytics.awaitAnalyticsDispatches
import android.os.Looper
import androidx.room.Room
import backend.standin.BackendStandIn
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.dorrabex.qualaza.auth.credentials_recovery.data.di.credentialsRecoveryModule
import com.dorrabex.qualaza.core.data.di.cryptographyModule
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.home_page.data.local.my_dashboard.MyDashboardLocalDatasourceImpl
import com.dorrabex.qualaza.home_page.data.remote.DashboardDataSourceImpl
import com.dorrabex.qualaza.home_page.data.repository.DashboardRepositoryImpl
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.data.local.UserLocalDataSourceImpl
import com.dorrabex.qualaza.profile.data.remote.UserRemoteDataSourceImpl
import com.dorrabex.qualaza.profile.data.repository.UserPreferencesRepositoryImpl
import com.dorrabex.qualaza.profile.data.repository.UserRepositoryImpl
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.profile.presentation.account_screen.AccountViewModel
import com.dorrabex.qualaza.profile.presentation.bottom_sheets.change_password.ChangePasswordViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import technology.cariad.cat.keychain.InMemoryAndroidKeyStore

/**
 * The backend stand-in with two accounts (anna, marco), and the profile data layer wired as the
 * part's profileModule wires it, over an
 * in-memory LamborghiniDatabase. A test class makes one before each test and closes it after.
 */
class ProfileTestApp : AutoCloseable {
    /**
     * Started during construction, before the init block, because init publishes its url and seeds
     * its accounts.
     */
    val standIn = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A SupervisorJob keeps one failing child from cancelling the rest. It is bound as the graph's
     * CoroutineScope singleton, so work launched by injected code runs here and stops when close
     * cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Used only by collected. Work on Dispatchers.Main runs as the Robolectric main looper is
     * idled, which is what awaitMain does.
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * In memory, so nothing survives into the next test; the same instance backs every DAO in the
     * graph and is closed in close.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, LamborghiniDatabase::class.java).build()
    /**
     * Shared by the AccessTokenRepository object below and by signIn; while it is null,
     * getAccessToken answers null.
     */
    private var accessToken: String? = null
    val koin: Koin

    init {
        // The password is kept for the biometric prompt with a key of the device keystore.
        InMemoryAndroidKeyStore.install()
        // Analytics logs through Firebase, which the app's google-services values configure.
        if (FirebaseApp.getApps(app).isEmpty()) {
            // FirebaseApp.initializeApp throws if the default app already exists, so the guard
            // lets a second instance in the same process skip it.
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stand-in").setApiKey("stand-in").build())
        }
        // Set before startKoin builds the HTTP module and cleared in close, so a later test does
        // not inherit this backend's address.
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        standIn.accounts.addUser("anna", "Secret123", "anna@example.com", "+393331111111")
        standIn.accounts.addUser("marco", "Other456x", "marco@example.com", "+443332222222")
        // zip pairs the three field names with the list's values in order, each wrapped as a
        // JsonPrimitive. For the first entry, firstName, lastName and phonePrefix get its first,
        // second and third string.
        listOf("anna" to listOf("Anna", "Rossi", "+39"), "marco" to listOf("Marco", "Neri", "+44")).forEach { (id, data) ->
            standIn.profiles.of(id).fields += listOf("firstName", "lastName", "phonePrefix").zip(data.map(::JsonPrimitive))
        }
        // startKoin fails while another Koin context is running, so the previous instance's close,
        // which calls stopKoin, must have run first.
        koin = startKoin {
            androidContext(app)
            modules(httpModule, dataStoreModule, translationModule, cryptographyModule, credentialsRecoveryModule, module {
                single { scope }
                // The reset-password token is not kept: its getter always answers null and its
                // setter does nothing.
                single<AccessTokenRepository> {
                    object : AccessTokenRepository {
                        override suspend fun getAccessToken() = accessToken
                        override suspend fun setAccessToken(token: String) { accessToken = token }
                        override suspend fun getResetPasswordToken(): String? = null
                        override suspend fun setResetPasswordToken(token: String) = Unit
                    }
                }
                single { database }
                // Both DAOs come from the one in-memory database, so the repositories and the test
                // see the same rows.
                single { get<LamborghiniDatabase>().userDao }
                single { get<LamborghiniDatabase>().clubDao }
                // singleOf fills each constructor from this graph, and bind exposes the
                // implementation under its domain interface.
                singleOf(::UserPreferencesRepositoryImpl) bind UserPreferencesRepository::class
                singleOf(::UserRemoteDataSourceImpl) bind UserRemoteDataSource::class
                singleOf(::UserLocalDataSourceImpl) bind UserLocalDataSource::class
                singleOf(::UserRepositoryImpl) bind UserRepository::class
                // The home part's dashboard cache (analytics reads the selected car from it) and picklists.
                single<MyDashboardLocalDatasource> { MyDashboardLocalDatasourceImpl(database.myDashboardDao, database.vehicleImagesDao, database.picklistsDao) }
                // Both of the repository's dependencies and the data source's one dependency are
                // resolved from this graph when the repository is first requested.
                single<DashboardRepository> { DashboardRepositoryImpl(DashboardDataSourceImpl(get()), get()) }
                viewModelOf(::AccountViewModel)
                viewModelOf(::ChangePasswordViewModel)
            })
        }.koin
    }

    /**
     * Resolved on each read; since it is a single, every read gives the same instance.
     */
    val userRepository: UserRepository get() = koin.get()

    /** The app holds a session of [userId] from now on. */
    fun signIn(userId: String) {
        // Every later getAccessToken call returns this session's token until signIn is called
        // again.
        accessToken = standIn.sessions.issue(userId).token
    }

    /** What [flow] (a view model's one-shot events) emits from now on, collected on the main thread. */
    fun <T> collected(flow: Flow<T>): List<T> = CopyOnWriteArrayList<T>().also { list ->
        mainScope.launch { flow.collect { list += it } }
    }

    /** Runs the main looper (view models, Compose) until [done], for at most 10 s. */
    fun awaitMain(done: () -> Boolean) {
        // The deadline is 10,000 ms from the call.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Throws IllegalStateException with "timed out" once the deadline passes while done is
            // still false.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each pass runs the tasks queued on the main looper up to now. The loop repeats
            // because IO work can post more after that.
            shadowOf(Looper.getMainLooper()).idle()
            // Gives IO threads time to finish before the next check.
            Thread.sleep(10)
        }
    }

    /**
     * Preferences are cleared while Koin still runs, since they are looked up through it.
     * Analytics are awaited before Koin stops. The scopes, database, backend, property and
     * keystore are released after that.
     */
    override fun close() {
        // The app's DataStore is one per process: what a test saved is cleared for the next.
        runBlocking { koin.get<PreferencesManager>().clear() }
        awaitAnalyticsDispatches()
        stopKoin()
        mainScope.cancel()
        scope.cancel()
        database.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
        InMemoryAndroidKeyStore.uninstall()
    }
}
