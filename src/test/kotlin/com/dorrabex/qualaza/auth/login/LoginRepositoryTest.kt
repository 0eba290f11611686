/*
 * Drives LoginRepositoryImpl, the registration repository and the Koin-provided logout, recovery
 * and OTP repositories over real HTTP against a local BackendStandIn seeded with two users. setUp
 * points LOCAL_BACKEND_PROPERTY at the server's URL before Koin starts, and registers one
 * in-memory token store as the AccessTokenRepository that every Koin-built repository shares.
 * signIn copies the returned access token into that store, so later authenticated calls such as
 * logout or a password change act as the user signed in last. Assertions read the BackendStandIn's
 * sessions, accounts and sent messages directly to check what happened on the server side.
 * tearDown undoes setUp in reverse order: Koin, then the server, then the property.
 */
package com.dorrabex.qualaza.auth.login

import backend.standin.BackendStandIn
import com.dorrabex.qualaza.auth.credentials_recovery.data.di.credentialsRecoveryModule
import com.dorrabex.qualaza.auth.credentials_recovery.domain.repository.CredentialsRecoveryRepository
import com.dorrabex.qualaza.auth.login.data.remote.LoginDataSourceImpl
import com.dorrabex.qualaza.auth.login.data.repository.LoginRepositoryImpl
import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
import com.dorrabex.qualaza.auth.login.domain.models.LoginRequest
import com.dorrabex.qualaza.auth.otp.data.di.otpModule
import com.dorrabex.qualaza.auth.otp.domain.repository.OtpRepository
import com.dorrabex.qualaza.auth.registration.data.remote.RegistrationDataSourceImpl
import com.dorrabex.qualaza.auth.registration.data.repository.RegistrationRepositoryImpl
import com.dorrabex.qualaza.auth.registration.domain.models.UserAllInfo
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.data.utils.TokenDecoder
import com.dorrabex.qualaza.core.data.utils.forcesPasswordReset
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.logout.data.di.logoutModule
import com.dorrabex.qualaza.logout.domain.repository.LogoutRepository
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The gateway's account jobs against the backend stand-in, through the parts' Koin modules (logout,
 * credentials recovery, OTP), repositories and data sources: log in (LoginRepositoryImpl), log out,
 * register, reset and change the password, recover the username.
 */
@RunWith(RobolectricTestRunner::class)
class LoginRepositoryTest {

    /** The app's token store as TokenProvider reads it (the real one keeps them in the Android keystore). */
    private class MemoryTokens : AccessTokenRepository {
        /**
         * Plain mutable fields, so the tests can write them directly (signIn, the reset test) to
         * choose which token later calls carry, besides the setters the repositories use.
         */
        var accessToken: String? = null
        var resetPasswordToken: String? = null
        override suspend fun getAccessToken() = accessToken
        override suspend fun setAccessToken(token: String) { accessToken = token }
        override suspend fun getResetPasswordToken() = resetPasswordToken
        override suspend fun setResetPasswordToken(token: String) { resetPasswordToken = token }
    }

    /**
     * Started when the instance is built; JUnit 4 builds a new instance for each test method, so
     * every test gets its own server with fresh sessions and accounts.
     */
    private val standIn = BackendStandIn().start()
    private val tokens = MemoryTokens()
    private lateinit var koinApp: KoinApplication
    private lateinit var repository: LoginRepositoryImpl

    @Before
    fun setUp() {
        // Set before Koin starts, so no component resolved from httpModule can see the property
        // unset.
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // Two users with different passwords, so each login, logout or password change can be
        // checked to touch only one of them.
        standIn.accounts.addUser("anna", "Secret123", "anna@example.com", "+39 333 1111111")
        standIn.accounts.addUser("marco", "Other456x", "marco@example.com", "+39 333 2222222")
        koinApp = startKoin {
            // The inline module binds the shared MemoryTokens instance, so logout, recovery and
            // OTP repositories read the same tokens the test writes.
            modules(httpModule, logoutModule, credentialsRecoveryModule, otpModule, module { single<AccessTokenRepository> { tokens } })
        }
        // Built by hand rather than from Koin, around the Robolectric application context and a
        // data source wrapping the Koin-provided HTTP client.
        repository = LoginRepositoryImpl(RuntimeEnvironment.getApplication(), LoginDataSourceImpl(koinApp.koin.get()))
    }

    @After
    fun tearDown() {
        // Stopping the global context lets the next test's startKoin run; Koin refuses to start
        // while a context is already started.
        stopKoin()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    /**
     * Wraps the suspend call in runBlocking so that tests which are not coroutines can log in.
     */
    private fun login(username: String, password: String) = runBlocking { repository.login(LoginRequest(username, password)) }

    /**
     * The cast throws ClassCastException on any failed login, which fails the test; the token is
     * also stored as the current access token, replacing any earlier one.
     */
    private fun signIn(username: String, password: String): String =
        (login(username, password) as Result.Success<AccessToken>).data.accessToken.also { tokens.accessToken = it }

    /**
     * Pulls the gateway's error code out of a result; a success or a network error that is not
     * ApiError throws ClassCastException instead.
     */
    private fun Result<*, DataError.Network>.errorCode() =
        ((this as Result.Error).error as DataError.Network.ApiError).errorResponse.errorCode

    /**
     * A getter, so each use resolves from the current test's Koin application.
     */
    private val recovery get() = koinApp.koin.get<CredentialsRecoveryRepository>()

    private val registration get() = RegistrationRepositoryImpl(RegistrationDataSourceImpl(koinApp.koin.get()))

    @Test
    fun eachUserLogsInWithTheirOwnPasswordAndGetsTheirOwnSession() {
        // Each token is looked up among the server's sessions to confirm it belongs to the user
        // who logged in.
        assertEquals("anna", standIn.sessions.find(signIn("anna", "Secret123"))?.userId)
        assertEquals("marco", standIn.sessions.find(signIn("marco", "Other456x"))?.userId)
    }

    @Test
    fun aWrongPasswordOrAnUnknownUserGivesTheGatewayErrorAndNoSession() {
        // A wrong password for a known user and an unknown username must give the same outcome:
        // code LOGIN_001 with status 401.
        listOf(LoginRequest("anna", "Other456x"), LoginRequest("nobody", "Secret123")).forEach { request ->
            val error = (runBlocking { repository.login(request) } as Result.Error).error as DataError.Network.ApiError
            assertEquals("LOGIN_001", error.errorResponse.errorCode)
            assertEquals(401, error.errorResponse.status)
        }
    }

    @Test
    fun loggingOutEndsOnlyThatSessionAndTheGatewayRefusesItAfterwards() = runBlocking {
        val marco = signIn("marco", "Other456x")
        // Anna signs in second, so the token store holds her token and the logout below ends her
        // session, not Marco's.
        val anna = signIn("anna", "Secret123")
        val logout = koinApp.koin.get<LogoutRepository>()

        assertTrue(logout.logout() is Result.Success)
        assertNull(standIn.sessions.find(anna))
        assertEquals("marco", standIn.sessions.find(marco)?.userId)
        // The store still holds Anna's ended token, so a second logout and a password change are
        // both refused with UNAUTHORIZED.
        assertEquals("UNAUTHORIZED", logout.logout().errorCode())
        assertEquals("UNAUTHORIZED", recovery.changePassword("Secret123", "Secret789").errorCode())
    }

    @Test
    fun anInvitedPersonVerifiesTheirPhoneAndCreatesTheirAccount() = runBlocking {
        // The invitation is keyed by email and code; prefix and national number are stored
        // separately.
        standIn.accounts.invite("lucia@example.com", "INV12345", "Lucia", "Bianchi", "+39", "3334444444")
        val otp = koinApp.koin.get<OtpRepository>()

        val invited = (registration.getInvitedUserInfo("lucia@example.com", "INV12345") as Result.Success).data
        assertEquals(listOf("Lucia", "Bianchi", "3334444444"), listOf(invited.firstName, invited.lastName, invited.phone))
        // The code goes to prefix and number joined; it is then read back from the server's sent
        // messages instead of being typed by a person.
        assertTrue(otp.sendOtpCode("en", "sms", "+393334444444", "lucia@example.com", "INV12345") is Result.Success)
        val code = standIn.accounts.lastSentTo("+393334444444")!!
        assertTrue(otp.verifyOtpCode(code, "lucia@example.com", "INV12345") is Result.Success)
        assertEquals(true, (registration.getSuggestedUsername("lucia", "lucia@example.com", "INV12345") as Result.Success).data.available)
        val account = UserAllInfo(email = "lucia@example.com", firstName = "Lucia", lastName = "Bianchi", phone = "3334444444", username = "lucia", password = "Lucia2024x")
        // createUser returns a session token for the new account directly, without a separate
        // login.
        val session = (registration.createUser(account, "lucia@example.com", "INV12345") as Result.Success).data.accessToken

        assertEquals("lucia", standIn.sessions.find(session)?.userId)
        // Although createUser got only the national number, the stored phone is the joined
        // international form.
        assertEquals("+393334444444", standIn.accounts.find("lucia")?.phone)
        assertTrue(login("lucia", "Lucia2024x") is Result.Success)
    }

    @Test
    fun aResetCodeSentByEmailLetsTheUserSetANewPassword() = runBlocking {
        assertTrue(recovery.resetPassword("anna@example.com") is Result.Success)
        // The emailed reset code works as a one-time password; the token it yields goes into the
        // reset slot, not the access slot, which is where recoverPassword is expected to find it.
        tokens.resetPasswordToken = (login("anna", standIn.accounts.lastSentTo("anna@example.com")!!) as Result.Success).data.accessToken
        // recoverPassword gets only the new password and returns an ordinary session token.
        val session = (recovery.recoverPassword("Fresh789y") as Result.Success).data.accessToken

        assertEquals("anna", standIn.sessions.find(session)?.userId)
        assertEquals("LOGIN_001", login("anna", "Secret123").errorCode())
        assertTrue(login("anna", "Fresh789y") is Result.Success)
    }

    @Test
    fun aResetTokenWithAClaimTheAppDoesNotNameStillForcesTheReset() {
        // The stand-in's reset token with the standard nbf and jti claims added to its payload.
        val (header, payload, signature) = standIn.sessions.issue("anna", authorities = listOf("FORGOTTEN_PASSWORD_USER")).token.split(".")
        // Decodes the payload, drops its closing brace and appends two claims with a new brace, so
        // the JSON stays well formed; header and signature are reused unchanged.
        val claims = String(Base64.getUrlDecoder().decode(payload)).removeSuffix("}") + ""","nbf":1800000000,"jti":"a1"}"""
        val token = listOf(header, Base64.getUrlEncoder().encodeToString(claims.toByteArray()), signature).joinToString(".")

        // decode returns null if it cannot read the token, and null never equals true, so a failed
        // decode fails the check as surely as a missing reset flag.
        assertEquals(true, with(TokenDecoder) { AccessToken(token).decode() }?.forcesPasswordReset())
    }

    @Test
    fun aSignedInUserChangesTheirPassword() = runBlocking {
        signIn("marco", "Other456x")
        // Authenticates with Marco's token stored by signIn and proves the old password alongside
        // the new one.
        assertTrue(recovery.changePassword("Other456x", "Newer123z") is Result.Success)

        assertEquals("LOGIN_001", login("marco", "Other456x").errorCode())
        assertTrue(login("marco", "Newer123z") is Result.Success)
        // Anna's login still works, so only Marco's password changed.
        assertTrue(login("anna", "Secret123") is Result.Success)
    }

    @Test
    fun theUsernameIsSentToTheEmailOrPhoneGiven() = runBlocking {
        assertTrue(recovery.recoverUsername("marco@example.com") is Result.Success)
        // Recovery by email or by prefix plus national number; the phone message is recorded under
        // the joined number.
        assertTrue(recovery.recoverUsername("+39", "3331111111") is Result.Success)

        // The message content recorded for each contact is the username itself.
        assertEquals("marco", standIn.accounts.lastSentTo("marco@example.com"))
        assertEquals("anna", standIn.accounts.lastSentTo("+393331111111"))
    }

    @Test
    fun theGatewayRefusesATakenUsernameAWrongOldPasswordAndUnknownContacts() = runBlocking {
        standIn.accounts.invite("piero@example.com", "INV99999", "Piero", "Neri", "+39", "3335555555")
        val suggested = (registration.getSuggestedUsername("anna", "piero@example.com", "INV99999") as Result.Success).data
        // Asking for "anna" reports it unavailable and suggests "anna1" instead.
        assertEquals(false to "anna1", suggested.available to suggested.suggestion)
        val taken = UserAllInfo(email = "piero@example.com", phone = "3335555555", username = "Anna", password = "Piero2024x")
        // "Anna" differs from the existing "anna" only in case, yet creation is refused with
        // USERS_001.
        assertEquals("USERS_001", registration.createUser(taken, "piero@example.com", "INV99999").errorCode())
        assertEquals("INV_001", registration.getInvitedUserInfo("piero@example.com", "INV00000").errorCode())

        signIn("anna", "Secret123")
        // A wrong old password is refused, and the login after it shows that the password was left
        // unchanged.
        assertEquals("CHANGE_PASSWORD_001", recovery.changePassword("Wrong000a", "Newer123z").errorCode())
        assertTrue(login("anna", "Secret123") is Result.Success)

        assertEquals("USERS_002", recovery.recoverUsername("nobody@example.com").errorCode())
        assertEquals("USERS_002", recovery.resetPassword("+39", "3339999999").errorCode())
        // None of the calls above reached a known contact, so no message was sent.
        assertTrue(standIn.accounts.outbox.isEmpty())
    }
}
