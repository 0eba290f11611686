package com.dorrabex.qualaza.connectivity

import backend.standin.BackendStandIn
import com.dorrabex.qualaza.connectivity.data.di.connectivityModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * TokenProvider's SDP token comes from the SDP connector (ConnectivityRepositoryImpl), which first
 * authenticates with the app's access token. The connector's own token store is the Android
 * keystore, which Robolectric does not provide, so only the path without an app session runs here.
 */
@RunWith(RobolectricTestRunner::class)
class SdpTokenTest {

    private val standIn = BackendStandIn().start()

    @Before
    fun setUp() {
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // Every access-token read returns null, and both setters throw, so any attempt to store a
        // token fails the test.
        val noSession = object : AccessTokenRepository {
            override suspend fun getAccessToken(): String? = null
            override suspend fun setAccessToken(token: String) = error("not stored here")
            override suspend fun getResetPasswordToken(): String? = null
            override suspend fun setResetPasswordToken(token: String) = error("not stored here")
        }
        // A dynamic proxy that throws on every method, naming it, so any use of user preferences
        // on this path fails the test.
        val unusedPreferences = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserPreferencesRepository::class.java)) { _, method, _ ->
            error("preferences ${method.name}")
        } as UserPreferencesRepository
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, connectivityModule, module {
                single<AccessTokenRepository> { noSession }
                single { unusedPreferences }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    @Test
    fun withoutAnAppSessionTheConnectorAsksNoServerForAToken() = runBlocking {
        // withTimeout turns a hang into a failure after 10 seconds; the expected result is null.
        assertNull(withTimeout(10_000) { TokenProvider.getSdpToken("ZHWUT5ZF0PLA00001") })
        // An empty request log shows that no server was contacted for the token.
        assertEquals(emptyList<String>(), standIn.received)
    }
}
