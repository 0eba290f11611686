package com.dorrabex.qualaza.beyond

import android.os.Looper
import backend.standin.BackendStandIn
import backend.standin.Page
import com.dorrabex.qualaza.beyond.beyond.data.remote.BeyondDataSourceImp
import com.dorrabex.qualaza.beyond.beyond.data.repository.BeyondRepositoryImpl
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
import com.dorrabex.qualaza.core.data.analytics.awaitAnalyticsDispatches
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.dealer.data.di.dealerModule
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.vehicle_information.domain.repositories.CarCatalogueRepository
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What beyond's jobs stand on, as the program joins them: the part's data source and repository as
 * beyondModule declares them (the module itself waits on the news widget worker), core's HTTP
 * client, storage and translations, and home's dealer repository, all pointed at the backend
 * stand-in by the local-backend setting, for a signed-in user "anna". Test-side only: the user's
 * profile, and the dashboard and catalogue repositories, which the repository holds but these jobs
 * do not call.
 */
class BeyondRig : AutoCloseable {

    val standIn = BackendStandIn().start()
    val scope = CoroutineScope(SupervisorJob())
    var accessToken: String? = standIn.sessions.issue(USER).token
    val koin: Koin

    init {
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        val tokens = object : AccessTokenRepository {
            override suspend fun getAccessToken() = accessToken
            override suspend fun setAccessToken(token: String) { accessToken = token }
            override suspend fun getResetPasswordToken(): String? = null
            override suspend fun setResetPasswordToken(token: String) = Unit
        }
        val user = User(firstName = "Anna", lastName = "Rossi", language = "en", country = "ITA", appUserId = USER)
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, dataStoreModule, translationModule, dealerModule, module {
                single { scope }
                single<AccessTokenRepository> { tokens }
                single<UserRepository> {
                    answering { name, _ ->
                        when (name) {
                            "getUserData" -> flowOf(user)
                            "getCurrentLocale" -> "en"
                            else -> error(name)
                        }
                    }
                }
                single<DashboardRepository> { answering { name, _ -> error(name) } }
                single<CarCatalogueRepository> { answering { name, _ -> error(name) } }
                singleOf(::BeyondDataSourceImp) bind BeyondDataSource::class
                singleOf(::BeyondRepositoryImpl) bind BeyondRepository::class
            })
        }.koin
    }

    val repository: BeyondRepository get() = koin.get()

    fun page(type: String, id: String, title: String, daysAgo: Long, vararg tags: Pair<String, String>, forAnna: Boolean = false) =
        Page(
            type = type, id = id, title = title, published = Instant.now().minus(Duration.ofDays(daysAgo)),
            tags = tags.toMap(), audience = if (forAnna) setOf(USER) else emptySet(),
            start = if (type == "events") Instant.now().plus(Duration.ofDays(daysAgo)) else null,
            city = "Sant'Agata", country = "IT",
        ).also { standIn.content.pages += it }

    /** Runs the main looper (view models launch there) until [done] holds, or fails after ten seconds. */
    fun awaitMain(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    override fun close() {
        runBlocking { koin.get<PreferencesManager>().clear() }
        scope.cancel()
        awaitAnalyticsDispatches()
        stopKoin()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    companion object {
        const val USER = "anna"
    }
}

/** An implementation of [T] whose every call is [answer]ed by name and arguments. */
inline fun <reified T> answering(noinline answer: (String, Array<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        answer(method.name, args ?: emptyArray())
    } as T
