/*
 * Lets the user pick one of their garage vehicles and start its removal, confirmed through a
 * bottom sheet. RemoveVehicleScreenRoot collects the view model's state and builds an interaction
 * handler that turns card taps into selectVehicle calls and the remove tap into a confirmation
 * sheet. The private RemoveVehicleScreen draws the nav bar, a scrolling list of selectable cards
 * and, only once a vehicle is selected, a pinned remove button. Confirming in the sheet sends an
 * analytics event and navigates to the survey. Removal is never requested from the view model
 * here.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.garage.presentation.actions.RemoveVehicleScreenActions
import com.dorrabex.qualaza.garage.presentation.composables.GarageCarSelectionCard
import com.dorrabex.qualaza.garage.presentation.states.RemoveVehicleState
import com.dorrabex.qualaza.garage.presentation.view_models.RemoveVehicleViewModel
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.modals.genericBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

@Composable
fun RemoveVehicleScreenRoot(
    viewModel: RemoveVehicleViewModel,
    onNavigation: (RemoveVehicleScreenActions.Navigation) -> Unit,
) {
    // Each emission of removeVehicleState recomposes the screen, so selecting a card updates the
    // highlight and shows the remove bar.
    val state by viewModel.removeVehicleState.collectAsState()
    val scope = rememberCoroutineScope()

    // The handler is rebuilt on each recomposition, so its lambdas always capture the current
    // viewModel, scope and onNavigation.
    val interactionsHandler = InteractionsHandler<RemoveVehicleScreenActions.Interaction>()
    interactionsHandler.onHandleInteraction = { interaction ->
        when (interaction) {
            is RemoveVehicleScreenActions.Interaction.OnCarSelected ->
                viewModel.selectVehicle(interaction.vehicle)

            // This case is reachable only from the remove bar, which is drawn only when a vehicle
            // is selected. The translated "car" fallback therefore covers a null selection that
            // the UI does not normally produce.
            RemoveVehicleScreenActions.Interaction.OnRemove -> {
                AnalyticsHelper.sendScreenView(AnalyticsValues.Garage.Screen.RemoveCarConfirmationPopUp)
                // The state delegate is read when the tap is handled, so the title names the
                // vehicle selected at that moment.
                val carName =
                    state.selectedVehicle?.modelTypeName ?: TranslationProvider.translateString("car")

                // Both buttons close the sheet the same way. Only the confirm button also records
                // RemoveYourLamboConfirmClick and navigates to GoToSurvey.
                scope.genericBottomSheet(
                    icon = R.drawable.ic_bin,
                    // The translated title carries a placeholder for the car model name
                    title = TranslationProvider.translateString("remove_car_modal_title")
                        .replace("*(car)*", carName),
                    subtitle = TranslationProvider.translateString("remove_car_modal_descr"),
                    firstButtonText = TranslationProvider.translateString("yes_proceed"),
                    secondButtonText = TranslationProvider.translateString("cancel"),
                    onFirstButtonClick = { dismiss ->
                        AnalyticsHelper.sendEvent(AnalyticsValues.Garage.Event.RemoveYourLamboConfirmClick)
                        onNavigation(RemoveVehicleScreenActions.Navigation.GoToSurvey)
                        dismiss(false) {}
                    },
                    onSecondButtonClick = { dismiss ->
                        dismiss(false) {}
                    },
                )
            }
        }
    }

    // Maps only OnRemove to an analytics click event. Car selection yields null, meaning no event
    // is linked to it.
    interactionsHandler.eventForInteraction = { interaction ->
        when (interaction) {
            RemoveVehicleScreenActions.Interaction.OnRemove -> AnalyticsValues.Garage.Event.RemoveYourLamboClick
            else -> null
        }
    }

    // Keyed on Unit, so the RemoveCar screen view is sent once when the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Garage.Screen.RemoveCar)
    }

    RemoveVehicleScreen(
        state,
        interactionsHandler,
        onNavigation,
    )
}

@Composable
private fun RemoveVehicleScreen(
    uiState: RemoveVehicleState,
    onInteraction: (RemoveVehicleScreenActions.Interaction) -> Unit,
    onNavigation: (RemoveVehicleScreenActions.Navigation) -> Unit,
) {
    // The outer column stacks three parts: the nav bar, the scroll area and the optional bottom
    // bar.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
    ) {
        LamboNavBar(
            content = {
                startItems {
                    backIcon {
                        onNavigation(RemoveVehicleScreenActions.Navigation.GoBack)
                    }

                    defaultTitle(
                        text = TranslationProvider.translateString("garage_title"),
                        theme = ComponentTheme.DARK,
                    )
                }
            },
        )

        // weight(1f) gives the scroll area all height left after the nav bar and remove bar, which
        // keeps the bar pinned at the bottom while the list scrolls.
        Column(
            Modifier
                .weight(1f)
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
                .verticalScroll(rememberScrollState()),
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(Tokens.paddings.p3),
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The column centres its children, so align(Alignment.Start) pulls this
                // description back to the left edge.
                Text(
                    modifier = Modifier.align(Alignment.Start),
                    text = TranslationProvider.translateString("remove_car_descr"),
                    style = Tokens.typography.body3.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
                    textAlign = TextAlign.Center,
                )

                // Selection is matched by id. With selectedVehicle id "1", only the card whose
                // vehicle id is "1" is marked selected, and none are when nothing is selected.
                uiState.carListForRemove.forEach {
                    GarageCarSelectionCard(
                        vehicle = it,
                        isSelected = it.id == uiState.selectedVehicle?.id,
                        onCarSelected = { onInteraction(RemoveVehicleScreenActions.Interaction.OnCarSelected(it)) },
                    )
                }

            }

        }

        // The bar appears only while a vehicle is selected, so OnRemove cannot be sent without a
        // selection.
        uiState.selectedVehicle?.let {
            GarageRemoveVehicleBar(
                onRemoveCarClick = { onInteraction(RemoveVehicleScreenActions.Interaction.OnRemove) },
            )
        }
    }
}

@Composable
private fun GarageRemoveVehicleBar(
    onRemoveCarClick: () -> Unit,
) {
    // Clipping comes before the background, so the light surface colour is drawn with the rounded
    // radius4 corners.
    Column(
        Modifier
            .clip(RoundedCornerShape(Tokens.borders.radius4))
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(Tokens.paddings.p2),
    ) {
        ButtonDanger(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("remove_car_btn_title"),
            leadingIcon = R.drawable.ic_bin,
            onClick = onRemoveCarClick,
        )
    }
}

/**
 * A selected vehicle is set in the preview state, so the preview includes the remove bar.
 */
@PreviewLightDark
@Composable
fun RemoveVehicleScreenPreview() {
    LamborghiniTheme(true) {
        RemoveVehicleScreen(
            uiState = RemoveVehicleState(
                ownerships = listOf(),
                selectedVehicle = GarageVehicle(id = "1", colorHex = 0xFF626262),
            ),
            onInteraction = {},
            onNavigation = {},
        )
    }
}
