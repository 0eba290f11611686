/*
 * Runs OtpViewModel.verifyOtpCodeForRecoveryFlow against a local BackendStandIn, with
 * LoginRepositoryImpl over an httpModule client and an in-memory token store as its only real
 * collaborators. The other repositories are dynamic proxies that throw on any call, so touching
 * them fails the test. Each check plants a reset code on the server, puts it into the view model's
 * text field state and awaits verification. It then reads the result from the next emitted event,
 * resultFromCodeVerification, the token store and otpState.
 */
package com.dorrabex.qualaza.auth.otp

import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import backend.standin.Accounts
import backend.standin.BackendStandIn
import com.dorrabex.qualaza.auth.credentials_recovery.domain.repository.CredentialsRecoveryRepository
import com.dorrabex.qualaza.auth.login.data.remote.LoginDataSourceImpl
import com.dorrabex.qualaza.auth.login.data.repository.LoginRepositoryImpl
import com.dorrabex.qualaza.auth.otp.domain.repository.OtpRepository
import com.dorrabex.qualaza.auth.otp.presentation.events.OtpEvent
import com.dorrabex.qualaza.auth.otp.presentation.states.VerificationCodeResults
import com.dorrabex.qualaza.auth.otp.presentation.view_models.OtpViewModel
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import io.ktor.client.HttpClient
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Verifying a one-time code in the recovery flow: OtpViewModel logs in with the code the gateway sent
 * (LoginRepositoryImpl, LoginDataSourceImpl) against the backend stand-in, and keeps the reset token.
 */
@RunWith(RobolectricTestRunner::class)
class OtpRecoveryVerificationTest {

    /**
     * The checks here expect a recovery verification to write only resetPasswordToken and to leave
     * accessToken null.
     */
    private class MemoryTokens : AccessTokenRepository {
        var accessToken: String? = null
        var resetPasswordToken: String? = null
        override suspend fun getAccessToken() = accessToken
        override suspend fun setAccessToken(token: String) { accessToken = token }
        override suspend fun getResetPasswordToken() = resetPasswordToken
        override suspend fun setResetPasswordToken(token: String) { resetPasswordToken = token }
    }

    /** A collaborator this path must not call. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("${method.name} called") } as T

    private val standIn = BackendStandIn().start()
    private lateinit var koinApp: KoinApplication
    private lateinit var client: HttpClient
    private val tokens = MemoryTokens()
    private lateinit var viewModel: OtpViewModel

    @Before
    fun setUp() {
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        standIn.accounts.addUser("anna", "Secret123", "anna@example.com", "+393331111111")
        standIn.accounts.addUser("marco", "Other456x", "marco@example.com", "+393332222222")
        // koinApplication builds a standalone context instead of starting the global one, so it
        // needs no stopKoin; it serves only to build the client.
        koinApp = koinApplication { modules(httpModule) }
        client = koinApp.koin.get()
        viewModel = OtpViewModel(
            otpRepository = unused<OtpRepository>(),
            loginRepository = LoginRepositoryImpl(RuntimeEnvironment.getApplication(), LoginDataSourceImpl(client)),
            credentialsRepository = unused<CredentialsRecoveryRepository>(),
            accessTokenRepository = tokens,
            translationsRepository = unused<TranslationsRepository>(),
        )
    }

    @After
    fun tearDown() {
        // The client is closed first, then the Koin application that built it, then the server.
        client.close()
        koinApp.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    /** What /unica/reset-password does: a code sent to the contact, that logs in once. */
    private fun sendResetCode(username: String, channel: String, contact: String): String =
        standIn.accounts.send(channel, contact).also { standIn.accounts.resetCodes[username] = it }.code

    /**
     * Sets the code as typing it would, then calls the suspend verification; runBlocking returns
     * once that call has finished.
     */
    private fun verify(isEmail: Boolean, contact: String, code: String) = runBlocking {
        viewModel.otpTextFieldState.setTextAndPlaceCursorAtEnd(code)
        viewModel.verifyOtpCodeForRecoveryFlow(isEmail, contact)
    }

    /**
     * Waits at most five seconds for one event; if none arrives, withTimeout throws and the test
     * fails.
     */
    private fun nextEvent() = runBlocking { withTimeout(5_000) { viewModel.events.first() } }

    @Test
    fun theCodeSentByEmailOrTextLogsInAsAResetSessionOfThatUser() {
        // With isEmail true, success is reported as EmailVerifiedSuccessfullyFromOtp.
        verify(isEmail = true, contact = "anna@example.com", code = sendResetCode("anna", "email", "anna@example.com"))
        assertEquals(OtpEvent.EmailVerifiedSuccessfullyFromOtp, nextEvent())
        // The stored reset token must map to a session of Anna whose only authority is
        // FORGOTTEN_PASSWORD_USER.
        val annaSession = standIn.sessions.find(tokens.resetPasswordToken)!!
        assertEquals("anna" to listOf(Accounts.FORGOTTEN_PASSWORD_USER), annaSession.userId to annaSession.authorities)

        // With isEmail false the success event is the phone one, and the reset slot then holds
        // Marco's token in place of Anna's.
        verify(isEmail = false, contact = "+393332222222", code = sendResetCode("marco", "sms", "+393332222222"))
        assertEquals(OtpEvent.PhoneVerifiedSuccessfullyFromOtp, nextEvent())
        assertEquals("marco", standIn.sessions.find(tokens.resetPasswordToken)?.userId)
        // Neither verification wrote the access slot.
        assertNull(tokens.accessToken)
        assertFalse(viewModel.otpState.value.isLoading)
    }

    @Test
    fun aWrongCodeOrAnExpiredCodeIsAnInvalidCodeAndKeepsNoToken() {
        val code = sendResetCode("anna", "email", "anna@example.com")
        // Assumes a numeric code. Adding one modulo a million always gives a different six-digit
        // code: "012345" becomes "012346", and "999999" wraps to 0, padded to "000000".
        val wrong = ((code.toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        verify(isEmail = true, contact = "anna@example.com", code = wrong)
        assertEquals(VerificationCodeResults.INVALID_OTP, viewModel.resultFromCodeVerification)
        // The gateway's LOGIN_001 is not one of the verification codes: the sheet offers to try again.
        assertEquals(OtpEvent.OtpCodeVerifyInvalidOtp::class, nextEvent()::class)

        // Cleared so the next check sees only the value set by the second verification.
        viewModel.resultFromCodeVerification = null
        val late = sendResetCode("marco", "sms", "+393332222222")
        // Moves the sessions clock one second past the code lifetime, so the code is presented
        // after it has expired.
        standIn.sessions.now = { System.currentTimeMillis() + standIn.accounts.codeTtlMillis + 1_000 }
        verify(isEmail = false, contact = "+393332222222", code = late)
        // An expired code ends in the same INVALID_OTP as a wrong one.
        assertEquals(VerificationCodeResults.INVALID_OTP, viewModel.resultFromCodeVerification)

        // Neither failed verification stored a reset token.
        assertNull(tokens.resetPasswordToken)
        // The loading flag is cleared after failures too.
        assertFalse(viewModel.otpState.value.isLoading)
    }
}
