package com.dorrabex.qualaza.auth.registration.presentation.confirm_data

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.SelectableDates
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Locale

/**
 * Data class that represents the state of the confirm data screen.
 *
 * @property nameTextFieldValue Current value of the name text field.
 * @property nameErrorMessage Error message of the name text field.
 * @property surnameTextFieldValue Current value of the surname text field.
 * @property birthdayTextFieldValue Current value of the birthday text field.
 * @property birthdayIsoValue Current value of the birthday text field in ISO format.
 * @property addressTextFieldValue Current value of the address text field.
 * @property prefixTextFieldValue Current value of the prefix text field.
 * @property prefixIcon Res icon of the prefix.
 * @property numberTextFieldValue Current value of the number text field.
 * @property isKeyboardVisible Whether the keyboard is visible.
 * @property datePickerState DatePickerState of the date picker.
 * @property prefixSearchBarText Current search text of the prefix picker.
 * @property isContinueButtonEnabled Whether the continue button is enabled.
 * @property surnameErrorMessage Error message of the surname text field.
 * @property isNumberTextFieldInErrorState Has error state or not.
 * @property isNameTextFieldInErrorState Has error state or not.
 * @property isSurnameTextFieldInErrorState Has error state or not.
 * @property numberErrorMessage Error message of the number.
 */
data class ConfirmYourDataScreenState(
    val nameTextFieldValue: String = "",
    val nameErrorMessage: String? = null,
    val surnameTextFieldValue: String = "",
    val birthdayTextFieldValue: String = "",
    val birthdayIsoValue: String = "",
    val addressTextFieldValue: GeolocationAddress? = null,
    val prefixTextFieldValue: String = "",
    val prefixIcon: Int? = null,
    val numberTextFieldValue: String = "",
    val isKeyboardVisible: Boolean = false,
    val isDatePickerEnabled: Boolean = false,
    val datePickerState: DatePickerState = DatePickerState(
        locale = Locale.getDefault(),
        initialDisplayedMonthMillis = LocalDate
            .now()
            .minusYears(14)
            .atStartOfDay(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli(),
        yearRange = IntRange(
            start = LocalDate.now().minusYears(100).year,
            endInclusive = LocalDate.now().minusYears(14).year
        ),
        selectableDates = object : SelectableDates {
            /**
             * Only an upper bound is set here; the oldest year is limited by isSelectableYear and
             * yearRange. "Now" is read on every call, so the cutoff moves forward if the screen
             * stays open past midnight.
             */
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                // Start of the day after "today minus 14 years", minus 1 ms, is the last
                // millisecond of that day. So the date exactly 14 years ago can still be picked,
                // but the day after cannot.
                return utcTimeMillis <= LocalDate.now().minusYears(14).plusDays(1).atStartOfDay(
                    ZoneOffset.UTC
                ).toInstant().toEpochMilli() - 1
            }

            /**
             * Keeps the same bounds as yearRange, so the picker never offers a year it would then
             * reject.
             */
            override fun isSelectableYear(year: Int): Boolean {
                // With current year Y, selectable years run from Y-100 to Y-14 inclusive; for Y =
                // 100, that is 0 to 86.
                val minYear = LocalDate.now().minusYears(100).year
                return year <= LocalDate.now().minusYears(14).year && minYear <= year
            }
        }
    ),
    val prefixSearchBarText: String = "",
    val isContinueButtonEnabled: Boolean = false,
    val surnameErrorMessage: String? = null,
    val isNumberTextFieldInErrorState: Boolean = false,
    val isNameTextFieldInErrorState: Boolean = false,
    val isSurnameTextFieldInErrorState: Boolean = false,
    val numberErrorMessage: String? = null,
    val verifiedNumbers: List<String> = emptyList(),
    val isNameTextFieldFocused: Boolean = false,
    val isSurnameTextFieldFocused: Boolean = false,
    val isNumberTextFieldFocusedOneTime: Boolean = false
)
