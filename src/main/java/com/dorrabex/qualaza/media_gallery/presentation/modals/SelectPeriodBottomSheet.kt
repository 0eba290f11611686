/*
 * Shows a bottom sheet where the user picks an optional start date and end date for filtering the
 * media gallery, then passes both to a callback. selectPeriodBottomSheet opens the sheet and gives
 * SelectPeriodContent a dismiss function. The content holds both dates as remembered state, along
 * with which field is being edited and whether a date dialog is open. Tapping a field opens a date
 * dialog whose selectable range depends on the other date, so the start can't fall after the end
 * and neither can pass today. Confirming closes the sheet before the callback receives the two
 * dates, either of which may be null.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.dorrabex.qualaza.media_gallery.presentation.modals

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics.widgets.DatePickerWithConstraints
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.extensions.capitalize
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Date

import kotlinx.coroutines.CoroutineScope

import technology.cariad.cat.utility.extensions.toLocalDate

/**
 * Converts the preselected Date values to LocalDate before they reach the content. It also wraps
 * onPeriodSelected so the sheet is dismissed before the caller's callback runs. onDismiss goes to
 * bottomSheetDismissNoAction as given and may be null.
 */
fun CoroutineScope.selectPeriodBottomSheet(
    modifier: Modifier = Modifier,
    preselectedStartDate: Date? = null,
    preselectedEndDate: Date? = null,
    onDismiss: (() -> Unit)? = null,
    onPeriodSelected: (LocalDate?, LocalDate?) -> Unit,
) {
    bottomSheetDismissNoAction(
        modifier = modifier,
        onDismiss = onDismiss,
        content = { dismissBottomSheet ->
            SelectPeriodContent(
                preselectedStartDate = preselectedStartDate?.toLocalDate(),
                preselectedEndDate = preselectedEndDate?.toLocalDate(),
                dismiss = dismissBottomSheet,
                onPeriodSelected = { startDate, endDate ->
                    dismissBottomSheet()
                    onPeriodSelected(startDate, endDate)
                },
            )
        },
    )
}

@Composable
private fun SelectPeriodContent(
    preselectedStartDate: LocalDate?,
    preselectedEndDate: LocalDate?,
    dismiss: () -> Unit,
    onPeriodSelected: (LocalDate?, LocalDate?) -> Unit,
) {
    // remember has no keys, so the preselected dates seed the state only on first composition;
    // later changes to the parameters are not picked up while the content stays composed.
    val startDate = remember { mutableStateOf(preselectedStartDate) }
    val endDate = remember { mutableStateOf(preselectedEndDate) }
    // isDatePickerVisible controls whether the dialog is shown. isStartDateSelected records which
    // field the open dialog writes to and which bounds it uses.
    val isDatePickerVisible = remember { mutableStateOf(false) }
    val isStartDateSelected = remember { mutableStateOf(true) }

    // Keyed on Unit, so the screen view is sent once each time the content enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.MediaGallery.Screen.TimeFilterPage)
    }

    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .fillMaxWidth()
            .padding(
                start = Tokens.paddings.p3,
                top = Tokens.paddings.p5,
                end = Tokens.paddings.p3,
                bottom = Tokens.paddings.p3,
            ),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("gallery_select_period").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = TranslationProvider.translateString("close"),
                modifier = Modifier.clickableRippleEffects { dismiss() },
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
            )
        }

        Text(
            text = TranslationProvider.translateString("gallery_choose_time_range").uppercase(),
            style = Tokens.typography.body3.bold,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
        )

        // When DateUtils.format returns null, the field shows an empty string. The field is
        // read-only, so its date changes only through the dialog or the clear icon.
        LamboTextField(
            value = startDate.value?.let { DateUtils.format(it, DatePattern.MMM_dd_yyyy)?.capitalize() } ?: "",
            readOnly = true,
            label = TranslationProvider.translateString("from"),
            colors = LamboTextFieldDefault(theme = ComponentTheme.LIGHT).colors(),
            trailingIcon = if (startDate.value != null) R.drawable.ic_close else R.drawable.ic_calendar,
            onClick = {
                if (!isDatePickerVisible.value) {
                    isStartDateSelected.value = true
                    isDatePickerVisible.value = true
                }
            },
            onTrailingIconClick = {
                if (startDate.value != null) {
                    startDate.value = null
                } else if (!isDatePickerVisible.value) {
                    isStartDateSelected.value = true
                    isDatePickerVisible.value = true
                }
            },
        )

        LamboTextField(
            value = endDate.value?.let { DateUtils.format(it, DatePattern.MMM_dd_yyyy)?.capitalize() }.orEmpty(),
            readOnly = true,
            label = TranslationProvider.translateString("to"),
            colors = LamboTextFieldDefault(theme = ComponentTheme.LIGHT).colors(),
            trailingIcon = if (endDate.value != null) R.drawable.ic_close else R.drawable.ic_calendar,
            onClick = {
                if (!isDatePickerVisible.value) {
                    isStartDateSelected.value = false
                    isDatePickerVisible.value = true
                }
            },
            onTrailingIconClick = {
                if (endDate.value != null) {
                    endDate.value = null
                } else if (!isDatePickerVisible.value) {
                    isStartDateSelected.value = false
                    isDatePickerVisible.value = true
                }
            },
        )

        // Enabled once at least one date is set. A one-sided range, such as only a start date, is
        // allowed and reaches onPeriodSelected with the other side null.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("gallery_show_results_button").uppercase(),
            theme = ComponentTheme.LIGHT,
            enabled = startDate.value != null || endDate.value != null,
            onClick = {
                AnalyticsHelper.sendEvent(AnalyticsValues.MediaGallery.Event.ShowPeriodResults)
                onPeriodSelected(startDate.value, endDate.value)
            },
        )

        if (isDatePickerVisible.value) {
            // The start date is bounded by the chosen end date, the end date by the chosen start date.
            val minDate = LocalDate.now().minusYears(10)
            // Example: with the end date set to five days ago, the start dialog allows ten years
            // back up to five days ago; with no end date it allows up to today. The end dialog
            // always stops at today and starts at the chosen start date, or ten years back when
            // none is set.
            val maxDate = if (isStartDateSelected.value) {
                endDate.value ?: LocalDate.now()
            } else {
                LocalDate.now()
            }
            val startDateLimit = if (isStartDateSelected.value) {
                minDate
            } else {
                startDate.value ?: minDate
            }

            // Selecting a day writes only to the field the dialog was opened for. Confirming or
            // cancelling calls onDismiss, which hides the dialog by clearing isDatePickerVisible.
            DatePickerWithConstraints(
                minDate = startDateLimit,
                maxDate = maxDate,
                onDismiss = {
                    isDatePickerVisible.value = false
                },
                onDateSelected = { selectedDate ->
                    if (isStartDateSelected.value) {
                        startDate.value = selectedDate
                    } else {
                        endDate.value = selectedDate
                    }
                },
            )
        }
    }
}

/**
 * Shows a Material 3 date dialog limited to the inclusive range from minDate to maxDate and
 * reports the confirmed day as a LocalDate.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DatePickerWithConstraints(
    minDate: LocalDate,
    maxDate: LocalDate,
    onDismiss: () -> Unit,
    onDateSelected: (LocalDate) -> Unit,
) {
    // The Material 3 date picker works with millis at UTC midnight, so converting through UTC in
    // both directions keeps the chosen day from shifting by the device's offset.
    val zoneId: ZoneId = ZoneOffset.UTC
    // The dialog opens with maxDate already selected, which is the latest day the range allows.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = maxDate.atStartOfDay(zoneId).toInstant().toEpochMilli(),
        selectableDates = object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                val date = Instant.ofEpochMilli(utcTimeMillis).atZone(zoneId).toLocalDate()
                // Both ends are inclusive: a day equal to minDate or maxDate can be selected, and
                // any day outside the range is greyed out.
                return !date.isBefore(minDate) && !date.isAfter(maxDate)
            }
        },
    )

    // Confirming with no day selected reports nothing and only closes the dialog. When a day is
    // selected, it is reported before onDismiss runs.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    datePickerState.selectedDateMillis?.let { millis ->
                        onDateSelected(Instant.ofEpochMilli(millis).atZone(zoneId).toLocalDate())
                    }
                    onDismiss()
                },
            ) {
                Text("OK")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        },
    ) {
        DatePicker(state = datePickerState)
    }
}

/**
 * Renders the sheet content with today as the start date, no end date and callbacks that do
 * nothing.
 */
@Composable
@Suppress("ktlint:standard:function-naming")
fun SelectPeriodScreenPreview() {
    SelectPeriodContent(
        preselectedStartDate = LocalDate.now(),
        preselectedEndDate = null,
        dismiss = {
        },
        onPeriodSelected = { _, _ ->
        },
    )
}
