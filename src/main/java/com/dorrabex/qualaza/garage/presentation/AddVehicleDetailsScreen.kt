/*
 * Shows the ownership-details step of adding a vehicle and connects it to AddVehicleViewModel. The
 * root collects the view model's state and routes user interactions through an
 * InteractionsHandler, either to view model calls or to a date picker. It also tags the send
 * request with an analytics event and turns one-shot view model events into navigation or an error
 * sheet. The stateless AddVehicleDetailsScreen draws that state: the VIN, a read-only ownership
 * start date, an add-document prompt or the chosen document, and a send button. Back and customer
 * care taps go straight to onNavigation without passing through the handler.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.rememberDatePickerLauncher
import com.dorrabex.qualaza.garage.presentation.actions.AddVehicleDetailsScreenActions
import com.dorrabex.qualaza.garage.presentation.actions.AddVehicleDetailsScreenActions.Interaction
import com.dorrabex.qualaza.garage.presentation.composables.AddVehicleHeadingImage
import com.dorrabex.qualaza.garage.presentation.events.AddVehicleEvents
import com.dorrabex.qualaza.garage.presentation.states.AddVehicleState
import com.dorrabex.qualaza.garage.presentation.view_models.AddVehicleViewModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.small.LamboInputFieldSmall
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Date

/**
 * Stateful entry point; the stateless screen below is what the preview renders.
 */
@Composable
fun AddVehicleDetailsScreenRoot(
    viewModel: AddVehicleViewModel,
    onNavigation: (AddVehicleDetailsScreenActions.Navigation) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Holding the State object and reading value at the call below means each new view model state
    // recomposes this function.
    val state = viewModel.addVehicleState.collectAsState()

    // The handler is passed to the screen as its interaction callback, so every tap in the screen
    // goes through the two lambdas assigned below.
    val handler = InteractionsHandler<AddVehicleDetailsScreenActions.Interaction>()

    val currentDate = Date()

    // The picker opens on the current date, and a confirmed date goes straight to the view model;
    // remembering the method reference per viewModel keeps the callback stable across
    // recompositions.
    val launchDatePicker = rememberDatePickerLauncher(
        preselectedDate = currentDate,
        onDateSelected = remember(viewModel) { viewModel::updateOwnershipStartDate }
    )

    // One-shot events are consumed here rather than kept in state, so a success or failure acts
    // once instead of repeating on recomposition.
    ObserveAsEvents(
        viewModel.addVehicleEvents,
        onEvent =
            remember(scope, onNavigation) {
                { event: AddVehicleEvents ->
                    when (event) {
                        // Success leaves this screen through the caller's navigation.
                        AddVehicleEvents.OnAddVehicleSuccess ->
                            onNavigation(AddVehicleDetailsScreenActions.Navigation.GoToSuccess)
                        // Failure keeps the user on this screen and shows the shared generic error
                        // sheet, launched from this composition's coroutine scope.
                        AddVehicleEvents.OnAddVehicleFailure ->
                            scope.genericErrorBottomSheet()
                    }
                }
            }
    )

    // Keyed on launchDatePicker and viewModel so the lambda is rebuilt only when either changes.
    handler.onHandleInteraction = remember(launchDatePicker, viewModel) {
        { interaction: AddVehicleDetailsScreenActions.Interaction ->
            when (interaction) {
                // Opening the picker is purely UI work; the chosen date comes back through
                // onDateSelected above.
                Interaction.OnStartOwnershipDateClick -> launchDatePicker()
                // The document is then read back from uiState.ownershipDocument, which decides
                // which branch the screen shows.
                Interaction.OnOwnershipDocumentAdd -> viewModel.selectOwnershipDocument()
                Interaction.OnOwnershipDocumentRemove -> viewModel.removeOwnershipDocument()
                // Submitting; the view model's reply arrives as an AddVehicleEvents value handled
                // above.
                Interaction.OnSendRequest -> viewModel.addOwnership()
            }
        }
    }
    // Maps an interaction to an analytics event, or null for none; only the send request is
    // tracked. It is remembered without keys because it captures nothing that changes.
    handler.eventForInteraction = remember {
        { interaction: AddVehicleDetailsScreenActions.Interaction ->
            when (interaction) {
                Interaction.OnSendRequest ->
                    AnalyticsValues.AddVehicle.Event.SendRequestClick

                else -> null
            }
        }
    }

    // Keyed on Unit, so the screen view is sent once each time this root enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.AddVehicle.Screen.OwnershipDetails)
    }
    AddVehicleDetailsScreen(state.value, handler, onNavigation)
}

/**
 * Stateless: everything it shows comes from uiState, and every action is reported through the two
 * callbacks.
 */
@Composable
internal fun AddVehicleDetailsScreen(
    uiState: AddVehicleState,
    onInteraction: (AddVehicleDetailsScreenActions.Interaction) -> Unit,
    onNavigation: (AddVehicleDetailsScreenActions.Navigation) -> Unit,
) {
    // The dark component theme is used whatever the system theme, so colors stay the same in light
    // and dark mode.
    Column(modifier = Modifier.background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)) {
        // The nav bar sits outside the scrolling column, so it stays fixed while the content
        // scrolls.
        LamboNavBar {
            startItems {
                backIcon(onClick = { onNavigation(AddVehicleDetailsScreenActions.Navigation.GoBack) })
                custom(content = {
                    Text(
                        text = TranslationProvider.translateString("connected_car").uppercase(),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base6,
                        style = Tokens.typography.label1.bold
                    )
                })
            }
            endItems {
                customerCareIcon(onClick = { onNavigation(AddVehicleDetailsScreenActions.Navigation.GoToCustomerCare) })
            }
        }

        // weight(1f) gives this column the height left between the nav bar and the bottom action
        // bar; only this part scrolls.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
                .verticalScroll(rememberScrollState())
        ) {
            AddVehicleHeadingImage()
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(Tokens.paddings.p3),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The fixed 53.dp height reserves the same space for the heading whatever length
                // the translated text has.
                Box(
                    Modifier.height(53.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text =
                            TranslationProvider
                                .translateString("add_vehicle_ownership_details")
                                .uppercase(),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                        textAlign = TextAlign.Center,
                        style = Tokens.typography.h5,
                    )
                }

                SpacerP2()

                Text(
                    text = TranslationProvider.translateString("vin").uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                    textAlign = TextAlign.Center,
                    style = Tokens.typography.label3.regular,
                )

                SpacerP1()

                // A null VIN shows as empty text instead of failing.
                val vin = uiState.vin.orEmpty()
                Text(
                    text = vin,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    textAlign = TextAlign.Center,
                    style = Tokens.typography.body3.bold,
                )

                SpacerP1()
                HorizontalDivider(
                    thickness = 1.dp,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).stroke3,
                )
                SpacerP4()

                // Read-only, so the date can only change through the picker; tapping the field or
                // its calendar icon both send OnStartOwnershipDateClick.
                LamboTextField(
                    value = uiState.ownershipStartDateFormatted,
                    label = TranslationProvider.translateString("add_vehicle_start_ownership"),
                    trailingIcon = R.drawable.ic_calendar,
                    readOnly = true,
                    onTrailingIconClick = remember(onInteraction) {
                        {
                            onInteraction(Interaction.OnStartOwnershipDateClick)
                        }
                    },
                    onClick = remember(onInteraction) {
                        { onInteraction(Interaction.OnStartOwnershipDateClick) }
                    }
                )

                SpacerP2()

                // With no document the add prompt is shown; once one is picked it is replaced by a
                // row describing the file. The null check lets the else branch read the document's
                // fields directly.
                if (uiState.ownershipDocument == null) {
                    LamboInputFieldSmall(
                        title = TranslationProvider.translateString("add_vehicle_add_document_hint"),
                        leadingIcon = R.drawable.ic_certificate,
                        onClick = remember(onInteraction) {
                            { onInteraction(Interaction.OnOwnershipDocumentAdd) }
                        }
                    )
                } else {
                    val documentName =
                        uiState.ownershipDocument.completeFileName
                    val iconFile = R.drawable.ic_certificate
                    // The reported size is divided by 1,000, and the translated unit label is
                    // appended after a space.
                    val documentSize = "${uiState.ownershipDocument.size / 1_000} " +
                        TranslationProvider.translateString("file_size_kb")
                    LamboQuickActionsList(
                        title = documentName,
                        subtitle = documentSize,
                        leadingIcon = iconFile,
                        trailingIcon = R.drawable.ic_valid_symbol,
                        leadingIconColor = Color.Unspecified,
                        trailingIconColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active3,
                        border = BorderStroke(
                            Tokens.borders.stroke1,
                            Tokens.colorSchemeThemed(ComponentTheme.DARK).stroke1
                        ),
                        onTrailingClick = remember(onInteraction) {
                            {
                                // The trailing action removes the document, which brings back
                                // the add prompt above on the next state.
                                onInteraction(Interaction.OnOwnershipDocumentRemove)
                            }
                        }
                    )
                }
            }
        }

        // Sending needs both a start date and a document: with a date picked but no document, the
        // button stays disabled. isLoading lets the bar show progress while the request is
        // running.
        LamboBottomActionBar(
            primaryText =
                TranslationProvider.translateString("add_vehicle_send_request"),
            enabled = uiState.ownershipStartDate != null && uiState.ownershipDocument != null,
            isLoading = uiState.isLoading,
            primaryOnClick = remember(onInteraction) {
                { onInteraction(Interaction.OnSendRequest) }
            }
        )
    }
}

/**
 * Renders the stateless screen with a default AddVehicleState and no-op callbacks, so taps in the
 * preview do nothing.
 */
@Composable
@PreviewLightDark
fun AddVehicleDetailsScreenPreview() {
    LamborghiniTheme(true) {
        AddVehicleDetailsScreen(
            AddVehicleState(),
            onInteraction = {},
            onNavigation = {}
        )
    }
}
