/*
 * Tests StatsRepository from statsModule over the app's httpModule against a local backend. The
 * AccessTokenRepository is backed by a field that starts with a session issued for the user id
 * anna. JUnit builds a new instance for each test, so every test starts its own backend and Koin
 * context, and tearDown stops both and clears the property.
 */
package com.dorrabex.qualaza.stats

import backend.standin.BackendStandIn
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.stats.data.di.statsModule
import com.dorrabex.qualaza.stats.domain.repository.StatsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** "Last open" is recorded for the user of the stored session, or of the token handed in. */
@RunWith(RobolectricTestRunner::class)
class StatsRepositoryTest {

    /**
     * The property is set during construction, before the startKoin below builds the HTTP module.
     */
    private val standIn = BackendStandIn().start().also { System.setProperty(LOCAL_BACKEND_PROPERTY, it.url) }
    /**
     * Read by the token repository on each request, so reassigning it changes the session that
     * later calls send.
     */
    private var accessToken: String? = standIn.sessions.issue("anna").token
    private val stats = startKoin {
        modules(httpModule, statsModule, module {
            single<AccessTokenRepository> {
                object : AccessTokenRepository {
                    override suspend fun getAccessToken() = accessToken
                    override suspend fun setAccessToken(token: String) { accessToken = token }
                    override suspend fun getResetPasswordToken(): String? = null
                    override suspend fun setResetPasswordToken(token: String) = Unit
                }
            }
        })
    }.koin.get<StatsRepository>()

    @After
    fun tearDown() {
        stopKoin()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    @Test
    fun eachAppOpenIsRecordedForItsUserAndNoneWithoutASession() = runBlocking {
        // Call one uses the stored session; call two hands in a token for a second user id. Both
        // are recorded under their own user.
        assertEquals(Result.Success(Unit), stats.notifyLastOpen())
        assertEquals(Result.Success(Unit), stats.notifyLastOpen(standIn.sessions.issue("marco").token))
        assertEquals(setOf("anna", "marco"), standIn.dashboards.lastOpens.keys)

        accessToken = null
        // With no stored token the backend answers 401, which comes back as an ApiError carrying
        // that status.
        assertEquals(401, ((stats.notifyLastOpen() as Result.Error).error as DataError.Network.ApiError).errorResponse.status)
        // Still one entry for the first user, so the refused call recorded nothing.
        assertEquals(1, standIn.dashboards.lastOpens.getValue("anna").size)
    }
}
