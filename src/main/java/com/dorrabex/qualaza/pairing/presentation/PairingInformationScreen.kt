/*
 * Builds the pairing information screen: a root composable wires the pairing view model's state, a
 * biometric manager and an analytics-aware interaction handler into a stateless screen. The screen
 * shows a header image, one or two pairing entry points and a bottom action bar with terms links.
 * Button taps become Interaction values for the handler, which may run a set-pin flow before it
 * emits a Navigation value to the caller. The nav bar icons and the terms links emit Navigation
 * values directly and skip the handler. The root collects the view model's state, so the screen
 * recomposes as that state changes.
 */
package com.dorrabex.qualaza.pairing.presentation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewScaffold
import com.dorrabex.qualaza.core.utils.findFragmentActivity
import com.dorrabex.qualaza.pairing.presentation.actions.PairingInformationActions
import com.dorrabex.qualaza.pairing.presentation.states.PairingInformationScreenState
import com.dorrabex.qualaza.pairing.presentation.view_models.PairingViewModel
import com.dorrabex.qualaza.pin_manager.presentation.launchSetPinFlow
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.cards.CardImageExtraSmall
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Stateful entry point for the screen. The view model and biometric manager default to Koin
 * lookups, so callers usually supply only onNavigation, through which every navigation leaves this
 * screen.
 */
@Composable
fun PairingInformationScreenRoot(
    viewModel: PairingViewModel = koinViewModel(),
    biometricAuthManager: SpinBiometricAuthManager = koinInject(),
    onNavigation: (PairingInformationActions.Navigation) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The collection lasts only while this composable is in composition. Each emission recomposes
    // the screen with the new state.
    val uiState by viewModel.pairingInformationScreenState.collectAsState()

    // The key Unit never changes, so the screen view is reported once each time the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Pairing.Screen.Pairing)
    }

    // Pairs each interaction with an action and with an analytics event, or null for no event. The
    // handler is later passed as the screen's onInteraction function, so it is called with one
    // Interaction per tap.
    val handler = InteractionsHandler<PairingInformationActions.Interaction>(
        onHandleInteraction = {
            when (it) {
                PairingInformationActions.Interaction.OnStartManualPairing -> {
                    // uiState is a delegated State, so this reads the value current at click time
                    // rather than the one captured at composition. When shouldSetSpin is true,
                    // navigation happens only inside onSet, so the screen stays put unless
                    // the set-pin flow reports success.
                    if (uiState.shouldSetSpin) {
                        // The pin flow is started on the scope remembered by this composition. The
                        // hosting FragmentActivity is looked up from the current context for it.
                        scope.launchSetPinFlow(
                            activity = context.findFragmentActivity(),
                            biometricAuthManager = biometricAuthManager,
                            onSet = { onNavigation(PairingInformationActions.Navigation.GoToManualPairing) })
                    } else {
                        onNavigation(PairingInformationActions.Navigation.GoToManualPairing)
                    }
                }

                // Follows the same rule as manual pairing. If a pin must be set first, navigation
                // to dealer pairing happens only from onSet.
                PairingInformationActions.Interaction.OnStartDealerPairing -> {
                    if (uiState.shouldSetSpin) {
                        scope.launchSetPinFlow(
                            activity = context.findFragmentActivity(),
                            biometricAuthManager = biometricAuthManager,
                            onSet = { onNavigation(PairingInformationActions.Navigation.GoToDealerPairing) }
                        )
                    } else {
                        // No pin is required, so navigation to dealer pairing happens at once.
                        onNavigation(PairingInformationActions.Navigation.GoToDealerPairing)
                    }
                }

                is PairingInformationActions.Interaction.OnFeedbackGiven -> {
                    // Feedback only hides the feedback card in the view model. It causes no
                    // navigation, and its event mapping below is null.
                    viewModel.setFeedbackCardVisibility(false)
                }
            }
        },
        eventForInteraction = {
            when (it) {
                // Manual pairing, whether started from its entry button or from the bottom bar
                // button, reports StartPairing. Dealer pairing reports DealerPairing.
                PairingInformationActions.Interaction.OnStartManualPairing -> AnalyticsValues.Pairing.Event.StartPairing
                PairingInformationActions.Interaction.OnStartDealerPairing -> AnalyticsValues.Pairing.Event.DealerPairing
                is PairingInformationActions.Interaction.OnFeedbackGiven -> null
            }
        },
    )

    // The screen receives plain state and callbacks, which lets the preview below render it with a
    // default state and no-op lambdas.
    PairingInformationScreen(
        uiState = uiState,
        onInteraction = handler,
        onNavigation = onNavigation
    )
}

@Composable
private fun NavBar(
    onNavigation: (PairingInformationActions.Navigation) -> Unit,
) {
    // Back and customer care call onNavigation directly. They bypass the interaction handler, so
    // neither gets a pin check or an analytics event from it.
    LamboNavBar {
        startItems {
            backIcon { onNavigation(PairingInformationActions.Navigation.GoBack) }
        }
        endItems {
            customerCareIcon { onNavigation(PairingInformationActions.Navigation.GoToCustomerCare) }
        }
    }
}

@Composable
fun PairingInformationScreen(
    uiState: PairingInformationScreenState,
    onInteraction: (PairingInformationActions.Interaction) -> Unit,
    onNavigation: (PairingInformationActions.Navigation) -> Unit
) {
    // The outer column splits the screen into three parts: the nav bar fixed at the top, a
    // scrolling middle and the action bar fixed at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NavBar(onNavigation)
        // weight(1f) gives the scrolling column the height left after the nav bar and the bottom
        // bar. The bottom bar therefore stays on screen while the content scrolls.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
        ) {
            Header(uiState)
            Column(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p2),
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p8)
            ) {
                // The manual entry's button sends the same interaction as the bottom bar's primary
                // button, so both go through the same pin check.
                FlowEntryPoint(
                    title = TranslationProvider.translateString("pairing_info_manual_title"),
                    description = TranslationProvider.translateString("pairing_info_manual_description"),
                    image = R.drawable.manual_pairing_image,
                    buttonText = TranslationProvider.translateString("from_unica_button"),
                    onClick = { onInteraction(PairingInformationActions.Interaction.OnStartManualPairing) }
                )
                // When dealerPairingAvailable is false, only the manual entry point is shown.
                if (uiState.dealerPairingAvailable) {
                    FlowEntryPoint(
                        title = TranslationProvider.translateString("from_dealer"),
                        description = TranslationProvider.translateString("from_dealer_text"),
                        image = R.drawable.dealer_pairing_image,
                        buttonText = TranslationProvider.translateString("from_dealer_button"),
                        onClick = { onInteraction(PairingInformationActions.Interaction.OnStartDealerPairing) }
                    )
                }
            }
        }
        // The trailing lambda is the primary button's click. It starts manual pairing again,
        // through onInteraction, so the shared pin and analytics handling applies.
        LamboBottomActionBar(
            primaryText = TranslationProvider.translateString("pairing_info_manual_button"),
            topContent = {
                val termsClickableString = TranslationProvider.translateString("pairing_info_terms_and_conditions_full_text")
                LamboRichText(
                    modifier = Modifier.padding(start = 10.dp, top = 10.dp, end = 10.dp),
                    text = termsClickableString,
                    align = TextAlign.Center,
                    theme = ComponentTheme.LIGHT,
                    spans = {
                        clickableSpan(TranslationProvider.translateString("pairing_info_terms_and_conditions_clickable_1")) {
                            // Both spans navigate directly, with no handler and no pin check.
                            onNavigation(PairingInformationActions.Navigation.GoToTermsAndConditions)
                        }
                        clickableSpan(TranslationProvider.translateString("pairing_info_terms_and_conditions_clickable_2")) {
                            onNavigation(PairingInformationActions.Navigation.GoToPrivacyPolicy)
                        }
                    }
                )
            },
        ) {
            onInteraction(PairingInformationActions.Interaction.OnStartManualPairing)
        }
    }
}

@Composable
private fun Header(
    uiState: PairingInformationScreenState
) {
    // A fixed 580dp height sets the header's size. The image, the gradients and the text column
    // are stacked inside it in drawing order.
    Box(
        modifier = Modifier.height(580.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val imageModifier = Modifier
            .fillMaxSize()
        // An image value equal to "" falls back to the bundled header drawable. Any other value is
        // loaded asynchronously through Coil.
        Image(
            painter = if (uiState.image == "") painterResource(id = R.drawable.pairing_info_header_image)
            else rememberAsyncImagePainter(model = uiState.image),
            contentDescription = "header background image",
            modifier = imageModifier,
            contentScale = ContentScale.Crop
        )
        // Drawn after the image and before the text, so the darkening sits between the two.
        Gradients()
        // fillMaxHeight together with SpaceBetween pins the tag to the top of the header and the
        // title to its bottom.
        Column(
            modifier = Modifier.padding(Tokens.paddings.p3).fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            LamboTagBig(
                text = TranslationProvider.translateString("pairing_info_connectivity"),
                leadingIcon = R.drawable.ic_connectivity
            )
            Text(
                text = TranslationProvider.translateString("pairing_info_header_title").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h3
            )
        }
    }
}

/**
 * The BoxScope receiver is needed for matchParentSize, which makes both overlays exactly the
 * header's size. In the 580dp header, the top overlay is solid surface0 down to about 11.6dp (0.02
 * × 580) and fades to transparent by about 349.6dp. The bottom overlay starts fading in at about
 * 273dp (0.4707 × 580) and reaches solid surface0 at about 566.7dp. Outside the stops, the default
 * clamp tiling keeps the end colors.
 */
@Composable
private fun BoxScope.Gradients() {
    Box(
        modifier = Modifier.matchParentSize().background(
            brush = Brush.verticalGradient(
                0.0200f to Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0,
                0.6028f to Color.Transparent
            )
        )
    )
    Box(
        modifier = Modifier.matchParentSize().background(
            brush = Brush.verticalGradient(
                0.4707f to Color.Transparent,
                0.9771f to Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0,
            )
        )
    )
}

/**
 * Renders one pairing option from top to bottom: uppercased title, description, a 240dp cropped
 * full-width image and a full-width button that calls onClick.
 */
@Composable
private fun FlowEntryPoint(
    title: String,
    description: String,
    @DrawableRes image: Int,
    buttonText: String,
    onClick: () -> Unit
) = Column {
    Text(
        text = title.uppercase(),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        style = Tokens.typography.h6
    )

    SpacerP2()

    Text(
        text = description,
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
        style = Tokens.typography.body2.regular
    )

    SpacerP2()

    Image(
        painter = painterResource(image),
        contentDescription = "flow entry point image",
        modifier = Modifier
            .fillMaxWidth()
            .height(240.dp),
        contentScale = ContentScale.Crop
    )

    SpacerP3()

    ButtonPrimary(
        modifier = Modifier.fillMaxWidth(),
        text = buttonText,
        onClick = { onClick() }
    )
}

/**
 * Renders a section heading and three guide cards. Each card uses the placeholder drawable and a
 * fixed, untranslated title.
 */
@Composable
private fun OtherGuides() = Column(
    verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3)
) {
    Text(
        text = TranslationProvider.translateString("vm_card_other").uppercase(),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        style = Tokens.typography.h6
    )
    CardImageExtraSmall(
        painter = painterResource(R.drawable.placeholder_image),
        title = "Opening and closing the driver door"
    )
    CardImageExtraSmall(
        painter = painterResource(R.drawable.placeholder_image),
        title = "Opening and closing the passenger door"
    )
    CardImageExtraSmall(
        painter = painterResource(R.drawable.placeholder_image),
        title = "Opening the doors with the foldaway key"
    )
}

@Preview
@Composable
private fun PairingInformationScreenPreview() = PreviewScaffold {
    PairingInformationScreen(
        uiState = PairingInformationScreenState(),
        onInteraction = {},
        onNavigation = {}
    )
}
