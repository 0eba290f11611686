/*
 * Shows a customer care contact page in Compose. The root composable collects the view model's
 * state, sends one screen-view analytics event on entry and turns each interaction into a platform
 * intent started through the current context. The stateless screen draws a nav bar, a translated
 * heading and one card per contact entry, wiring only phone clicks back as interactions.
 * Navigation goes back to the caller through onNavigation, and analytics event choice depends on
 * whether flow equals "customer_care".
 */
package com.dorrabex.qualaza.contact_and_help.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.dorrabex.qualaza.contact_and_help.presentation.actions.CustomerCareActions
import com.dorrabex.qualaza.contact_and_help.presentation.states.CustomerCareScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.CustomerCareViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.intent_actions.commonNavigateToAddress
import com.dorrabex.qualaza.core.intent_actions.commonSendEmail
import com.dorrabex.qualaza.core.intent_actions.commonStartCall
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.lamborghini_design_system.components.complex_components.CustomerCareCard
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * With the default null flow, or any value other than "customer_care", the screen is logged under
 * the registration screen view and the mail and call events are not sent.
 */
@Composable
fun CustomerCareScreenRoot(
    flow: String? = null,
    viewModel: CustomerCareViewModel = koinViewModel(),
    onNavigation: (CustomerCareActions.Navigation) -> Unit
) {
    val context = LocalContext.current
    // collectAsState recomposes the screen on every new state the view model emits, so the card
    // list tracks the latest value.
    val state by viewModel.customerCareScreenState.collectAsState()
    // Built anew on each recomposition; each branch builds an intent from the interaction's
    // payload and starts it, so the user leaves for the matching external app.
    val onInteraction = { interaction: CustomerCareActions.Interaction ->
        when (interaction) {
            is CustomerCareActions.Interaction.SendEmail -> {
                // Only the "customer_care" flow logs the send-mail event, but the email intent is
                // started in every flow.
                if (flow == "customer_care") {
                    AnalyticsHelper.sendEvent(AnalyticsValues.CustomerCare.Event.SendMail)
                }
                val emailIntent = commonSendEmail(interaction.mail)
                context.startActivity(emailIntent)
            }

            is CustomerCareActions.Interaction.StartCall -> {
                // As with email, the call event is flow-gated while the dial intent always starts.
                if (flow == "customer_care") {
                    AnalyticsHelper.sendEvent(AnalyticsValues.CustomerCare.Event.CallDealer)
                }
                val callIntent = commonStartCall(interaction.number)
                context.startActivity(callIntent)
            }

            is CustomerCareActions.Interaction.NavigateToAddress -> {
                // Address navigation sends no analytics event in any flow.
                val navigationActionIntent = commonNavigateToAddress(interaction.address)
                context.startActivity(navigationActionIntent)
            }
        }
    }

    // Keyed on Unit, this runs once when the root enters composition, not on recomposition, so
    // each visit logs exactly one screen view.
    LaunchedEffect(Unit) {
        if (flow == "customer_care") {
            AnalyticsHelper.sendScreenView(AnalyticsValues.CustomerCare.Screen.MainPage)
        }else{
            AnalyticsHelper.sendScreenView(AnalyticsValues.Registration.Screen.CustomerCare)
        }
    }

    CustomerCareScreen(
        state,
        onInteraction,
        onNavigation
    )
}

/**
 * Takes plain state and callbacks with no view model, which lets the preview render it directly.
 */
@Composable
fun CustomerCareScreen(
    state: CustomerCareScreenState,
    onInteraction: (CustomerCareActions.Interaction) -> Unit,
    onNavigation: (CustomerCareActions.Navigation) -> Unit
) {
    Column(
        Modifier
            .fillMaxHeight()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val paddingsTokens = Tokens.paddings
        LamboNavBar {
            startItems {
                backIcon {
                    // The back icon only reports GoBack; popping the screen is left to the
                    // caller's onNavigation.
                    onNavigation(CustomerCareActions.Navigation.GoBack)
                }
                defaultTitle(TranslationProvider.translateString("customer_care"))
            }
        }
        LazyColumn(
            modifier = Modifier.padding(horizontal = paddingsTokens.p3),
            contentPadding = PaddingValues(bottom = paddingsTokens.p4)
        ) {
            item {
                Text(
                    text = TranslationProvider.translateString("customer_care_für_lamborghini"),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base0,
                    modifier = Modifier.padding(
                        bottom = Tokens.paddings.p4,
                        start = Tokens.paddings.p1
                    )
                )
            }
            // A null list renders just the heading, and each entry becomes its own lazy item.
            state.customerCareList?.forEach {
                item {
                    // The title is translated first and then uppercased. onPhoneClick uses the raw
                    // phoneNumber, not its translation, so an entry with "" gets a null click
                    // handler, while a non-empty one such as "123" sends StartCall("123").
                    CustomerCareCard(
                        modifier = Modifier.padding(bottom = Tokens.paddings.p4),
                        title = TranslationProvider.translateString(it.countryTitle)
                            .uppercase(),
                        phoneNumber = TranslationProvider.translateString(it.phoneNumber),
                        time = TranslationProvider.translateString(it.description),
                        boldTimeIntervals = listOf(
                            TranslationProvider.translateString(
                                it.boldDescription
                            )
                        ),
                        onPhoneClick = it.phoneNumber.takeIf { number -> number.isNotEmpty() }
                            ?.let { number -> { onInteraction(CustomerCareActions.Interaction.StartCall(number)) } }
                    )
                }
            }
        }
    }
}


@PreviewAllDevices
@Composable
fun CustomerCareScreenPreview() {
    // A default state and no-op callbacks give a preview with only what that default state holds.
    CustomerCareScreen(
        state = CustomerCareScreenState(),
        {}, {})
}
