/*
 * Checks the recovery view model's input rules on their own: each of its four repositories is a
 * proxy that throws on any call, equals and toString included, so a rule that reached one would
 * fail the test. Inputs go in through the update methods, and state() reads the state only after
 * the main looper has run what they posted.
 */
package com.dorrabex.qualaza.auth.credentials_recovery

import android.os.Looper
import com.dorrabex.qualaza.auth.credentials_recovery.domain.repository.CredentialsRecoveryRepository
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.view_models.CredentialsRecoveryViewModel
import com.dorrabex.qualaza.auth.registration.data.utils.EmailPatternValidator
import com.dorrabex.qualaza.auth.registration.domain.local.LocationRetrievalDataSource
import com.dorrabex.qualaza.auth.registration.domain.utils.PasswordValidationState
import com.dorrabex.qualaza.core.domain.country.CountryRepository
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The recovery form's rules (CredentialsRecoveryViewModel): which e-mail, phone and new password it accepts. */
@RunWith(RobolectricTestRunner::class)
class CredentialsRecoveryFormTest {

    /** A collaborator the form rules must not call. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("${method.name} called") } as T

    /**
     * JUnit makes a new instance for each test, so each test starts from a fresh view model; the
     * e-mail pattern validator is the real one.
     */
    private val viewModel = CredentialsRecoveryViewModel(
        credentialsRecoveryRepository = unused<CredentialsRecoveryRepository>(),
        accessTokenRepository = unused<AccessTokenRepository>(),
        locationRetrievalDataSource = unused<LocationRetrievalDataSource>(),
        countryRepository = unused<CountryRepository>(),
        patternValidator = EmailPatternValidator,
    )

    /** The state once the view model's checks, run on the main thread, have caught up. */
    private fun state() = shadowOf(Looper.getMainLooper()).idle().let { viewModel.credentialsRecoveryState.value }

    @Test
    fun anEmailOrPhoneIsFlaggedOnlyOnceTypedAndUntilItIsComplete() {
        // Before any input the e-mail is not valid, yet no error message is shown.
        assertFalse(state().isEmailValid)
        assertNull(state().emailErrorMessage)
        assertNull(state().phoneErrorMessage)

        // "anna@" has no domain and "33312" has five digits, and both are flagged; six digits,
        // "333123", are expected to pass.
        viewModel.updateEmail("anna@")
        viewModel.updatePhone("33312")
        assertNotNull(state().emailErrorMessage)
        assertNotNull(state().phoneErrorMessage)

        viewModel.updateEmail("anna@example.com")
        viewModel.updatePhone("333123")
        assertTrue(state().isEmailValid && state().isPhoneValid)
        assertNull(state().emailErrorMessage)
        assertNull(state().phoneErrorMessage)
    }

    @Test
    fun aNewPasswordIsKeptWithoutSpacesAndCheckedRuleByRule() {
        // The spaces and the tab are dropped, so " Sec ret\t12 " becomes "Secret12", which fails
        // only the fourth check.
        viewModel.updateNewPassword(" Sec ret\t12 ")
        assertEquals("Secret12", state().newPassword)
        assertEquals(PasswordValidationState(true, true, true, false, true), state().passwordValidationState)

        // "secret" fails every check but the fifth.
        viewModel.updateNewPassword("secret")
        assertEquals(PasswordValidationState(false, false, false, false, true), state().passwordValidationState)
    }
}
