package com.dorrabex.qualaza.auth.registration

import com.dorrabex.qualaza.auth.registration.data.utils.EmailPatternValidator
import com.dorrabex.qualaza.auth.registration.data.utils.NameValidatorImpl
import com.dorrabex.qualaza.auth.registration.domain.utils.InvitationCodeFormatValidator
import com.dorrabex.qualaza.auth.registration.domain.utils.PasswordValidationState
import com.dorrabex.qualaza.auth.registration.domain.utils.PasswordValidator
import com.dorrabex.qualaza.auth.registration.domain.utils.UsernameValidationState
import com.dorrabex.qualaza.auth.registration.domain.utils.UsernameValidator
import com.dorrabex.qualaza.auth.registration.presentation.confirm_data.ConfirmYourDataScreenState
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the registration and password screens check before they call the gateway. */
@RunWith(RobolectricTestRunner::class)
class RegistrationValidatorsTest {

    @Test
    fun passwordRulesAreCheckedOneByOneAndAgainstTheUsername() {
        assertEquals(PasswordValidationState(true, true, true, true, true), PasswordValidator.validatePassword("Secret123", "anna"))
        // Flags in PasswordValidationState order: upper case, number, length, not the username, lower case.
        // Each missing kind fails only its own rule; the username is matched ignoring case.
        assertEquals(PasswordValidationState(false, true, true, true, true), PasswordValidator.validatePassword("secret123", "anna"))
        assertEquals(PasswordValidationState(true, false, true, true, true), PasswordValidator.validatePassword("SecretABC", "anna"))
        assertEquals(PasswordValidationState(true, true, false, true, true), PasswordValidator.validatePassword("Sec1", "anna"))
        assertEquals(PasswordValidationState(true, true, true, false, true), PasswordValidator.validatePassword("xANNAx123", "anna"))
        // Without a username, as when recovering a password, the username rule is not met.
        assertEquals(PasswordValidationState(true, true, true, false, true), PasswordValidator.validatePassword("Secret123"))
    }

    @Test
    fun usernameInvitationCodeNameAndEmailFormats() {
        assertEquals(UsernameValidationState(true, true), UsernameValidator.isUsernameValid("anna"))
        assertEquals(UsernameValidationState(false, true), UsernameValidator.isUsernameValid("anna b"))
        assertEquals(UsernameValidationState(true, false), UsernameValidator.isUsernameValid("ann"))

        assertEquals(listOf(true, false, false), listOf("AB12CD", "AB12C", "AB12CDE").map(InvitationCodeFormatValidator::isValid))
        assertEquals(listOf(true, false), listOf("Al", "A").map(NameValidatorImpl::isNameValid))
        assertEquals(listOf(true, true, false, false), listOf("anna@example.com", " marco@example.it ", "anna@", "anna example.com").map(EmailPatternValidator::matches))
    }

    @Test
    fun aBirthdayCanBeNoLaterThanFourteenYearsAgoWhateverThePhonesTimeZone() {
        val zone = TimeZone.getDefault()
        // West of UTC: the picker hands a day over as its UTC midnight, the evening before there.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val dates = ConfirmYourDataScreenState().datePickerState.selectableDates
            val lastDay = LocalDate.now().minusYears(14)
            val asPicked = { day: LocalDate -> day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() }
            assertEquals(listOf(true, false), listOf(lastDay, lastDay.plusDays(1)).map { dates.isSelectableDate(asPicked(it)) })
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
