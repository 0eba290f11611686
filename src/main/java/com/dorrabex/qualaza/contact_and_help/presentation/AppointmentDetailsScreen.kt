/*
 * Shows the details of one aftersales appointment and lets the user call its dealer or open the
 * dealer's location on a map. The root composable collects the view model's state in a
 * lifecycle-aware way, sends a screen-view analytics event, asks the view model to load details,
 * and turns any view-model event into a back navigation. The stateless screen only renders the
 * state and reports clicks upward. Dealer clicks come back to the root, which builds and starts
 * the Android intents with the current context. A preview at the end renders the screen with a
 * filled-in sample state.
 */
package com.dorrabex.qualaza.contact_and_help.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesService
import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.contact_and_help.domain.models.OpportunityType
import com.dorrabex.qualaza.contact_and_help.presentation.actions.AppointmentDetailsActions
import com.dorrabex.qualaza.contact_and_help.presentation.composables.DealerCard
import com.dorrabex.qualaza.contact_and_help.presentation.states.AppointmentDetailsScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.AppointmentDetailsViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.intent_actions.commonStartCall
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsApp
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsWeb
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.garage.data.mappers.toLatLng
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.DealerLocation
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.scaffold.ScaffoldNavbarIconType
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel
import kotlin.random.Random

@Composable
fun AppointmentDetailsScreenRoot(
    viewModel: AppointmentDetailsViewModel = koinViewModel(),
    onNavigation: (AppointmentDetailsActions.OnNavigation) -> Unit
){
    // The delegated value is read each time the lambdas below run, so the call and map handlers
    // use the dealer from the latest collected state.
    val screenState by viewModel.appointmentDetailsState.collectAsStateWithLifecycle()

    val context = LocalContext.current

    // With the constant key Unit, this block runs when the composable first enters composition and
    // is not relaunched on recomposition. It runs again only if the screen leaves composition and
    // comes back.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Appointments.Screen.AppointmentDetail)
        viewModel.getAppointmentDetailsIfNeeded()
    }

    // The emitted event's value is ignored, so every event from the view model results in a back
    // navigation.
    ObserveAsEvents(flow = viewModel.events) {
        onNavigation(AppointmentDetailsActions.OnNavigation.OnGoBackClick)
    }

    AppointmentDetailsScreen(
        state = screenState,
        onInteraction = { action ->
            when (action) {
                is AppointmentDetailsActions.OnInteraction.OnCallDealerClick -> {

                    AnalyticsHelper.sendEvent(AnalyticsValues.Appointments.Event.DetailCallDealer)

                    // Hyphens and spaces are stripped before dialing, so "555-010-0000" becomes
                    // "5550100000". If there is no selected dealer or no phone, cleanPhone is null
                    // and is still passed to commonStartCall.
                    val cleanPhone = screenState.selectedDealer?.phone?.filterNot {
                            c -> c ==  '-' || c == ' '
                    }
                    val callIntent = commonStartCall(cleanPhone)
                    context.startActivity(callIntent)
                }

                is AppointmentDetailsActions.OnInteraction.OnOpenDealerLocation -> {

                    AnalyticsHelper.sendEvent(AnalyticsValues.Appointments.Event.DetailOpenMap)

                    // Nothing happens when no dealer or location is selected. The maps app intent
                    // is tried first, and if starting it throws, the web intent is started
                    // instead.
                    screenState.selectedDealer?.location?.let { location ->
                        try {
                            val intent = constructIntentForGoogleMapsApp(location.toLatLng())
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // This fallback startActivity is outside the try, so an exception here
                            // propagates.
                            val intent = constructIntentForGoogleMapsWeb(location.toLatLng())
                            context.startActivity(intent)
                        }
                    }
                }
            }
        },
        onNavigation = onNavigation
    )
}

/**
 * Holds no state of its own. Clicks on dealer actions go out through onInteraction, and navigation
 * clicks go out through onNavigation.
 */
@Composable
internal fun AppointmentDetailsScreen(
    state: AppointmentDetailsScreenState,
    onInteraction: (AppointmentDetailsActions.OnInteraction) -> Unit,
    onNavigation: (AppointmentDetailsActions.OnNavigation) -> Unit
){
    PageScaffold(
        pageTitle = TranslationProvider.translateString("appointment_details_screen_title"),
        navbarStartIconType = ScaffoldNavbarIconType.BACK_ICON,
        navbarEndIconType =
            if (state.appointment?.opportunityType != OpportunityType.PAST){
                ScaffoldNavbarIconType.EDIT_ICON
            }
            else{
                ScaffoldNavbarIconType.NONE
            }
        ,
        onBack = {
            onNavigation(
                AppointmentDetailsActions.OnNavigation.OnGoBackClick
            )
        },
        onEditIconClick = {

            AnalyticsHelper.sendEvent(AnalyticsValues.Appointments.Event.EditIcon)
            state.appointment?.let {
                // Navigation happens only once an appointment is present, and a missing
                // opportunityId is passed on as an empty string.
                onNavigation(
                    AppointmentDetailsActions.OnNavigation.OnEditAppointmentClick(
                        appointmentId = it.opportunityId ?: "",
                    )
                )
            }
        }
    ) {
        // While loading, three big shimmer placeholders with spacers replace the whole content.
        if (state.isLoading) {
            repeat(3){
                LamboShimmerBig()
                SpacerP2()
            }
        } else {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null or blank model name produces no tag rather than an empty one.
                state.appointment?.modelTypeName?.takeIf { it.isNotBlank() }?.let { modelName ->
                    LamboTagBig(
                        text = modelName,
                        theme = ComponentTheme.LIGHT
                    )
                }

                // One tag is shown per service, and a service with a null label is shown as "--".
                state.appointment?.subTypologyList?.forEach { service ->
                    LamboTagBig(
                        text = service.label ?: "--",
                        theme = ComponentTheme.LIGHT
                    )
                }
            }

            SpacerP5()

            Text(
                text = TranslationProvider
                    .translateString("your_next_maintenance_appointment")
                    .uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h5
            )

            SpacerP5()

            VehicleWithRingDisplay(
                carModel = state.carModel,
                vehicleImageSrc = state.vehicleImage,
                ringColor = state.appointment?.colorHex
            )

            SpacerP5()

            // Each value falls back to "--" when it is null or blank. The formatted service string
            // is used without a safe call, so it cannot be null.
            BasicInfoSection(
                services = state.getFormattedSubTypologyString.takeIf { it.isNotBlank() } ?: "--",
                date = state.appointment?.formattedAppointmentDate?.takeIf { it.isNotBlank() } ?: "--",
                contactMethod = state.displayableContactMethod?.takeIf { it.isNotBlank() } ?: "--",
                notes = state.appointment?.notes?.takeIf { it.isNotBlank() } ?: "--"
            )

            // The dealer card and its spacer appear only when a dealer is selected. Both card
            // callbacks go back through onInteraction so the root handles the intents.
            state.selectedDealer?.let { dealer ->
                SpacerP3()
                DealerCard(
                    dealer = dealer,
                    theme = ComponentTheme.DARK,
                    showTags = false,
                    onCallDealerClick = {
                        onInteraction(AppointmentDetailsActions.OnInteraction.OnCallDealerClick)
                    },
                    onOpenDealerLocationToMapClick = {
                        onInteraction(AppointmentDetailsActions.OnInteraction.OnOpenDealerLocation)
                    }
                )
            }
        }
    }
}

/**
 * Shows the four labeled rows in a fixed order: services, date, contact method, notes. Callers
 * supply the already-defaulted display strings.
 */
@Composable
private fun BasicInfoSection(
    services: String,
    date: String,
    contactMethod: String,
    notes: String
){
    Column(
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.Start
    ) {
        ListItemText(title = TranslationProvider.translateString("services"), value = services)
        ListItemText(title = TranslationProvider.translateString("when"), value = date)
        ListItemText(title = TranslationProvider.translateString("send_to_dealer_contact_method_hint"), value = contactMethod)
        ListItemText(title = TranslationProvider.translateString("note"), value = notes)
    }
}

@Preview
@Composable
private fun AppointmentDetailsScreenPreview(){
    LamborghiniTheme(true) {
        // Renders the loaded, non-PAST layout with a dealer, so the preview shows the edit icon,
        // the tags and the dealer card.
        AppointmentDetailsScreen(
            state = AppointmentDetailsScreenState(
                isLoading = false,
                appointment = Opportunity(
                    opportunityId = "984dj23DS",
                    subTypologyList = listOf(
                        AftersalesService(
                            value = "kadoe9ikD",
                            label = "Car Wash"
                        ),
                        AftersalesService(
                            value = "9kASwe23WR",
                            label = "Oil Change"
                        )
                    ),
                    appointmentDate = Random.nextLong().toString(),
                    modelTypeName = "Urus T1-45",
                    dealer = "DD8832s",
                    preferredContactChannel = "contact@mail.example",
                    notes = "Hello, please update."
                ),
                selectedDealer = DealerDetails(
                    id = "djWS2e3323",
                    name = "Demo Dealership",
                    address = "1 Sample Street, Example City",
                    phone = "555-010-0000",
                    location = DealerLocation(853.33,345.221)
                ),
                vehicleImage = null
            ),
            onInteraction = {},
            onNavigation = {}
        )
    }
}
