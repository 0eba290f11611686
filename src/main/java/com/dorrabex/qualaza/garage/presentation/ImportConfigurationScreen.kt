/*
 * Shows the screen where a user types or scans a configuration code to add a vehicle.
 * ImportConfigurationScreenRoot collects the view model's state and one-shot events, turning a
 * successful import into navigation and a failed one into an error bottom sheet. The stateless
 * ImportConfigurationScreen reports taps and edits as Interaction values, and the root's
 * InteractionsHandler routes them to the view model or to navigation. While the keyboard is open,
 * the screen swaps its bottom action bar for a keyboard action row and scrolls its content to the
 * end.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.KeyboardActionButtonsRow
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.garage.presentation.actions.ImportConfigurationScreenActions
import com.dorrabex.qualaza.garage.presentation.events.ImportConfigurationEvents
import com.dorrabex.qualaza.garage.presentation.states.ImportConfigurationState
import com.dorrabex.qualaza.garage.presentation.view_models.ImportConfigurationViewModel
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun ImportConfigurationScreenRoot(
    viewModel: ImportConfigurationViewModel,
    onNavigation: (ImportConfigurationScreenActions.Navigation) -> Unit
) {
    // Each new state recomposes the screen with the current configurationCode and isButtonEnabled.
    val state by viewModel.state.collectAsState()
    val scope = rememberCoroutineScope()
    val interactionsHandler = InteractionsHandler<ImportConfigurationScreenActions.Interaction>()
    val events = viewModel.events

    // Success and failure of an import come back here as events rather than state, because
    // addConfigurationFromCode below returns nothing. A success passes the image carried by the
    // event on to navigation.
    ObserveAsEvents(flow = events) { event ->
        when (event) {
            is ImportConfigurationEvents.OnSuccessImporting -> {
                onNavigation(ImportConfigurationScreenActions.Navigation.OnCarImported(event.image))
            }
            ImportConfigurationEvents.OnErrorImporting -> {

                // The screen view for the invalid-code popup is logged before the sheet opens.
                AnalyticsHelper.sendScreenView(AnalyticsValues.AddVehicle.Screen.InvalidCodePopup)

                // Only the second button and the dismissal get callbacks here: the second logs a
                // contact-support click and opens contact and help, and dismissal logs the OK
                // click.
                scope.errorBottomSheet(
                    title = TranslationProvider
                        .translateString("import_config_error_title")
                        .uppercase(),
                    subtitle = TranslationProvider
                        .translateString("import_config_error_description"),
                    firstButtonText = TranslationProvider
                        .translateString("retry_button_title").uppercase(),
                    secondButtonText = TranslationProvider
                        .translateString("need_help").uppercase(),
                    onSecondButtonClick = {

                        AnalyticsHelper.sendEvent(AnalyticsValues.AddVehicle.Event.InvalidConfigurationCodeContactSupportClick)
                        onNavigation(ImportConfigurationScreenActions.Navigation.OnOpenContactAndHelp)
                    },
                    onDismiss = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.AddVehicle.Event.InvalidConfigurationCodeOkClick)
                    }
                )
            }
        }
    }

    // Every Interaction subtype has its own branch here. Text changes and the send button go to
    // the view model, and the other three become navigation actions, so this screen itself never
    // navigates on them.
    interactionsHandler.onHandleInteraction = { interaction ->
        when (interaction) {
            is ImportConfigurationScreenActions.Interaction.OnTextChanged -> viewModel.updateConfigurationCode(
                interaction.text
            )

            ImportConfigurationScreenActions.Interaction.OnCustomerCareClick -> {
                onNavigation(ImportConfigurationScreenActions.Navigation.OnOpenContactAndHelp)
            }

            ImportConfigurationScreenActions.Interaction.OnOpenGuideClick -> {
                onNavigation(ImportConfigurationScreenActions.Navigation.OnOpenGuide)
            }

            ImportConfigurationScreenActions.Interaction.OnButtonClick -> {
                // This only starts the import. The result arrives later through the events
                // collected above, as either OnSuccessImporting or OnErrorImporting.
                viewModel.addConfigurationFromCode()
            }

            ImportConfigurationScreenActions.Interaction.OnQrScanClick -> {
                onNavigation(ImportConfigurationScreenActions.Navigation.OnGoToQrScan)
            }
        }
    }

    // Gives the handler the analytics event for each interaction. OnTextChanged falls to the else
    // branch and yields null, so typing has no event. Because remember has no keys, the lambda is
    // built once, which works here because it reads only constants.
    interactionsHandler.eventForInteraction = remember {
        { interaction ->
            when (interaction) {
                ImportConfigurationScreenActions.Interaction.OnButtonClick -> AnalyticsValues.AddVehicle.Event.ConfigurationProceedClick
                ImportConfigurationScreenActions.Interaction.OnCustomerCareClick -> AnalyticsValues.AddVehicle.Event.CustomerCareClick
                ImportConfigurationScreenActions.Interaction.OnOpenGuideClick -> AnalyticsValues.AddVehicle.Event.WhereConfigurationCodeClick
                ImportConfigurationScreenActions.Interaction.OnQrScanClick -> AnalyticsValues.AddVehicle.Event.ScanQrClick
                else -> {
                    null
                }
            }
        }
    }

    // Keyed on Unit, this runs once when the composable enters composition, so the screen view is
    // logged once per visit and not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.AddVehicle.Screen.ImportConfiguration)
    }

    ImportConfigurationScreen(
        uiState = state,
        onInteraction = interactionsHandler,
        onNavigation = onNavigation
    )
}

@Composable
fun ImportConfigurationScreen(
    uiState: ImportConfigurationState,
    onInteraction: (ImportConfigurationScreenActions.Interaction) -> Unit,
    onNavigation: (ImportConfigurationScreenActions.Navigation) -> Unit
) {
    // This is 0.dp while the keyboard is hidden. The same value drives the scroll effect below,
    // the choice of bottom bar and the bottom padding of the keyboard row.
    val imeHeight = WindowInsets.ime.asPaddingValues().calculateBottomPadding()
    val scrollState = rememberScrollState()

    // Keep the input and the action row visible while the keyboard is open
    LaunchedEffect(imeHeight) {
        // The effect restarts whenever imeHeight changes. As the keyboard slides in, for example
        // from 0.dp to 300.dp through intermediate values, each new value jumps the content to its
        // bottom. When the keyboard closes and the height returns to 0.dp, the content is not
        // scrolled.
        if (imeHeight > 0.dp) {
            scrollState.scrollTo(scrollState.maxValue)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LamboNavBar {
            startItems {
                backIcon {
                    onNavigation(ImportConfigurationScreenActions.Navigation.OnBack)
                }
                defaultTitle(
                    text = TranslationProvider.translateString("add_vehicle")
                )
            }
            endItems {
                customerCareIcon {
                    onInteraction(ImportConfigurationScreenActions.Interaction.OnCustomerCareClick)
                }
            }
        }
        // weight(1f) gives this column whatever height the nav bar and the bottom bar leave.
        // Scrolling is disabled for touch, so only the scrollTo call above moves it.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState, enabled = false),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            VehicleWithRingDisplay(
                Modifier.padding(horizontal = Tokens.paddings.p3),
                null,
                0xFF626262,
                carModel = CarModel.REVUELTO
            )
            Spacer24()
            Text(
                text = TranslationProvider
                    .translateString("import_configuration").uppercase(),
                modifier = Modifier
                    .padding(horizontal = Tokens.paddings.p3),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                textAlign = TextAlign.Center,
                style = Tokens.typography.h5
            )
            // Tapping the span text raises OnOpenGuideClick, which the root turns into OnOpenGuide
            // navigation.
            LamboRichText(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                text = TranslationProvider.translateString("import_configuration_help"),
                align = TextAlign.Center
            ) {
                clickableSpan(
                    text = TranslationProvider.translateString("import_configuration_help_span")
                ) {
                    onInteraction(ImportConfigurationScreenActions.Interaction.OnOpenGuideClick)
                }
            }
            // The field shows the state's code, so an edit only appears once the view model
            // updates the state. Each edit is uppercased before it is sent: typing "ab12" sends
            // "AB12" to updateConfigurationCode. The trailing QR icon leads to QR scanning.
            LamboTextField(
                value = uiState.configurationCode,
                modifier = Modifier
                    .padding(horizontal = Tokens.paddings.p3),
                label = TranslationProvider.translateString("configuration_code"),
                trailingIcon = R.drawable.ic_qrcode,
                onTrailingIconClick = {
                    onInteraction(ImportConfigurationScreenActions.Interaction.OnQrScanClick)
                },
                onValueChange =  { text ->
                    onInteraction(
                        ImportConfigurationScreenActions.Interaction.OnTextChanged(
                            text.uppercase()
                        )
                    )
                }
            )
        }
        // With the keyboard up, a keyboard action row is shown, padded by imeHeight so it sits
        // above the keyboard. Otherwise the regular bottom action bar is shown. Both show the same
        // text, follow isButtonEnabled and raise OnButtonClick.
        if (imeHeight > 0.dp) {
            KeyboardActionButtonsRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Tokens.colorSchemeSystem.onSurface.base10)
                    .padding(bottom = imeHeight),
                primaryButtonText = TranslationProvider.translateString("send_import_configuration_button_text"),
                isPrimaryButtonEnabled = uiState.isButtonEnabled,
                onPrimaryButtonClick = {
                    onInteraction(ImportConfigurationScreenActions.Interaction.OnButtonClick)
                }
            )
        } else
            LamboBottomActionBar(
                primaryText = TranslationProvider.translateString("send_import_configuration_button_text"),
                enabled = uiState.isButtonEnabled,
                primaryOnClick = {
                    onInteraction(ImportConfigurationScreenActions.Interaction.OnButtonClick)
                }
            )
    }
}

/**
 * Renders the stateless screen with a default ImportConfigurationState and no-op callbacks, so it
 * needs no view model, events or navigation.
 */
@Composable
fun ImportConfigurationScreenPreview() {
    val state = ImportConfigurationState()
    ImportConfigurationScreen(
        uiState = state,
        onInteraction = {},
        onNavigation = {}
    )
}
