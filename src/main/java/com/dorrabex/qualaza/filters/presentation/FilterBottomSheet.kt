/*
 * Shows a date-range filter in a bottom sheet, with an optional driver-name field, and hands the
 * chosen dates back to the caller. The public launcher opens the sheet and resolves a view model.
 * The root composable reads that view model's state, seeds it once on entry, sends analytics for
 * the given flow and turns each user action into a view model call or a caller callback. The inner
 * composable is stateless: it draws the fields and buttons from the state and only emits actions
 * upward. Continue and cancel both run the caller's callback first and then dismiss the sheet.
 */
package com.dorrabex.qualaza.filters.presentation

import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.rememberDatePickerLauncher
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.viewmodel.koinViewModel

/**
 * Opens the sheet from a coroutine scope. The default subtitle replaces a placeholder token in the
 * translated description with the lowercased memory screen title. The driver-name section appears
 * only when onDriverNameUpdate is non-null.
 */
fun CoroutineScope.filterBottomSheet(
    viewModel: FilterBottomSheetViewModel? = null,
    subtitle: String = TranslationProvider.translateString("date_filter_modal_descr")
        .replace(
            "*(lavu_service)*",
            TranslationProvider.translateString(key = "memory_screen_title").lowercase()
        ),
    firstSectionTitle: String? = null,
    preselectedDriverName: String? = null,
    prefillDateWithToday: Boolean = false,
    flow: String? = null,
    onContinueClick: (Pair<Date?, Date?>) -> Unit,
    onCancelClick: () -> Unit,
    onDriverNameUpdate: ((String) -> Unit)? = null
) {
    // The dismiss callback given here closes the sheet. The close icon calls it directly, while
    // continue and cancel call it after the caller's own callback, so the caller sees the result
    // before the sheet goes away.
    bottomSheetDismissNoAction { onDismissClick ->

        val viewModel: FilterBottomSheetViewModel = viewModel ?: koinViewModel<FilterBottomSheetViewModel>()

        FilterBottomSheetRoot(
            viewModel = viewModel,
            preselectedDriverName = preselectedDriverName,
            prefillDateWithToday = prefillDateWithToday,
            subtitle = subtitle,
            firstSectionTitle = firstSectionTitle,
            flow = flow,
            onCloseFiltersClick = onDismissClick,
            onContinueClick = {
                onContinueClick(it)
                onDismissClick()
            },
            onCancelClick = {
                onCancelClick()
                onDismissClick()
            },
            onDriverNameUpdate = onDriverNameUpdate
        )
    }
}

/**
 * Connects the view model to the stateless UI. All initial seeding happens in one-shot effects,
 * and every action from the UI is handled in a single when block.
 */
@Composable
private fun FilterBottomSheetRoot(
    viewModel: FilterBottomSheetViewModel,
    preselectedDriverName: String?,
    prefillDateWithToday: Boolean,
    subtitle: String,
    firstSectionTitle: String?,
    flow: String?,
    onCloseFiltersClick: () -> Unit,
    onContinueClick: (Pair<Date?, Date?>) -> Unit,
    onCancelClick: () -> Unit,
    onDriverNameUpdate: ((String) -> Unit)? = null
) {
    val state: FilterBottomSheetState by viewModel.filterState.collectAsStateWithLifecycle()
    // Each LaunchedEffect keyed on Unit runs once when this composable enters composition. This
    // one enables cancel if both dates are already set or the driver name has text, judged on the
    // state collected at that moment.
    LaunchedEffect(Unit) {
        viewModel.setIsCancelButtonEnabled((state.fromDate != null && state.toDate != null) || !state.driverNameText.isBlank())
    }
    LaunchedEffect(Unit) {
        // Passes the caller's preselected name into the view model on entry. A null name becomes
        // an empty string, so it still overwrites any earlier text.
        viewModel.updateDriverNameText(preselectedDriverName ?: "")
    }
    LaunchedEffect(Unit) {
        if (prefillDateWithToday) {
            // With prefill on, start and end are both set to the current moment, which gives a
            // one-day range until the user changes it.
            viewModel.setStartDate(Date())
            viewModel.setEndDate(Date())
        }
    }

    // Sends a screen view only for the "memories" and "telemetry" flows; any other value,
    // including null, sends nothing.
    LaunchedEffect(Unit) {
        if (flow == "memories") {
            AnalyticsHelper.sendScreenView(AnalyticsValues.Memories.Screen.FiltersPage)
        } else if (flow == "telemetry") {
            AnalyticsHelper.sendScreenView(AnalyticsValues.Telemetry.Screen.FiltersPage)
        }
    }

    // Remembered so that both picker limits use the same "today" across recompositions.
    val today = remember { Date() }

    val startDatePickerLauncher =
        rememberDatePickerLauncher(
            endDate = state.toDate?.takeIf {
                // The start picker's upper limit is the chosen end date when that is earlier than
                // today, and today otherwise. For example, an end date of yesterday caps the start
                // at yesterday, while no end date caps it at today.
                it.before(today)
            } ?: today,
            onDateSelected = { date ->
                viewModel.setStartDate(date)
            }
        )

    val endDatePickerLauncher =
        rememberDatePickerLauncher(
            startDate = state.fromDate,
            endDate = today,
            onDateSelected = { date ->
                viewModel.setEndDate(date)
            }
        )

    FilterBottomSheet(
        state = state,
        prefillDateWithToday = prefillDateWithToday,
        subtitle = subtitle,
        firstSectionTitle = firstSectionTitle,
        showDriverNameFilter = onDriverNameUpdate != null,
        onAction = { action ->
            when (action) {
                FilterBottomSheetActions.OnCloseFiltersClick -> onCloseFiltersClick()
                // Cancel sends its analytics event only in the memories flow. It then runs the
                // wrapped caller callback, which also dismisses the sheet, and resets the view
                // model values last.
                FilterBottomSheetActions.OnCancelFiltersClick -> {
                    if (flow == "memories") {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Memories.Event.CancelFilters)
                    }
                    onCancelClick()
                    viewModel.resetValues()
                }

                FilterBottomSheetActions.OnContinueClick -> {
                    if (flow == "memories") {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Memories.Event.FiltersContinue)
                    } else if (flow == "telemetry") {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Telemetry.Event.FiltersContinue)
                    }
                    // Returns the current pair of dates; either one may be null when the user left
                    // that field empty.
                    onContinueClick(state.fromDate to state.toDate)
                }

                FilterBottomSheetActions.OnFromClick -> startDatePickerLauncher()
                FilterBottomSheetActions.OnToClick -> endDatePickerLauncher()
                is FilterBottomSheetActions.OnUpdateDriverName -> {
                    // The view model is updated before the caller is told. Clearing the name with
                    // the trailing icon comes through this same path with an empty string.
                    viewModel.updateDriverNameText(action.newText)
                    onDriverNameUpdate?.invoke(action.newText)
                }

                // The reset actions clear only one date in the view model and do not open a
                // picker.
                FilterBottomSheetActions.ResetFromClick -> viewModel.clearStartDate()
                FilterBottomSheetActions.ResetToClick -> viewModel.clearEndDate()
            }
        }
    )
}

/**
 * Draws the sheet from the given state and reports every user interaction through onAction; it
 * holds no state of its own beyond field focus.
 */
@Composable
private fun FilterBottomSheet(
    state: FilterBottomSheetState,
    prefillDateWithToday: Boolean,
    subtitle: String,
    firstSectionTitle: String?,
    showDriverNameFilter: Boolean,
    onAction: (FilterBottomSheetActions) -> Unit,
) {

    // Focus is tracked here only to choose the trailing icon, so a set date shows a clear icon
    // only while its field is focused.
    val isFromFocused = remember { mutableStateOf(false) }
    val isToFocused = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                horizontal = Tokens.paddings.p3
            )
            .padding(
                top = Tokens.paddings.p5,
                bottom = Tokens.paddings.p6
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("date_filter_modal_title").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            Spacer8()
            Icon(
                modifier = Modifier.clickableOpacityEffect {
                    onAction(FilterBottomSheetActions.OnCloseFiltersClick)
                },
                painter = painterResource(R.drawable.ic_close),
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
                contentDescription = null,
            )
        }

        // An empty subtitle drops both the text and the spacer above it.
        if (subtitle.isNotEmpty()) {
            Spacer16()
            Text(
                text = subtitle,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
                style = Tokens.typography.body2.regular
            )
        }

        Spacer24()

        // The section title shows whenever it is non-null, so an empty string still adds an empty
        // text line and its spacer.
        firstSectionTitle?.let {
            Text(
                text = it.uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h6
            )

            SpacerP1()
        }

        LamboTextField(
            value = state.fromDateFormatted,
            label = TranslationProvider.translateString("from"),
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
            trailingIcon = when {
                // Three icon cases: no date gives a calendar icon, a set date in a focused field
                // gives a close icon, and a set date in an unfocused field gives no icon. A tap on
                // the icon then clears a set date or opens the picker when the date is empty.
                state.fromDate != null -> if (isFromFocused.value) R.drawable.ic_close else null
                else -> R.drawable.ic_calendar
            },
            onTrailingIconClick = {
                if (state.fromDate != null) {
                    onAction(FilterBottomSheetActions.ResetFromClick)
                } else {
                    onAction(FilterBottomSheetActions.OnFromClick)
                }
            },
            readOnly = false,
            enabled = true,
            onFocusChanged = { isFromFocused.value = it },
            onClick = {
                onAction(FilterBottomSheetActions.OnFromClick)
            }
        )

        Spacer8()

        LamboTextField(
            value = state.toDateFormatted,
            label = TranslationProvider.translateString("to"),
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
            trailingIcon = when {
                // Follows the same icon and tap rules as the "from" field, but for the end date.
                state.toDate != null -> if (isToFocused.value) R.drawable.ic_close else null
                else -> R.drawable.ic_calendar
            },
            onTrailingIconClick = {
                if (state.toDate != null) {
                    onAction(FilterBottomSheetActions.ResetToClick)
                } else {
                    onAction(FilterBottomSheetActions.OnToClick)
                }
            },
            readOnly = false,
            enabled = true,
            onFocusChanged = { isToFocused.value = it },
            onClick = {
                onAction(FilterBottomSheetActions.OnToClick)
            }
        )
        Spacer24()

        // The driver-name section appears only when the root sees a driver-name callback from the
        // caller.
        if (showDriverNameFilter) {
            //Driver name section
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = TranslationProvider
                        .translateString("telemetry_session_details_driver_placeholder")
                        .uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    style = Tokens.typography.h6
                )
                Spacer8()
                // The close icon shows only for non-blank text, and tapping it sends an empty
                // name. Each keystroke is sent as an update action rather than changing local
                // state.
                LamboTextField(
                    value = state.driverNameText,
                    label = TranslationProvider.translateString("driver_name"),
                    colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                    trailingIcon = if (state.driverNameText.isNotBlank()) R.drawable.ic_close else null,
                    onTrailingIconClick = {
                        if (state.driverNameText.isNotBlank()) {
                            onAction(
                                FilterBottomSheetActions.OnUpdateDriverName("")
                            )
                        }
                    },
                    capitalization = KeyboardCapitalization.Words,
                    onValueChange = { newText ->
                        onAction(
                            FilterBottomSheetActions.OnUpdateDriverName(newText)
                        )
                    },
                )
                Spacer24()
            }
        }

        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString(key = "date_filter_modal_confirm"),
            enabled = if (prefillDateWithToday) state.isContinueButtonEnabledForPrefillDateWithTodayFlow else state.isContinueButtonEnabled,
            theme = ComponentTheme.LIGHT,
            onClick = {
                onAction(FilterBottomSheetActions.OnContinueClick)
            },
        )

        Spacer8()

        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("date_filter_modal_cancel"),
            enabled = state.isCancelButtonEnabled,
            theme = ComponentTheme.LIGHT,
            onClick = {
                onAction(FilterBottomSheetActions.OnCancelFiltersClick)
            }
        )
    }
}

@Composable
@PreviewAllDevices
fun FilterBottomSheetScreenPreview() {
    // The preview sets both dates to now and hides the driver section, so both date fields render
    // filled with no trailing icon while unfocused.
    LamborghiniTheme(true) {
        FilterBottomSheet(
            state = FilterBottomSheetState(fromDate = Date(), toDate = Date()),
            prefillDateWithToday = false,
            subtitle = "",
            firstSectionTitle = "",
            showDriverNameFilter = false,
            onAction = {},
        )
    }
}
