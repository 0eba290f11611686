package com.dorrabex.qualaza.contact_and_help

import android.os.Looper
import androidx.room.Room
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import backend.standin.BackendStandIn
import com.dorrabex.qualaza.contact_and_help.data.di.contactAndHelpModule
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
import com.dorrabex.qualaza.home_page.data.local.my_dashboard.MyDashboardLocalDatasourceImpl
import com.dorrabex.qualaza.home_page.data.remote.DashboardDataSourceImpl
import com.dorrabex.qualaza.home_page.data.repository.DashboardRepositoryImpl
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.marketplace.data.di.marketplaceModule
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app as the contact & help and marketplace tests run it: the backend stand-in, the setting that
 * points the app at it, and Koin with the parts' modules (contactAndHelpModule, marketplaceModule),
 * core's HTTP client, data store and translations, the dealer lookup, an in-memory database, the
 * home page's dashboard repository and local data source (analytics reads it) and, for core's
 * DateUtils and analytics, a user without a locale and no cached user; Firebase for the screens'
 * analytics. [close] stops all of it.
 */
class ContactTestApp(labels: Map<String, String> = emptyMap()) : AutoCloseable {
    val standIn = BackendStandIn().start()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var accessToken: String? = null
    val db: LamborghiniDatabase = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LamborghiniDatabase::class.java)
        .allowMainThreadQueries().build()
    val koin: Koin

    init {
        // The screens' analytics log through Firebase, which the app's google-services values configure.
        val application = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(application).isEmpty()) {
            FirebaseApp.initializeApp(application, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stand-in").setApiKey("stand-in").build())
        }
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        standIn.labels["en"] = labels
        val tokens = object : AccessTokenRepository {
            override suspend fun getAccessToken() = accessToken
            override suspend fun setAccessToken(token: String) { accessToken = token }
            override suspend fun getResetPasswordToken(): String? = null
            override suspend fun setResetPasswordToken(token: String) = Unit
        }
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                httpModule, dataStoreModule, translationModule, dealerModule, contactAndHelpModule, marketplaceModule,
                module {
                    single { scope }
                    single<AccessTokenRepository> { tokens }
                    single { db }
                    // Profile's module is not joined here; core's DateUtils only asks its user repository
                    // for the user's locale (none: the device's).
                    single<UserRepository> {
                        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
                            if (method.name == "getCurrentLocale") null else error("UserRepository.${method.name}")
                        } as UserRepository
                    }
                    // Nor its local user cache; the analytics of the screens read it (no user cached).
                    single<UserLocalDataSource> {
                        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserLocalDataSource::class.java)) { _, method, _ ->
                            if (method.name == "getCachedUser") flowOf(null) else error("UserLocalDataSource.${method.name}")
                        } as UserLocalDataSource
                    }
                    single<MyDashboardLocalDatasource> {
                        MyDashboardLocalDatasourceImpl(db.myDashboardDao, db.vehicleImagesDao, db.picklistsDao)
                    }
                    single<DashboardRepository> { DashboardRepositoryImpl(DashboardDataSourceImpl(get()), get()) }
                }
            )
        }.koin
        // The labels download runs when Koin starts; the texts below are read through TranslationProvider.
        labels.entries.firstOrNull()?.let { (key, text) ->
            runBlocking { withTimeout(10_000) { while (TranslationProvider.translateString(key) != text) delay(20) } }
        }
    }

    inline fun <reified T : Any> get(): T = koin.get()

    fun signIn(userId: String) {
        accessToken = standIn.sessions.issue(userId).token
    }

    fun signOut() {
        accessToken = null
    }

    /** Runs what view models posted to the main thread until [flow] gives a value. */
    fun <T> next(flow: Flow<T>): T? {
        val until = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            runBlocking { withTimeoutOrNull(100) { flow.first() } }?.let { return it }
        }
        return null
    }

    /**
     * Runs the main thread until [done] holds (view models load in viewModelScope); the deadline
     * leaves room for a loaded suite (the app's own tests share the JVM).
     */
    fun awaitUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        check(done()) { "condition not met in 20 s" }
    }

    override fun close() {
        runBlocking { koin.get<PreferencesManager>().clear() }
        scope.cancel()
        awaitAnalyticsDispatches()
        stopKoin()
        db.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }
}
