/*
 * Runs the debug settings view model against the real preferences from dataStoreModule, started in
 * Koin for each test, and an in-memory token store. Each test calls a view model action and runs
 * the main looper until its effect shows, then reads the stored environment, the endpoint in use
 * and the events emitted. Preferences are cleared before and after each test, so a stored
 * environment does not carry over.
 */
package com.dorrabex.qualaza.auth.login

import android.os.Looper
import com.dorrabex.qualaza.auth.login.presentation.events.DebugSettingsEvents
import com.dorrabex.qualaza.auth.login.presentation.view_models.DebugSettingsViewModel
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.networking.models.Environment
import com.dorrabex.qualaza.core.data.networking.utils.EnvEndpoints
import com.dorrabex.qualaza.core.data.networking.utils.getCurrentEndpoint
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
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
import org.robolectric.Shadows.shadowOf

/** The debug settings the login screen offers: the environment switch and the log-in with a pasted token. */
@RunWith(RobolectricTestRunner::class)
class DebugSettingsViewModelTest {

    /**
     * Keeps the access token in memory so the test can read what a login stored; the reset
     * password token is never kept.
     */
    private class MemoryTokens : AccessTokenRepository {
        var accessToken: String? = null
        override suspend fun getAccessToken() = accessToken
        override suspend fun setAccessToken(token: String) { accessToken = token }
        override suspend fun getResetPasswordToken(): String? = null
        override suspend fun setResetPasswordToken(token: String) = Unit
    }

    /**
     * Registered in Koin as the CoroutineScope singleton the data store module can take, and
     * cancelled in tearDown before Koin stops.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var prefs: PreferencesManager
    private val tokens = MemoryTokens()
    private lateinit var viewModel: DebugSettingsViewModel

    @Before
    fun setUp() {
        // Koin is started and stopped for each test, since startKoin fails while a Koin
        // application is already running.
        prefs = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(dataStoreModule, module { single { scope } })
        }.koin.get()
        runBlocking { prefs.clear() }
        viewModel = DebugSettingsViewModel(prefs, tokens)
    }

    @After
    fun tearDown() {
        scope.cancel()
        runBlocking { prefs.clear() }
        stopKoin()
    }

    /** Runs what the view model posted to the main thread, until [done] holds. */
    private fun awaitMain(done: () -> Boolean) {
        // Polls for up to 5 s, idling the main looper every 10 ms; on timeout it returns quietly
        // and the assertions after it fail.
        val until = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theChosenEnvironmentIsTheOneTheAppCallsAndTheScreenShows() {
        listOf(Environment.DEV, Environment.UAT, Environment.PRE_LIVE).forEach { environment ->
            viewModel.selectEnvironment(environment)
            awaitMain { viewModel.uiState.value.environment == environment }

            assertEquals(environment, viewModel.uiState.value.environment)
            // The chosen environment must change the base URL the app calls to the endpoint
            // table's entry for it.
            assertEquals(EnvEndpoints.endpoints.getValue(environment).baseUrl, runBlocking { getCurrentEndpoint().baseUrl })
        }
    }

    @Test
    fun aPastedTokenLogsInOnProductionAndABlankOneIsIgnored() {
        viewModel.selectEnvironment(Environment.UAT)
        awaitMain { viewModel.uiState.value.environment == Environment.UAT }

        // A blank token stores nothing, leaves UAT stored and emits no event within 200 ms.
        viewModel.loginWithJwt("   ")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(tokens.accessToken)
        assertEquals(Environment.UAT.value, runBlocking { prefs.getStringOnce("environment") })
        assertNull(runBlocking { withTimeoutOrNull(200) { viewModel.debugEvents.first() } })

        viewModel.loginWithJwt("  header.payload.signature \n")
        val event = runBlocking {
            withTimeout(5_000) {
                var received: DebugSettingsEvents? = null
                // The event follows work posted to the main looper, so each round idles the looper
                // and then waits up to 200 ms, for at most 5 s in all.
                while (received == null) {
                    shadowOf(Looper.getMainLooper()).idle()
                    received = withTimeoutOrNull(200) { viewModel.debugEvents.first() }
                }
                received
            }
        }
        assertEquals(DebugSettingsEvents.LoginSuccess, event)
        // The token is stored trimmed, the environment is forced to PROD although UAT was chosen,
        // and the forced token flag is set.
        assertEquals("header.payload.signature", tokens.accessToken)
        assertEquals(Environment.PROD.value, runBlocking { prefs.getStringOnce("environment") })
        assertEquals(true, runBlocking { prefs.getBooleanOnce("is_forced_token") })
    }
}
