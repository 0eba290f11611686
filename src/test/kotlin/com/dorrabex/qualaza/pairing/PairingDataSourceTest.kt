/*
 * Checks what the pairing data source does with a dealer request after it is sent, against the
 * local backend, with only the HTTP, data-store and translation modules and the test's bindings in
 * Koin. setUp points the app at the backend, seeds two dealers, issues a session and builds
 * PairingDataSourceImpl from its Koin dependency. tearDown undoes these steps. The test switches
 * users by rewriting the token object's accessToken between calls, so the same data source acts
 * for whoever holds the current session.
 */
package com.dorrabex.qualaza.pairing

import backend.standin.BackendStandIn
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.pairing.data.remote.PairingDataSourceImpl
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.android.ext.koin.androidContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A dealer pairing request after it was sent (PairingDataSourceImpl against the backend stand-in):
 * its details and its withdrawal, by its owner only. Sending codes and requests goes through
 * PairingViewModelTest.
 */
@RunWith(RobolectricTestRunner::class)
class PairingDataSourceTest {

    /**
     * Started once per test instance, and closed in tearDown.
     */
    private val standIn = BackendStandIn().start()
    /**
     * The property's type is the anonymous object itself, not just AccessTokenRepository. Because
     * the property is private, Kotlin keeps that type, and the test can assign accessToken
     * directly.
     */
    private val tokens = object : AccessTokenRepository {
        var accessToken: String? = null
        override suspend fun getAccessToken() = accessToken
        override suspend fun setAccessToken(token: String) { accessToken = token }
        override suspend fun getResetPasswordToken(): String? = null
        override suspend fun setResetPasswordToken(token: String) = Unit
    }
    /**
     * Bound as the CoroutineScope in Koin and cancelled first in tearDown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var koinApp: KoinApplication
    private lateinit var dataSource: PairingDataSourceImpl

    @Before
    fun setUp() {
        // Set before startKoin, so the URL is in place whenever the app's networking reads the
        // property.
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // Each seeded dealer uses its code as both id and dealerCode. The test sends its request
        // to D-RM02.
        listOf("D-MI01" to "Lamborghini Milano", "D-RM02" to "Lamborghini Roma").forEach { (code, name) ->
            standIn.dashboards.dealers[code] = buildJsonObject { put("id", code); put("name", name); put("dealerCode", code) }
        }
        // The sender's session, which the request is tied to.
        tokens.accessToken = standIn.sessions.issue("anna").token
        // A request's status label is translated (RequestStatus), so the translation module runs too.
        koinApp = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, dataStoreModule, translationModule, module {
                single { scope }
                single<AccessTokenRepository> { tokens }
            })
        }
        // The constructor's one argument is resolved by type from Koin.
        dataSource = PairingDataSourceImpl(koinApp.koin.get())
    }

    @After
    fun tearDown() {
        // Work is cancelled before Koin stops. The backend and the URL property are removed last.
        scope.cancel()
        stopKoin()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    @Test
    fun aDealerPairingRequestIsReadAndWithdrawnByItsOwner() = runBlocking {
        assertEquals(Result.Success(Unit), dataSource.sendDealerPairingRequest("ZPBUA1ZL0RLA00002", "D-RM02", "Tuesday morning"))
        // single also asserts that the backend stored exactly one request.
        val taskId = standIn.garage.dealerPairingRequests.values.single().taskId

        // The cast fails the test if reading the details returned an Error.
        val details = (dataSource.getDealerPairingRequestDetails(taskId) as Result.Success).data
        assertEquals("Lamborghini Roma", details.dealerName)
        assertEquals("Tuesday morning", details.message)
        // A request that was just sent reads back as SENT.
        assertEquals(RequestStatus.SENT, details.status)

        // Another user cannot see it; its owner withdraws it, after which it is gone.
        tokens.accessToken = standIn.sessions.issue("marco").token
        // Another user's session gets an Error for the same task ID.
        assertTrue(dataSource.getDealerPairingRequestDetails(taskId) is Result.Error)
        tokens.accessToken = standIn.sessions.issue("anna").token
        assertEquals(Result.Success(Unit), dataSource.deleteDealerPairingRequest(taskId))
        // Once withdrawn, reading the request is an Error even for its owner.
        assertTrue(dataSource.getDealerPairingRequestDetails(taskId) is Result.Error)
    }
}
