/*
 * Shows a bottom sheet where the user picks a duration in minutes and hands the confirmed value
 * back to a suspending caller. launchInsertDurationSheet wraps InsertDurationSheet in awaitResult
 * and bottomSheetDismissNoAction, and turns the sheet's confirm callback into its Int result. The
 * sheet keeps its selection in VtsStatusViewModel's vtsDuration. Preset options and the
 * custom-value sheet both write to it through updateSelectedMinutes, and Confirm sends whatever it
 * holds. vtsModelCustomSheet opens a second sheet built on AlertCustomSheet for values outside the
 * preset list, bounded by a maximum.
 */
package com.dorrabex.qualaza.vts.presentation.services_activation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.controls.presentation.AlertCustomSheet
import com.dorrabex.qualaza.controls.presentation.getCustomOptionsList
import com.dorrabex.qualaza.controls.presentation.states.AlertType
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.Precision
import com.dorrabex.qualaza.core.presentation.modals_selectable.GenericSelectableRow
import com.dorrabex.qualaza.core.presentation.modals_selectable.TimeOption
import com.dorrabex.qualaza.pin_manager.presentation.awaitResult
import com.dorrabex.qualaza.vts.data.defaultVtsTimeList
import com.dorrabex.qualaza.vts.presentation.status.VtsStatusViewModel
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.viewmodel.koinViewModel

/**
 * The returned Int is whatever awaitResult yields for the value passed to onDurationSelected. The
 * sheet only calls that callback from Confirm, which is enabled only when vtsDuration is nonzero.
 * maxDuration does not limit the preset list. It only caps the options offered in the custom-value
 * sheet.
 */
suspend fun CoroutineScope.launchInsertDurationSheet(
    modifier: Modifier = Modifier,
    maxDuration: Int,
    specialModeLabel: String,
    onDismiss: (() -> Unit)? = null,
): Int {
    return awaitResult<Int> { onDurationSelected ->
        bottomSheetDismissNoAction(
            modifier = modifier,
            onDismiss = onDismiss,
        ) { dismiss ->
            InsertDurationSheet(
                maxDuration = maxDuration,
                specialModeLabel = specialModeLabel,
                onCloseClick = dismiss,
                onTimeSelected = remember(onDurationSelected, dismiss) {
                    { duration: Int ->
                        onDurationSelected(duration)
                        // The value is delivered before the sheet closes, so the caller receives
                        // the duration even though dismiss tears the sheet down right after.
                        dismiss()
                    }
                },
            )
        }
    }
}

/**
 * The selected duration is read from the view model's screen state, not held locally. This lets
 * the preset row and the custom sheet, which lives in a separate bottom sheet, update the same
 * vtsDuration that Confirm submits.
 */
@Composable
private fun InsertDurationSheet(
    maxDuration: Int,
    vtsStatusViewModel: VtsStatusViewModel = koinViewModel(),
    specialModeLabel: String,
    onCloseClick: () -> Unit,
    onTimeSelected: (Int) -> Unit,
) {
    val state by vtsStatusViewModel.vtsStatusScreenState.collectAsState()

    // Keyed on Unit, the effect runs once each time the sheet enters composition, so the screen
    // view is logged once per showing rather than on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Vts.Screen.DurationConfirm)
    }

    Column(
        modifier = Modifier.background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p3,
            ),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = Tokens.paddings.p2,
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title all width left over after the close button, so a long
                // translation wraps instead of pushing the button off the row.
                Text(
                    text = TranslationProvider.translateString("remote_alert_instructions1_duration_substring")
                        .uppercase(Locale.ROOT),
                    modifier = Modifier.weight(1f),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    style = Tokens.typography.h5
                )
                // Closing calls the sheet's dismiss directly, so onDurationSelected is never
                // invoked on this path.
                IconButton(
                    onClick = onCloseClick,
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_lam_menu),
                            contentDescription = "close_icon",
                            modifier = Modifier
                                .size(32.dp)
                                .border(width = 1.dp,
                                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
                                    shape = CircleShape
                                )
                                .padding(6.dp),
                            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
                        )
                    }
                )
            }
            // The translated sentence, a space, the label and a period are concatenated, so a
            // specialModeLabel of "test" ends the text with " test.".
            Text(
                text = "${TranslationProvider.translateString("lcvts_duration_description")} ${specialModeLabel}.",
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
                style = Tokens.typography.body2.regular
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_duration),
                    contentDescription = "icon",
                    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
                )
                Text(
                    text = TranslationProvider.translateString("remote_alert_instructions1_duration_substring")
                        .uppercase(Locale.ROOT),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text2,
                    style = Tokens.typography.h6
                )
            }

            val scope = rememberCoroutineScope()
            // A null choice from the row is stored as 0, which disables Confirm. Keying remember
            // on the view model keeps the lambda instance stable across recompositions.
            GenericSelectableRow(
                options = defaultVtsTimeList,
                selectedValue = state.vtsDuration,
                onValueSelected = remember(vtsStatusViewModel) {
                    { minutes: Int? -> vtsStatusViewModel.updateSelectedMinutes(minutes ?: 0) }
                },
                customButtonLabel = TranslationProvider.translateString("remote_alert_modal_custom_value_title")
                    .uppercase(Locale.ROOT),
                customContent = {
                    LamboTextField(
                        colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                        value = TimeOption(state.vtsDuration).label,
                        label = TranslationProvider.translateString("selected_time"),
                        readOnly = true,
                        onClick = remember(scope, maxDuration, vtsStatusViewModel) {
                            {
                                // The custom sheet is launched in this composition's coroutine
                                // scope, and maxDuration becomes maxValue for
                                // getCustomOptionsList. The picked value goes straight to
                                // updateSelectedMinutes, so the read-only field shows it through
                                // TimeOption(state.vtsDuration) once the state emits again.
                                scope.vtsModelCustomSheet(
                                    maxValue = maxDuration,
                                    onAction = vtsStatusViewModel::updateSelectedMinutes,
                                )
                            }
                        },
                    )
                }
            )

            // Confirm stays disabled while vtsDuration is 0, the value a cleared preset selection
            // produces.
            ButtonPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = TranslationProvider.translateString("confirm"),
                theme = ComponentTheme.LIGHT,
                enabled = state.vtsDuration != 0,
                onClick = remember(state, onTimeSelected) {
                    {
                        // Keying remember on state rebuilds this lambda whenever state changes, so
                        // it submits the current vtsDuration rather than the value from the first
                        // composition. The analytics event is sent before the duration is handed
                        // on.
                        AnalyticsHelper.sendEvent(AnalyticsValues.Vts.Event.SetConfirm)
                        onTimeSelected(state.vtsDuration)
                    }
                },
            )
        }
    }
}

/**
 * Opens the custom-value sheet without suspending; results come back only through onAction. By
 * default it asks for a duration in international units with medium precision and at most 7 days.
 * alertType, units and maxValue build the option list, while precision and maxDays go to
 * AlertCustomSheet itself.
 */
fun CoroutineScope.vtsModelCustomSheet(
    alertType: AlertType = AlertType.DURATION,
    precision: Precision = Precision.MEDIUM,
    units: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    maxDays: Int = 7,
    maxValue: Int,
    onAction: (Int) -> Unit,
    onDismiss: (() -> Unit)? = null,
) {
    bottomSheetDismissNoAction(
        onDismiss = onDismiss,
    ) { dismiss ->
        val customOptions = getCustomOptionsList(
            alertType = alertType,
            units = units,
            maxValue = maxValue
        )
        // AlertCustomSheet's second callback argument is ignored; only the first Int reaches
        // onAction, and the sheet then closes. Its own onDismiss maps to the same dismiss, so
        // either path closes this sheet.
        AlertCustomSheet(
            alertType = alertType,
            precision = precision,
            maxDays = maxDays,
            loadCustomOptions = customOptions,
            units = units,
            onAction = remember(onAction, dismiss) {
                { i, _ ->
                    onAction(i)
                    dismiss()
                }
            },
            onDismiss = remember(dismiss) { { dismiss() } },
        )
    }
}

/**
 * Calls the sheet with a fixed maximum of 10000, a sample label and no-op callbacks. The view
 * model still comes from the koinViewModel default.
 */
@Composable
internal fun InsertDurationSheetPreview() {
    InsertDurationSheet(
        maxDuration = 10000,
        specialModeLabel = "test",
        onCloseClick = {},
        onTimeSelected = {},
    )
}
