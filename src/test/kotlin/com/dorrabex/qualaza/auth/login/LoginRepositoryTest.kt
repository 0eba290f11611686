package com.dorrabex.qualaza.auth.login

import backend.standin.BackendStandIn
import com.dorrabex.qualaza.auth.login.data.remote.LoginDataSourceImpl
import com.dorrabex.qualaza.auth.login.data.repository.LoginRepositoryImpl
import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
import com.dorrabex.qualaza.auth.login.domain.models.LoginRequest
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Log in (gateway /unica/login) through LoginRepositoryImpl and LoginDataSourceImpl, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginRepositoryTest {

    private val standIn = BackendStandIn().start()
    private lateinit var koinApp: KoinApplication
    private lateinit var client: HttpClient
    private lateinit var repository: LoginRepositoryImpl

    @Before
    fun setUp() {
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        standIn.accounts.addUser("anna", "Secret123", "anna@example.com", "+39 333 1111111")
        standIn.accounts.addUser("marco", "Other456x", "marco@example.com", "+39 333 2222222")
        koinApp = koinApplication { modules(httpModule) }
        client = koinApp.koin.get()
        repository = LoginRepositoryImpl(RuntimeEnvironment.getApplication(), LoginDataSourceImpl(client))
    }

    @After
    fun tearDown() {
        client.close()
        koinApp.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    @Test
    fun eachUserLogsInWithTheirOwnPasswordAndGetsTheirOwnSession() = runBlocking {
        val anna = repository.login(LoginRequest("anna", "Secret123"))
        val marco = repository.login(LoginRequest("marco", "Other456x"))

        assertEquals("anna", standIn.sessions.find((anna as Result.Success<AccessToken>).data.accessToken)?.userId)
        assertEquals("marco", standIn.sessions.find((marco as Result.Success<AccessToken>).data.accessToken)?.userId)
    }

    @Test
    fun aWrongPasswordOrAnUnknownUserGivesTheGatewayErrorAndNoSession() = runBlocking {
        listOf(LoginRequest("anna", "Other456x"), LoginRequest("nobody", "Secret123")).forEach { request ->
            val error = (repository.login(request) as Result.Error).error as DataError.Network.ApiError
            assertEquals("LOGIN_001", error.errorResponse.errorCode)
            assertEquals(401, error.errorResponse.status)
        }
    }
}
