/*
 * Shows a bottom sheet where the user edits either a vehicle's license plate or its custom name,
 * then saves it. The CoroutineScope entry point opens the sheet and passes in a dismiss function.
 * The root composable connects the sheet to ChangeVehicleInfoViewModel: it collects the view
 * model's state, seeds it once with the vin and request body, and turns its one-off events into
 * caller callbacks. The stateless content composable draws from that state and sends every user
 * input back as a ChangeVehicleInfoAction. Whether customisedName is null decides which of the two
 * modes the texts and keyboard follow.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.change_vehicle_info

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.KeyboardActionButtonsRow
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel

/**
 * The success and error wrappers call dismiss() before the caller's callback, so the caller is
 * only notified after the sheet has been asked to close. If flow keeps its null default, no
 * analytics are sent anywhere downstream.
 */
fun CoroutineScope.changeVehicleInfoBottomSheet(
    vin: String,
    flow: String? = null,
    requestBody: UpdateVehicleInfoRequestBody,
    onChangeLicensePlateSuccess: (licensePlate: String) -> Unit,
    onChangeLicensePlateError: () -> Unit,
) {
    bottomSheetDismissNoAction { dismiss ->
        ChangeVehicleInfoBottomSheetRoot(
            vin = vin,
            flow = flow,
            requestBody = requestBody,
            onCloseButtonClick = { dismiss() },
            onChangeLicensePlateSuccess = {
                dismiss()
                onChangeLicensePlateSuccess(it)
            },
            onChangeLicensePlateError = {
                dismiss()
                onChangeLicensePlateError()
            }
        )
    }
}

/**
 * The view model comes from Koin unless a test or caller passes one in. The vin and requestBody
 * are only read once, by the effect below.
 */
@Composable
internal fun ChangeVehicleInfoBottomSheetRoot(
    viewModel: ChangeVehicleInfoViewModel = koinViewModel(),
    vin: String,
    flow: String? = null,
    requestBody: UpdateVehicleInfoRequestBody,
    onCloseButtonClick: () -> Unit,
    onChangeLicensePlateSuccess: (licensePlate: String) -> Unit,
    onChangeLicensePlateError: () -> Unit,
) {

    // The state is collected with lifecycle awareness, so updates stop while the lifecycle is
    // below its active state.
    val state by viewModel.addLicenseState.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once each time the sheet enters composition. Recomposing with a new
    // vin or requestBody does not seed the view model again.
    LaunchedEffect(Unit) {
        viewModel.updateInfoForLicensePlateChange(vin, requestBody)
        // Only the exact string "homepage" triggers analytics; null or any other flow value skips
        // it.
        if (flow == "homepage") {
            AnalyticsHelper.sendScreenView(AnalyticsValues.Homepage.Screen.EditLicensePlate)
        }
    }

    // Success carries the saved license plate string out to the caller. Error carries nothing;
    // both end up dismissing the sheet through the wrappers above.
    ObserveAsEvents(flow = viewModel.events) { event ->
        when (event) {
            is ChangeVehicleInfoEvents.OnChangeLicensePlateSuccess -> onChangeLicensePlateSuccess(event.licensePlate)
            ChangeVehicleInfoEvents.OnChangeLicensePlateError -> onChangeLicensePlateError()
        }
    }

    ChangeVehicleInfoBottomSheet(
        state = state,
        flow = flow
    ) { action ->
        if (action == ChangeVehicleInfoAction.OnCloseButtonClick) {
            onCloseButtonClick()
        }
        viewModel.onAction(action)
    }

}

@Composable
internal fun ChangeVehicleInfoBottomSheet(
    state: ChangeVehicleInfoState,
    flow: String? = null,
    onAction: (ChangeVehicleInfoAction) -> Unit,
) {
    // Focus is requested once when the content first composes. The text field below is attached to
    // state.focusRequester, so the view model's handling of this action decides whether the
    // keyboard opens.
    LaunchedEffect(Unit) {
        onAction(ChangeVehicleInfoAction.RequestFocus)
    }
    Column {
        Column(
            Modifier
                .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
                .padding(horizontal = Tokens.paddings.p3)
                .padding(top = Tokens.paddings.p5)
                .padding(bottom = Tokens.paddings.p3)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The mode test is a null check only. For example, a customisedName of "" is not
                // null, so the sheet shows the custom-name title, description and label, not the
                // license-plate ones.
                Text(
                    text = if (state.updateVehicleInfoRequestBody.customisedName != null) TranslationProvider.translateString(
                        "add_custom_name"
                    ).uppercase() else TranslationProvider.translateString("add_license_plate").uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    style = Tokens.typography.h5
                )
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "close icon",
                    modifier = Modifier.clickableOpacityEffect {
                        onAction(ChangeVehicleInfoAction.OnCloseButtonClick)
                    },
                    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
                )
            }
            Spacer24()
            Text(
                text = if (state.updateVehicleInfoRequestBody.customisedName != null) TranslationProvider.translateString(
                    "insert_custom_name_desc"
                ) else TranslationProvider.translateString(
                    "insert_license_plate"
                ),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
                style = Tokens.typography.body2.regular
            )
            Spacer24()
            val focusRequesterModifier = Modifier
                .fillMaxWidth()
                .focusRequester(state.focusRequester)
            LamboTextField(
                modifier = focusRequesterModifier,
                value = state.text,
                label = if (state.updateVehicleInfoRequestBody.customisedName != null) TranslationProvider.translateString(
                    "custom_name"
                ) else TranslationProvider.translateString("license_plate"),
                colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                capitalization = if (state.updateVehicleInfoRequestBody.customisedName != null) {
                    KeyboardCapitalization.None
                } else {
                    KeyboardCapitalization.Characters
                },
                onValueChange = {
                    onAction(ChangeVehicleInfoAction.OnTextChange(it))
                }
            )
        }
        // Save stays disabled while the text is empty and shows loading while state.isLoading is
        // true. The outcome returns as an event handled by ObserveAsEvents in the root.
        KeyboardActionButtonsRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10),
            primaryButtonText = TranslationProvider.translateString("save"),
            isPrimaryButtonLoading = state.isLoading,
            isPrimaryButtonEnabled = state.text.isNotEmpty(),
            onPrimaryButtonClick = {
                if (flow == "homepage") {
                    // This save event is sent only for the "homepage" flow, matching the screen
                    // view sent in the root.
                    AnalyticsHelper.sendEvent(
                        AnalyticsValues.Homepage.Event.EditLicensePlateSave
                    )
                }
                onAction(ChangeVehicleInfoAction.OnSaveClick)
            }
        )
    }
}

@Composable
private fun ChangeVehicleInfoBottomSheetPreview() {
    LamborghiniTheme(true) {
    }
}
