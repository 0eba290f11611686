/*
 * Renders the contact and help page with Jetpack Compose. ContactAndHelpScreenRoot gets its view
 * model from Koin and collects the screen state in a lifecycle-aware way. It logs a screen view
 * once and turns the roadside assistance interaction into a bottom sheet. The stateless
 * ContactAndHelpScreen lays out the scrolling sections and a floating call button, and it reports
 * taps upward as navigation actions or as interactions. AppointmentsContainer chooses between
 * booking and viewing appointments based on whether the list is empty. Each tappable section and
 * the call button send an analytics event before calling back.
 */
package com.dorrabex.qualaza.contact_and_help.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.contact_and_help.presentation.actions.ContactAndHelpActions
import com.dorrabex.qualaza.contact_and_help.presentation.composables.AppointmentCard
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.roadside_assistance_bottom_sheet.roadSideAssistanceBottomSheet
import com.dorrabex.qualaza.contact_and_help.presentation.states.ContactAndHelpScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.ContactAndHelpViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.lamborghini_design_system.R as DesignR
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonAccent
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.navigation_sections.LamboNavigationSections
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.scaffold.ScaffoldNavbarIconType
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * Connects the view model and side effects to the stateless screen. Navigation actions pass
 * straight through to the caller, but the roadside interaction is handled here.
 */
@Composable
fun ContactAndHelpScreenRoot(
    viewModel: ContactAndHelpViewModel= koinViewModel(),
    onNavigation: (ContactAndHelpActions.Navigation) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen shows the last
    // collected state when it resumes.
    val state by viewModel.contactAndHelpScreenState.collectAsStateWithLifecycle()
    // The scope is tied to this composable's time in composition and is cancelled when it leaves.
    // The bottom sheet is launched as an extension on this scope.
    val coroutineScope = rememberCoroutineScope ()

    // Send screen analytics event
    LaunchedEffect(Unit) {
        // Because the key is Unit, this runs once when the root enters composition and not again
        // on recomposition.
        AnalyticsHelper.sendScreenView(AnalyticsValues.ContactHelp.Screen.MainPage)
    }

    // The same onNavigation callback is passed down, so back, dealers, requests, customer care and
    // appointment navigation all reach the caller unchanged.
    ContactAndHelpScreen(
        uiState = state,
        onInteraction = { interaction ->
            when (interaction) {
                ContactAndHelpActions.Interaction.OnRoadsideAssistanceClick -> {
                    // Both bottom sheet options forward to navigation actions that the screen body
                    // also emits directly: customer care matches the support section and
                    // dealerships matches the dealers entry.
                    coroutineScope.roadSideAssistanceBottomSheet(
                        onCustomerCareClick = {
                            onNavigation(ContactAndHelpActions.Navigation.GoToCustomerCare)
                        },
                        onDealershipsClick = {
                            onNavigation(ContactAndHelpActions.Navigation.GoToDealerships)
                        }
                    )
                }
            }
        },
        onNavigation = onNavigation
    )
}

/**
 * Draws everything from uiState alone and owns no state beyond scroll position. This is why the
 * preview can call it with a default state and no-op callbacks.
 */
@Composable
fun ContactAndHelpScreen(
    uiState: ContactAndHelpScreenState,
    onInteraction: (ContactAndHelpActions.Interaction) -> Unit,
    onNavigation: (ContactAndHelpActions.Navigation) -> Unit,
) {
    // The scaffold's back action only calls navigation and sends no analytics event, unlike the
    // other entry points.
    PageScaffold(
        pageTitle = TranslationProvider.translateString("contact_and_help_page_title"),
        navbarEndIconType = ScaffoldNavbarIconType.NONE,
        onBack = {
            onNavigation(ContactAndHelpActions.Navigation.GoBack)
        }
    ) {
        // weight(1f) gives the Box the height the scaffold has left. The scrolling column fills
        // that space, and the call button is drawn over it at the bottom end, so scrolled content
        // can pass beneath the button.
        Box(Modifier.weight(1f)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(
                        rememberScrollState()
                    )
            ) {
                // The page title appears twice, once in the scaffold bar and again here as a large
                // heading, both from the same translation key.
                Text(
                    TranslationProvider.translateString("contact_and_help_page_title"),
                    style = Tokens.typography.h3,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                )
                SpacerP4()
                Text(
                    TranslationProvider.translateString("contact_and_help_page_subtitle"),
                    style = Tokens.typography.body3.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                )
                SpacerP4()
                // Kotlin's uppercase() uses locale-invariant rules, so the translated section
                // label is uppercased the same way on every device locale.
                Text(TranslationProvider.translateString("dealers").uppercase(),
                    style = Tokens.typography.h6,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                )

                SpacerP2()
                val dealersEntryPointText = TranslationProvider.translateString("cnh_dealers_entry_point_title")
                // The trailing lambda is the field's click handler. It logs the dealership entry
                // event and then navigates to dealerships.
                LamboInputFieldBig(
                    label = dealersEntryPointText,
                    labelColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    subtitle = TranslationProvider.translateString("cnh_dealers_entry_point_subtitle"),
                    leadingIcon = R.drawable.ic_dealer_after_sales_black,
                    leadingIconTint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default,
                    trailingIcon = R.drawable.ic_arrow_right,
                ) {
                    AnalyticsHelper.sendEvent(AnalyticsValues.ContactHelp.Event.DealershipEp)
                    onNavigation(ContactAndHelpActions.Navigation.GoToDealerships)
                }

                SpacerP2()

                // While loading, a shimmer placeholder takes the appointments card's place, so the
                // card and its click targets are not shown until loading ends.
                if (uiState.isLoading) {
                    LamboShimmerSmall()
                } else {
                    AppointmentsContainer(
                        appointmentsList = uiState.appointments,
                        closestFutureAppointment = uiState.closestFutureAppointment,
                        onNavigation = onNavigation
                    )
                }

                SpacerP2()

                Text(
                    TranslationProvider.translateString("support").uppercase(),
                    style = Tokens.typography.h6,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                )

                SpacerP2()

                // This section clips only its top corners and the next one clips only its bottom
                // corners. Together they look like one rounded group, which holds only while they
                // stay adjacent and in this order.
                LamboNavigationSections(
                    title = TranslationProvider.translateString("contact_and_help_page_requests"),
                    icon = R.drawable.ic_alert,
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                topStart = Tokens.borders.radius2,
                                topEnd = Tokens.borders.radius2
                            )
                        ),
                    onClick = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.ContactHelp.Event.RequestEp)
                        onNavigation(ContactAndHelpActions.Navigation.GoToRequests)
                    }
                )

                LamboNavigationSections(
                    title = TranslationProvider.translateString("contact_and_help_page_customer_care"),
                    icon = R.drawable.ic_contact_customer_care,
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                bottomEnd = Tokens.borders.radius2,
                                bottomStart = Tokens.borders.radius2
                            )
                        ),
                    onClick = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.ContactHelp.Event.CustomerCareEp)
                        onNavigation(ContactAndHelpActions.Navigation.GoToCustomerCare)
                    }
                )
            }
            // The button does not navigate itself. It logs the event and emits an interaction, and
            // the root responds by opening the roadside assistance bottom sheet.
            ButtonAccent(
                modifier = Modifier.align(Alignment.BottomEnd),
                size = ButtonSize.Big,
                leadingIcon = DesignR.drawable.ic_phone,
                onClick = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.ContactHelp.Event.CallRoadsideAssistance)
                    onInteraction(ContactAndHelpActions.Interaction.OnRoadsideAssistanceClick)
                }
            )
        }
    }
}

/**
 * Renders the stateless screen with a default-constructed state and no-op callbacks across the
 * preview device set.
 */
@PreviewAllDevices
@Composable
fun ContactAndHelpScreenPreview() {
    ContactAndHelpScreen(
        uiState = ContactAndHelpScreenState(),
        onInteraction = {},
        onNavigation = {},
    )
}


/**
 * The header icon and the card-wide click depend only on whether appointmentsList is empty. The
 * detail card depends only on closestFutureAppointment. For example, an empty list with a dated
 * closest appointment shows the plus icon and the detail card together.
 */
@Composable
private fun AppointmentsContainer(
    appointmentsList: List<Opportunity>,
    closestFutureAppointment: Opportunity?,
    onNavigation: (ContactAndHelpActions.Navigation) -> Unit
) {
    // This callback will handle clicking anywhere in the card
    val handleCardClick = {
        AnalyticsHelper.sendEvent(AnalyticsValues.ContactHelp.Event.AppointmentsEp)
        if (appointmentsList.isEmpty()) {
            // An empty list sends the user to booking, which matches the plus icon shown in the
            // header.
            onNavigation(ContactAndHelpActions.Navigation.GoToBookAnAppointmentScreen)
        } else {
            // A non-empty list opens the appointments screen, which matches the arrow icon shown
            // in the header.
            onNavigation(ContactAndHelpActions.Navigation.OnGoToAppointmentScreen)
        }
    }

    // Main container for the card with a clickable modifier
    Column(
        modifier = Modifier
            .clickableRippleEffects(
                onClick = handleCardClick
            )
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1)
            .padding(vertical = Tokens.paddings.p3, horizontal = Tokens.paddings.p2)
    ) {
        // Header row with icon, title, and an arrow/plus indicator
        Row(
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null on both header icons, so only the text is described to
            // accessibility services.
            Icon(
                painter = painterResource(R.drawable.ic_calendar),
                contentDescription = null,
                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default
            )
            // weight(1f) makes the title take the free width, which pushes the indicator icon to
            // the row's end.
            Text(
                modifier= Modifier.weight(1f),
                text = TranslationProvider.translateString("appointments"),
                style = Tokens.typography.body1.bold,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            )
            // Indicate if user can add a new appointment or view existing ones
            Icon(
                // Show a "plus" icon if there are no appointments, otherwise "arrow right" to view all
                painter = painterResource(
                    if (appointmentsList.isEmpty()) DesignR.drawable.ic_plus else R.drawable.ic_arrow_right
                ),
                contentDescription = null,
                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2
            )
        }

        // If there is a future appointment, display the detailed card
        closestFutureAppointment?.let {
            // A null or blank date skips both the spacer and the detail card, so the header row is
            // the only thing shown.
            if (!it.appointmentDate.isNullOrBlank()) {
                SpacerP5()
                // The detail card has its own click handler with a separate analytics event. A
                // null opportunityId is sent as an empty string id rather than skipping
                // navigation.
                AppointmentCard(
                    opportunity = it,
                    onClick = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.ContactHelp.Event.ShowAppointment)
                        onNavigation(
                            ContactAndHelpActions.Navigation.OnGoToAppointmentDetails(appointmentId = it.opportunityId ?: "")
                        )
                    }
                )
            }
        }
    }
}
