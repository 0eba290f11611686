/*
 * Shows a bottom sheet where the user picks a contact date and one of the `ContactTimes` slots for
 * a case, then submits it. `contactMeBottomSheet` opens the sheet with
 * `bottomSheetDismissNoAction` and passes its dismiss callback to the root composable. The root
 * connects a Koin-provided `ContactMeBottomSheetViewModel` to a stateless content composable. User
 * input leaves the content as `ContactMeBottomSheetActions`, which the root turns into view model
 * calls. Results return as collected state and as one-shot events that close this sheet and open
 * either a success sheet or a generic error sheet.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.contact_me_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.contact_me_bottom_sheet.successful_timeslot_booking_bottom_sheet.successfulTimeslotBookingBottomSheet
import com.dorrabex.qualaza.contact_and_help.presentation.utils.ContactTimes
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.rememberDatePickerLauncher
import com.dorrabex.lamborghini_design_system.components.chips.LamboChip
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.complex_components.modul.ModulButton
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel
import java.util.Date

/**
 * Extension on `CoroutineScope` that launches the sheet. The lambda parameter `it` is the dismiss
 * callback from `bottomSheetDismissNoAction`, passed on as `onCloseButtonClick`. A null
 * `completeTimeslot` opens the sheet empty, and a non-null one prefills it.
 */
fun CoroutineScope.contactMeBottomSheet(
    caseId: String,
    completeTimeslot: String? = null,
) = bottomSheetDismissNoAction {
    ContactMeBottomSheetContentRoot(
        caseId = caseId,
        onCloseButtonClick = it,
        completeTimeslot = completeTimeslot,
    )
}

@Composable
private fun ContactMeBottomSheetContentRoot(
    model: ContactMeBottomSheetViewModel = koinViewModel(),
    caseId: String,
    completeTimeslot: String? = null,
    onCloseButtonClick: () -> Unit,
) {
    // State is collected only while the lifecycle is at least started, so the content recomposes
    // from whatever the view model last exposed.
    val state by model.contactMeBottomSheetState.collectAsStateWithLifecycle()

    val coroutineScope = rememberCoroutineScope()
    // A new `Date` is read on each run of this composable and becomes the picker's start date. A
    // chosen date goes straight to `updateContactDate`, and this composable never stores it.
    val date = Date()
    val datePickerLauncher = rememberDatePickerLauncher(
        startDate = date,
        onDateSelected = { model.updateContactDate(it) },
    )

    // Keyed on `Unit`, the screen view is reported once each time the sheet enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Request.Screen.SetContactHour)
    }

    ObserveAsEvents(flow = model.events) { event ->
        when (event) {
            // On failure the generic error sheet is launched in the remembered scope, and then
            // this sheet is dismissed.
            ContactMeBottomSheetEvents.OnSendContactTimeSlotFailure -> {
                coroutineScope.genericErrorBottomSheet()
                onCloseButtonClick()
            }

            // On success this sheet is dismissed before the confirmation sheet opens. Null results
            // from the view model become empty strings. For example, if `getTimesFromTimeRange`
            // returns null, both `startTime` and `endTime` are "".
            ContactMeBottomSheetEvents.OnSendContactTimeSlotSuccess -> {
                onCloseButtonClick()
                val timesFromTimeRange = model.getTimesFromTimeRange()
                val dateAndMonth = model.getDateAndMonthFromSelectedDate().orEmpty()
                coroutineScope.successfulTimeslotBookingBottomSheet(
                    date = dateAndMonth,
                    startTime = timesFromTimeRange?.first.orEmpty(),
                    endTime = timesFromTimeRange?.second.orEmpty(),
                )
            }
        }
    }

    // Runs once per entry into composition. With no `completeTimeslot` the view model is reset,
    // and otherwise it is seeded from that string. `setCaseId` runs after either branch, so the
    // case id is always applied last.
    LaunchedEffect(Unit) {
        if (completeTimeslot == null)
            model.resetState()
        else
            model.initializeDateAndTimeslotData(completeTimeSlot = completeTimeslot)
        model.setCaseId(caseId)
    }

    // Every action from the content is routed here. The `when` covers each action type, and only
    // `OnTimeslotClick` carries data.
    ContactMeBottomSheetContent(
        state = state,
        onAction = { action ->
            when (action) {
                ContactMeBottomSheetActions.OnChooseDateClick -> datePickerLauncher()
                ContactMeBottomSheetActions.OnCloseButtonClick -> onCloseButtonClick()
                // Continue only asks the view model to send. The outcome comes back through
                // `model.events`, which the block above handles.
                ContactMeBottomSheetActions.OnContinueButtonClick -> model.sendContactTimeslot()
                is ContactMeBottomSheetActions.OnTimeslotClick -> model.changeSelectedTimeslot(timeslot = action.timeslot)
            }
        }
    )
}

@Composable
private fun ContactMeBottomSheetContent(
    state: ContactMeBottomSheetState,
    onAction: (ContactMeBottomSheetActions) -> Unit,
) {
    // The sheet body has rounded top corners only and a light surface. Each child is separated by
    // `p3` spacing.
    Column(
        modifier = Modifier
            .clip(
                shape = RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4,
                )
            )
            .fillMaxWidth()
            .background(
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0
            )
            .padding(top = Tokens.paddings.p5),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The translated title is uppercased. `weight(1f)` makes it take the remaining width,
            // which pushes the close button to the end of the row.
            Text(
                text = TranslationProvider.translateString("contact_me_bottom_sheet_title")
                    .uppercase(),
                modifier = Modifier
                    .weight(1f),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            Spacer8()
            IconButton(
                onClick = { onAction(ContactMeBottomSheetActions.OnCloseButtonClick) }
            ) {
                // The icon has no content description, so screen readers get no label for it.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                )
            }
        }

        // The field is read-only and shows an empty value until a date is chosen. A click on the
        // field or on its trailing icon opens the date picker.
        LamboTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3),
            value = state.selectedDate.orEmpty(),
            label = TranslationProvider.translateString("contact_me_bottom_sheet_choose_date"),
            readOnly = true,
            onClick = {
                onAction(ContactMeBottomSheetActions.OnChooseDateClick)
            },
            colors = LamboTextFieldDefault(theme = ComponentTheme.LIGHT).colors(),
            onTrailingIconClick = {
                onAction(ContactMeBottomSheetActions.OnChooseDateClick)
            },
            leadingIcon = R.drawable.ic_calendar,
        )
        Text(
            text = TranslationProvider.translateString("contact_me_bottom_sheet_time_msg"),
            style = Tokens.typography.body2.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
        )
        // Chips wrap onto new lines as needed, with `p1` gaps in both directions.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Tokens.paddings.p3),
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
        ) {
            // There is one chip per `ContactTimes` entry, in declaration order. A chip shows as
            // selected only when it equals `state.selectedTime`, so at most one is highlighted at
            // a time.
            ContactTimes.entries.forEach {
                LamboChip(
                    text = it.label,
                    onClick = {
                        onAction(ContactMeBottomSheetActions.OnTimeslotClick(it))
                    },
                    selected = state.selectedTime == it
                )
            }
        }
        // Whether the button is enabled and whether it shows loading come entirely from state.
        // This composable does no validation of its own.
        ModulButton(
            primaryEnabled = state.isContinueButtonEnabled,
            primaryLoading = state.isLoading,
            buttonText = TranslationProvider.translateString("continue"),
            padding = PaddingValues(
                start = Tokens.paddings.p3,
                top = Tokens.paddings.p3,
                end = Tokens.paddings.p3,
                bottom = Tokens.paddings.p2
            ),
            onButtonClick = {
                onAction(ContactMeBottomSheetActions.OnContinueButtonClick)
            }
        )
    }
}

/**
 * The preview renders the content with a default `ContactMeBottomSheetState` and an action handler
 * that does nothing. No view model or Koin is needed.
 */
@Preview
@Composable
private fun ContactMeBottomSheetContentPreview() = LamborghiniTheme(true) {
    ContactMeBottomSheetContent(
        state = ContactMeBottomSheetState(),
        onAction = {},
    )
}
