/*
 * Shows the add-vehicle step where the user types or scans a VIN, and turns taps into navigation,
 * view-model updates and analytics events. AddVehicleScreenRoot collects state and one-off
 * validation events from AddVehicleViewModel, wires an InteractionsHandler, and hands both to the
 * private AddVehicleScreen, which only draws the UI and reports taps upward. Typed VIN text goes
 * to the view model, and the new state comes back through the collected flow to refill the field.
 * The layout also pads itself for the software keyboard and scrolls the VIN field into view when
 * the keyboard opens.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.garage.presentation.actions.AddVehicleScreenActions
import com.dorrabex.qualaza.garage.presentation.composables.AddVehicleHeadingImage
import com.dorrabex.qualaza.garage.presentation.events.VinValidationEvents
import com.dorrabex.qualaza.garage.presentation.states.AddVehicleState
import com.dorrabex.qualaza.garage.presentation.validator.VinValidator
import com.dorrabex.qualaza.garage.presentation.view_models.AddVehicleViewModel
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.delay

@Composable
fun AddVehicleScreenRoot(
    viewModel: AddVehicleViewModel,
    onNavigation: (AddVehicleScreenActions.Navigation) -> Unit
) {
    // Scope tied to this composition; errorBottomSheet is launched from it, so a sheet still
    // pending when the screen leaves composition is cancelled with it.
    val scope = rememberCoroutineScope()
    // Each new AddVehicleState from the view model recomposes the screen with the new VIN and
    // error flag.
    val addVehicleState by viewModel.addVehicleState.collectAsState()

    val interactionsHandler = InteractionsHandler<AddVehicleScreenActions.Interaction>()
    // Invalid-VIN results arrive as one-off events rather than state, so the failure sheet opens
    // once per event and not on every recomposition.
    ObserveAsEvents(flow = viewModel.vinValidationEventsChannel) { event ->
        when (event) {
            VinValidationEvents.OnVinInvalid -> {
                // The sheet's only button routes back to the VIN camera, the same destination as
                // the camera icon in the text field.
                scope.errorBottomSheet(
                    title = TranslationProvider.translateString("qr_code_verification_failed_title").uppercase(),
                    subtitle = TranslationProvider.translateString("qr_code_verification_failed_description"),
                    firstButtonText = TranslationProvider.translateString("scan_again").uppercase(),
                    onFirstButtonClick = {
                        onNavigation(AddVehicleScreenActions.Navigation.GoToVinCameraScreen)
                    }
                )
            }
        }
    }

    // Decides what each interaction does: VIN edits go to the view model, while camera and
    // continue taps become navigation requests for the caller.
    interactionsHandler.onHandleInteraction =
        { interaction ->
            when (interaction) {
                is AddVehicleScreenActions.Interaction.OnVinChanged -> {
                    viewModel.onVinChanged(interaction.vin)
                }

                AddVehicleScreenActions.Interaction.OnOpenCameraClick -> {
                    onNavigation(AddVehicleScreenActions.Navigation.GoToVinCameraScreen)
                }

                AddVehicleScreenActions.Interaction.OnContinueButtonClick -> {
                    onNavigation(AddVehicleScreenActions.Navigation.GoToNextPage)
                }
            }
        }
    // Maps interactions to analytics event values; OnVinChanged falls into else and yields null,
    // so typing gives no event value, unlike the two button taps.
    interactionsHandler.eventForInteraction =
        { interaction ->
            when (interaction) {
                AddVehicleScreenActions.Interaction.OnOpenCameraClick -> {
                    AnalyticsValues.AddVehicle.Event.OpenCameraClick
                }

                AddVehicleScreenActions.Interaction.OnContinueButtonClick -> {
                    AnalyticsValues.AddVehicle.Event.AddVehicleContinueClick
                }

                else -> null
            }
        }

    // Keyed on Unit, so the screen view is sent once when the screen enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.AddVehicle.Screen.AddVehicle)
    }

    // The handler is passed as the onInteraction callback, so every tap in the UI goes through the
    // mappings set above.
    AddVehicleScreen(addVehicleState, interactionsHandler, onNavigation)

}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun AddVehicleScreen(
    state: AddVehicleState,
    onInteraction: (AddVehicleScreenActions.Interaction) -> Unit,
    onNavigation: (AddVehicleScreenActions.Navigation) -> Unit
) {
    val density = LocalDensity.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val scrollState = rememberScrollState()

    // These insets are read during composition, so showing or hiding the keyboard recomposes the
    // screen with new values.
    val imeVisible = WindowInsets.isImeVisible
    val imeBottomPx = WindowInsets.ime.getBottom(density)
    val navBottomPx = WindowInsets.navigationBars.getBottom(density)
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Keyed on keyboard visibility: the effect restarts on each change, does nothing when the
    // keyboard hides, and is cancelled if the keyboard hides again before the delay ends.
    LaunchedEffect(imeVisible) {
        if (!imeVisible) return@LaunchedEffect

        // Waits before scrolling so the keyboard padding below has time to apply; scrolling
        // earlier could use the old layout height.
        delay(300)
        bringIntoViewRequester.bringIntoView()
    }
    // Pads only the part of the keyboard inset above the navigation bar inset. For example, a 900
    // px keyboard inset with a 120 px bar gives 780 px, turned into dp. With the keyboard hidden
    // the difference is zero or less, and the clamp keeps the padding at 0.
    val keyboardPaddingDp = with(density) {
        (imeBottomPx - navBottomPx).coerceAtLeast(0).toDp()
    }

    Column(
        modifier = Modifier
            .padding(bottom = keyboardPaddingDp)
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
            .clickable(
                //for clear focus when clicking somewhere
                indication = null,
                interactionSource = remember {
                    // A remembered source with no indication means tapping the background shows no
                    // ripple.
                    MutableInteractionSource()
                },
                onClick = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The back arrow and customer-care icon only emit navigation actions; the caller decides
        // where they lead.
        LamboNavBar {
            startItems {
                backIcon(onClick = {
                    onNavigation(AddVehicleScreenActions.Navigation.GoBack)
                })
                custom {
                    LamborghiniLogo()
                }
            }
            endItems {
                customerCareIcon(
                    onClick = {
                        onNavigation(AddVehicleScreenActions.Navigation.GoToCustomerCare)
                    }
                )
            }
        }
        // weight(1f) gives this column whatever height is left between the nav bar and the bottom
        // action bar, so only the middle scrolls while the action bar stays pinned.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AddVehicleHeadingImage()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Tokens.paddings.p3),
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = TranslationProvider.translateString("add_vehicle_title").uppercase(),
                    style = Tokens.typography.h5,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                    textAlign = TextAlign.Center,
                )
                // Fixed at 80dp no matter how long the translated subtitle and instructions are.
                Column(
                    modifier = Modifier
                        .height(80.dp),
                    verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = TranslationProvider.translateString("add_vehicle_subtitle"),
                        style = Tokens.typography.body3.regular,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
                        textAlign = TextAlign.Center,
                    )
                    val linkStyle = Tokens.typography.link1.copy(fontWeight = FontWeight.Bold)
                    // The same translated string is used as both the text and the clickable span,
                    // so the whole instructions line acts as the link to the find-your-VIN page.
                    LamboRichText(
                        text = TranslationProvider.translateString("add_vehicle_vin_instructions"),
                    ) {
                        clickableSpan(
                            text = TranslationProvider.translateString("add_vehicle_vin_instructions"),
                            style = linkStyle,
                        ) {
                            onNavigation(AddVehicleScreenActions.Navigation.GoToFindYourVinPage)
                        }
                    }
                }


                // This box is the target of bringIntoViewRequester, so the keyboard effect above
                // scrolls exactly the VIN field into view.
                Box(
                    modifier = Modifier
                        .bringIntoViewRequester(bringIntoViewRequester)
                ) {
                    // A null VIN shows as an empty field. Characters capitalization asks the
                    // keyboard for upper case, but the typed text is passed on unchanged. Each
                    // edit goes to the view model, and the field shows the VIN only after the
                    // state comes back.
                    LamboTextField(
                        value = state.vin ?: "",
                        label = TranslationProvider.translateString("add_vehicle_vin_field_label"),
                        trailingIcon = R.drawable.ic_camera_frontal,
                        capitalization = KeyboardCapitalization.Characters,
                        isError = state.isVinInvalid,
                        onTrailingIconClick = {
                            onInteraction(AddVehicleScreenActions.Interaction.OnOpenCameraClick)
                        },
                        onValueChange = {
                            onInteraction(AddVehicleScreenActions.Interaction.OnVinChanged(it))
                        }
                    )
                }
            }

        }

        // Continue is enabled only for a non-blank VIN that VinValidator accepts. The blank check
        // short-circuits first, so the validator is never built with null or blank input.
        LamboBottomActionBar(
            primaryOnClick = {
                onInteraction(AddVehicleScreenActions.Interaction.OnContinueButtonClick)
            },
            primaryText = TranslationProvider.translateString("add_vehicle_continue"),
            enabled = !state.vin.isNullOrBlank() && VinValidator(state.vin).validate(),
        )
    }

}


@Preview(showBackground = true)
@Composable
fun AddVehicleScreenPreview() {
    // Renders only the theme wrapper with an empty body, so the preview shows none of the screen's
    // content.
    LamborghiniTheme(true) {
    }
}
