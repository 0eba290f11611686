/*
 * Shows a roadside assistance bottom sheet in which the user picks a country and then taps a phone
 * number to place a call. The public entry opens the sheet and wires its dismiss into every exit
 * path. The root composable collects state from a Koin-provided view model and turns each UI
 * action into analytics, a callback, a country picker sheet or a call intent. The stateless
 * content composable draws from that state alone, so every click travels up as an action value to
 * the root.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.roadside_assistance_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.contact_and_help.domain.models.RoadSideAssistanceSubListItems
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.intent_actions.commonStartCall
import com.dorrabex.qualaza.profile.presentation.bottom_sheets.choose_country.chooseCountryBottomSheet
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.viewmodel.koinViewModel

/**
 * Each exit callback calls onDismiss before the caller's callback, so the sheet is asked to close
 * before customer care or dealerships is opened; the close button only dismisses.
 */
fun CoroutineScope.roadSideAssistanceBottomSheet(
    onCustomerCareClick: () -> Unit, onDealershipsClick: () -> Unit
) =
    bottomSheetDismissNoAction { onDismiss ->
        RoadSideAssistanceBottomSheetContentRoot(
            onCloseButtonClick = onDismiss, onCustomerCareClick = {
                onDismiss()
                onCustomerCareClick()
            }, onDealershipsClick = {
                onDismiss()
                onDealershipsClick()
            }
        )
    }

/**
 * viewModel defaults to koinViewModel(), so callers normally pass only the three callbacks and the
 * instance comes from Koin.
 */
@Composable
private fun RoadSideAssistanceBottomSheetContentRoot(
    viewModel: RoadSideAssistanceBottomSheetViewModel = koinViewModel(),
    onCloseButtonClick: () -> Unit,
    onCustomerCareClick: () -> Unit,
    onDealershipsClick: () -> Unit,
) {
    // Collected with lifecycle awareness, so the sheet recomposes with each new state the view
    // model emits while the lifecycle is active.
    val state by viewModel.roadSideAssistanceBottomSheetState.collectAsStateWithLifecycle()
    // This scope belongs to the composition and launches the country picker sheet; it is cancelled
    // when this content leaves the composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The Unit key makes this run once each time the sheet enters composition, not on every
    // recomposition, so one screen view is sent per opening.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.RoadsideAssistance.Screen.MainPage)
    }
    // A local function is recreated on each recomposition and reads state when it is called, so
    // the picker gets the countries that are current at the moment of the click.
    fun onAction(action: RoadSideAssistanceBottomSheetActions) {
        when (action) {
            RoadSideAssistanceBottomSheetActions.OnCloseButtonClick -> onCloseButtonClick()
            RoadSideAssistanceBottomSheetActions.OnSelectCountryClick -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.RoadsideAssistance.Event.SelectCountry)
                // The chosen country goes to the view model, which updates the state; the new list
                // and country name then arrive through the collected state.
                scope.chooseCountryBottomSheet(
                    countries = state.availableCountries,
                ) {
                    viewModel.onCountrySelected(it)
                }
            }

            RoadSideAssistanceBottomSheetActions.OnCustomerCareClick -> onCustomerCareClick()

            RoadSideAssistanceBottomSheetActions.OnDealershipsClick -> onDealershipsClick()
            is RoadSideAssistanceBottomSheetActions.OnPhoneNumberClick -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.RoadsideAssistance.Event.CallAssistance)
                // Uses the Activity-level context from LocalContext to start the intent that
                // commonStartCall builds from the tapped number.
                context.startActivity(commonStartCall(action.phoneNumber))
            }
        }
    }

    // All UI events go through this one function reference, so the content below holds no view
    // model or navigation logic.
    RoadSideAssistanceBottomSheetContent(
        state = state,
        onAction = ::onAction
    )
}

/**
 * Internal and stateless, so the preview can render it with hand-built state and a no-op action
 * handler.
 */
@Composable
internal fun RoadSideAssistanceBottomSheetContent(
    state: RoadSideAssistanceBottomSheetState,
    onAction: (RoadSideAssistanceBottomSheetActions) -> Unit,
) {
    // clip comes before background so the surface colour is cut to the rounded top corners;
    // padding comes after background so the colour also fills the padded area.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4,
                )
            )
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                top = Tokens.paddings.p5,
                bottom = Tokens.paddings.p3,
            )
            .padding(horizontal = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title take the width the close button leaves free, which keeps
            // the button at the end of the row.
            Text(
                text = TranslationProvider.translateString("roadside_assistance_bottom_sheet_title").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                modifier = Modifier.weight(1f)
            )
            Spacer8()
            IconButton(
                onClick = { onAction(RoadSideAssistanceBottomSheetActions.OnCloseButtonClick) },
                content = {
                    Icon(
                        imageVector = ImageVector.Companion.vectorResource(R.drawable.ic_close),
                        contentDescription = TranslationProvider.translateString("close"),
                    )
                },
            )
        }
        SpacerP4()
        // Read-only, so it acts as a button that opens the country picker; with no country
        // selected, orEmpty shows a blank value instead of null.
        LamboTextField(
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = TranslationProvider.translateString("roadside_assistance_bottom_sheet_country"),
            value = state.selectedCountryName.orEmpty(),
            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors().copy(backgroundColor = Color.Unspecified),
            leadingIcon = state.selectedCountryIcon,
            onClick = { onAction(RoadSideAssistanceBottomSheetActions.OnSelectCountryClick) }
        )
        SpacerP3()
        // A country is selected but has no assistance numbers: offer other contact options instead
        if (state.selectedCountryName != null && state.roadsideAssistanceList.isEmpty()) {
            EmptyRoadsideAssistanceContent(
                onCustomerCareClick = { onAction(RoadSideAssistanceBottomSheetActions.OnCustomerCareClick) },
                onDealershipsClick = { onAction(RoadSideAssistanceBottomSheetActions.OnDealershipsClick) }
            )
        } else {
            // This branch also covers the case where no country is selected yet: with a null name
            // and an empty list it renders an empty LazyColumn, so nothing shows below the country
            // field.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
            ) {
                // The entry's phone string is both the visible label and the number passed to the
                // call action, so what is shown is what gets dialled.
                items(state.roadsideAssistanceList) { roadsideAssistance ->
                    LamboInputFieldBig(
                        modifier = Modifier.fillMaxWidth(),
                        theme = ComponentTheme.LIGHT,
                        label = roadsideAssistance.phone,
                        labelColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.default,
                        trailingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_phone,
                        subtitle = roadsideAssistance.subtitle,
                        subtitleIcon = R.drawable.ic_geo_pin,
                        onClick = {
                            onAction(
                                RoadSideAssistanceBottomSheetActions.OnPhoneNumberClick(
                                    roadsideAssistance.phone
                                )
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * Fallback for a selected country with no numbers; both buttons report through onAction, so the
 * root dismisses the sheet before the outer callback runs.
 */
@Composable
private fun EmptyRoadsideAssistanceContent(
    onCustomerCareClick: () -> Unit,
    onDealershipsClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = TranslationProvider.translateString("roadside_assistance_bottom_sheet_no_results_msg"),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            style = Tokens.typography.label1.regular,
        )
        SpacerP3()
        // Customer care option; the click goes to the same path that closes the sheet and then
        // calls the caller's customer care callback.
        LamboInputFieldBig(
            theme = ComponentTheme.LIGHT,
            trailingIcon = R.drawable.ic_support,
            label = TranslationProvider.translateString("customer_care"),
            onClick = onCustomerCareClick
        )
        SpacerP1()
        // Dealerships option, routed the same way as customer care but to the dealerships
        // callback.
        LamboInputFieldBig(
            theme = ComponentTheme.LIGHT,
            trailingIcon = R.drawable.ic_list,
            label = TranslationProvider.translateString("dealerships_screen_title"),
            onClick = onDealershipsClick
        )
    }
}

/**
 * The preview uses seven identical entries and a selected country, so the list branch is drawn and
 * not the empty fallback; availableCountries is empty and onAction does nothing, so the picker
 * cannot be exercised here.
 */
@Preview
@Composable
private fun RoadSideAssistanceBottomSheetContentPreview() {
    LamborghiniTheme(true) {
        // Only the stateless content is previewed, which avoids needing Koin or a view model in
        // the preview.
        RoadSideAssistanceBottomSheetContent(
            state = RoadSideAssistanceBottomSheetState(
                roadsideAssistanceList = List(7) {
                    RoadSideAssistanceSubListItems(
                        phone = "+39 0000 000000",
                        subtitle = "Tempo stimato di arrivo: 10 min",
                    )
                },
                availableCountries = emptyList(),
                selectedCountryName = "Italy",
                selectedCountryIcon = null,
            ),
            onAction = {}
        )
    }
}
