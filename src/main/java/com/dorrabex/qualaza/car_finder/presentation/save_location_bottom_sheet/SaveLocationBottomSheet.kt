/*
 * Shows a bottom sheet where the user picks one of three location types (home, work, other), types
 * a name and confirms, for a location given by id, place id and position. saveLocationBottomSheet
 * wraps SaveLocationBottomSheetRoot in a dismissable sheet. The root seeds the Koin-provided view
 * model once, turns UI actions into view model calls and analytics events, and passes each view
 * model event back to the caller. SaveLocationBottomSheet is stateless: it draws only from the
 * state and isEdit it receives and reports every user input through onAction.
 */
package com.dorrabex.qualaza.car_finder.presentation.save_location_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.lamborghini_design_system.R as DesignSystemR
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.radio_button.LamboRadioButtonWithLabel
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.viewmodel.koinViewModel

/**
 * The lambda argument from bottomSheetDismissNoAction is used as a no-argument close callback. It
 * is passed as the close-button handler and is also called after each result event, so every event
 * from the view model first reaches the caller and then closes the sheet.
 */
fun CoroutineScope.saveLocationBottomSheet(
    isEdit: Boolean = false,
    locationId: String,
    googlePlaceId: String,
    vehiclePosition: UnicaLatLng,
    onSaveLocationResult: (SaveLocationBottomSheetEvents) -> Unit
) = bottomSheetDismissNoAction {
    SaveLocationBottomSheetRoot(
        isEdit = isEdit,
        locationId = locationId,
        googlePlaceId = googlePlaceId,
        vehiclePosition = vehiclePosition,
        onCloseButtonClick = it,
        onSaveLocationResult = { event ->
            onSaveLocationResult(event)
            it()
        }
    )
}

/**
 * The view model defaults to a Koin lookup, so callers only supply the location data and the two
 * callbacks.
 */
@Composable
fun SaveLocationBottomSheetRoot(
    viewModel: SaveLocationBottomSheetViewModel = koinViewModel(),
    isEdit: Boolean,
    locationId: String,
    googlePlaceId: String,
    vehiclePosition: UnicaLatLng,
    onCloseButtonClick: () -> Unit,
    onSaveLocationResult: (SaveLocationBottomSheetEvents) -> Unit
) {
    // Reading .value on every recomposition keeps the sheet in step with each new state the view
    // model emits.
    val state = viewModel.saveLocationBottomSheetState.collectAsStateWithLifecycle().value

    // With Unit as key this runs once when the root enters composition. Later changes to
    // locationId, googlePlaceId or vehiclePosition do not seed the view model again, and the
    // screen-view event is sent once per showing.
    LaunchedEffect(Unit) {
        viewModel.updateLocationInfo(locationId, googlePlaceId, vehiclePosition)
        AnalyticsHelper.sendScreenView(AnalyticsValues.CarFinder.Screen.SaveLocation)
    }

    // Each event on the view model's channel is handed to onSaveLocationResult unchanged.
    ObserveAsEvents(viewModel.eventsChannel) {
        onSaveLocationResult(it)
    }

    // A local function so that SaveLocationBottomSheet can receive it as ::onAction and stay free
    // of any view model reference.
    fun onAction(action: SaveLocationBottomSheetActions) {
        when (action) {
            is SaveLocationBottomSheetActions.OnLocationNameChange -> {
                viewModel.onLocationTextChange(action.locationName)
            }

            is SaveLocationBottomSheetActions.OnRadioButtonClick -> {
                viewModel.onRadioButtonClick(action.locationType)
            }

            // The view model state is reset before the dismiss callback runs.
            SaveLocationBottomSheetActions.OnCloseButtonClick -> {
                viewModel.resetState()
                onCloseButtonClick.invoke()
            }

            // The analytics event is sent before the view model handles the confirm, so it is
            // logged even if saving later fails.
            SaveLocationBottomSheetActions.OnConfirmButtonClick -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.CarFinder.Event.SaveLocationConfirm)
                viewModel.onConfirmButtonClick()
            }
        }
    }

    SaveLocationBottomSheet(state = state, isEdit = isEdit, onAction = ::onAction)
}


/**
 * The header's close icon: the design system's delete glyph.
 */
@Composable
private fun lcIconDeleteOnSurface(): Painter = painterResource(DesignSystemR.drawable.ic_delete)

/**
 * Usable on its own, as the preview shows, because every change goes out through onAction instead
 * of being applied here.
 */
@Composable
fun SaveLocationBottomSheet(
    state: SaveLocationBottomSheetState,
    isEdit: Boolean,
    onAction: (SaveLocationBottomSheetActions) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = Tokens.borders.radius4, topEnd = Tokens.borders.radius4))
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(
                top = Tokens.paddings.p5,
                bottom = Tokens.paddings.p4
            ),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p4),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The title key depends on isEdit: false gives "save_location" and true gives
            // "edit_location". The result is upper-cased and kept to one line with an ellipsis.
            // weight(1f) lets the title shrink so the close button always keeps its room.
            Text(
                text = TranslationProvider.translateString(if (!isEdit) "save_location" else "edit_location").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
            Spacer8()
            IconButton(
                onClick = { onAction(SaveLocationBottomSheetActions.OnCloseButtonClick) }
            ) {
                Icon(
                    painter = lcIconDeleteOnSurface(),
                    contentDescription = "delete"
                )
            }
        }

        // In edit mode each radio button takes the disabled colour and its click is dropped, so
        // the location type cannot change. The selection still shows state.selectedLocationType.
        LamboRadioButtonWithLabel(
            selected = state.selectedLocationType == LocationType.HOME,
            color = if (isEdit) Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.disabled else Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
            label = TranslationProvider.translateString("favorite_place_home").capitalize()
        ) {
            if (!isEdit) onAction(SaveLocationBottomSheetActions.OnRadioButtonClick(LocationType.HOME))
        }

        LamboRadioButtonWithLabel(
            selected = state.selectedLocationType == LocationType.WORK,
            color = if (isEdit) Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.disabled else Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
            label = TranslationProvider.translateString("favorite_place_work").capitalize()
        ) {
            if (!isEdit) onAction(SaveLocationBottomSheetActions.OnRadioButtonClick(LocationType.WORK))
        }

        LamboRadioButtonWithLabel(
            selected = state.selectedLocationType == LocationType.OTHER,
            color = if (isEdit) Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.disabled else Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
            label = TranslationProvider.translateString("favorite_place_other").capitalize()
        ) {
            if (!isEdit) onAction(SaveLocationBottomSheetActions.OnRadioButtonClick(LocationType.OTHER))
        }

        // The field shows only state.locationName, so typed text appears once the view model has
        // updated its state from OnLocationNameChange.
        LamboTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.locationName,
            label = TranslationProvider.translateString("location_name"),
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
            onValueChange = {
                onAction(SaveLocationBottomSheetActions.OnLocationNameChange(it))
            }
        )
        // Once confirmed, the button shows loading and further clicks are ignored
        var confirm by remember { mutableStateOf(false) }
        // Enabled only when a type is chosen and the name has a non-space character. For example,
        // OTHER with "  " stays disabled, and OTHER with "Gym" is enabled. The first click sends
        // OnConfirmButtonClick and sets confirm. Later clicks find confirm already true and send
        // nothing.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("confirm"),
            theme = ComponentTheme.LIGHT,
            loading = confirm,
            enabled = state.selectedLocationType != LocationType.UNDEFINED && state.locationName.isNotBlank(),
            onClick = {
                if (!confirm) onAction(SaveLocationBottomSheetActions.OnConfirmButtonClick)
                confirm = true
            }
        )
    }
}

/**
 * The preview sets OTHER with an empty name and isEdit false. This shows the "save_location" title
 * with the confirm button disabled.
 */
@Preview
@PreviewLightDark
@Composable
fun SaveLocationBottomSheetPreview() {
    LamborghiniTheme(true) {
        SaveLocationBottomSheet(
            state = SaveLocationBottomSheetState(
                selectedLocationType = LocationType.OTHER,
                locationName = "",
            ),
            isEdit = false,
            onAction = {})
    }
}
