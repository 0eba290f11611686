/*
 * Builds a form screen that sends an opportunity request, such as an appointment or a dealer
 * contact, for the business line in the current state. GenericOpportunityScreenRoot collects the
 * view model's state and passes it to the stateless GenericOpportunityScreen. That screen reports
 * each user action back as an OnInteraction. The root answers each action by opening a bottom
 * sheet, the date picker or an analytics call, and sends each choice back to the view model, which
 * produces the next state. One-shot events from the view model's channel open a success or error
 * sheet, and every exit path calls resetState before navigating.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil.compose.rememberAsyncImagePainter

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.event_timeline.CardFullImage
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.HeaderWithIcon
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.choose_car_bottom_sheet.chooseCarBottomSheet
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_services_bottom_sheet.selectServicesBottomSheet
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.rememberDatePickerLauncher
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.choose_sales_person.salesPersonChooserSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser.dealerChooserSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.preferred_contact_method.preferredContactMethodSheet
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.outcome.successBottomSheet
import com.dorrabex.lamborghini_design_system.components.text_area.LamboTextArea
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.util.Date

/**
 * Connects the view model to the stateless screen. The interaction lambda reads the delegated
 * state at the moment of each click, so every sheet is opened with the newest dealer, CTA and car
 * values.
 */
@Composable
fun GenericOpportunityScreenRoot(
    viewModel: GenericOpportunityViewModel,
    onNavigation: (GenericOpportunityActions.OnNavigation) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so no
    // state is gathered while the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The current time is passed as the first selectable date, and a picked date goes straight to
    // the view model.
    val showDatePicker = rememberDatePickerLauncher(startDate = Date(), onDateSelected = {
        viewModel.updatePreferredDate(it)
    })
    // The system back gesture follows the same path as OnGoBackClick. It clears the view model's
    // state first, so the next visit to this screen does not show the old form values.
    BackHandler {
        viewModel.resetState()
        onNavigation(GenericOpportunityActions.OnNavigation.GoBack)
    }

    // Success and failure arrive as one-shot events from eventChannel rather than as state. This
    // means a sheet opens once per request outcome and does not open again on recomposition.
    ObserveAsEvents(
        flow = viewModel.eventChannel,
        onEvent = { event ->
            when (event) {
                GenericOpportunityEvents.OnRequestSuccessful -> {
                    // The single button on the success sheet also resets the state before it
                    // leaves for the successful-request destination. This matches the back paths,
                    // so no filled form is left behind.
                    coroutineScope.successBottomSheet(
                        title = TranslationProvider.translateString("lcvts_activation_request_sent_title")
                            .uppercase(),
                        subtitle = TranslationProvider.translateString("accessories_success_modal_desc"),
                        firstButtonText = TranslationProvider.translateString("remote_alert_modal_top_button_title")
                            .uppercase(),
                        onFirstButtonClick = {
                            viewModel.resetState()
                            onNavigation(GenericOpportunityActions.OnNavigation.OnGoToSuccessfulRequest)
                        }
                    )
                }

                // A failed request only opens the shared generic error sheet. The form state is
                // left unchanged so the user can send it again.
                GenericOpportunityEvents.OnRequestFailed -> {
                    coroutineScope.genericErrorBottomSheet()
                }
            }
        }
    )

    GenericOpportunityScreen(
        state = state,
        onNavigation = onNavigation,
        onInteraction = { interaction ->
            when (interaction) {
                is GenericOpportunityActions.OnInteraction.OnAddedTexts -> {
                    // Each edit of the note text area arrives here with the full current text, not
                    // a single change, and the view model keeps it as the note.
                    viewModel.onNoteAdded(interaction.text)
                }

                GenericOpportunityActions.OnInteraction.OnSelectDealer -> {
                    // Service dealers are listed in service-dealer mode, sales dealers otherwise.
                    coroutineScope.dealerChooserSheet(
                        shouldShowServiceDealers = state.isServiceDealer,
                        shouldShowSalesDealers = !state.isServiceDealer,
                        onDealerSelected = { dealer ->
                            viewModel.onDealerSelected(dealer)
                        })
                }

                GenericOpportunityActions.OnInteraction.OnSelectPreferredContactMethod -> {
                    // The chosen contact method goes to the view model. The screen then shows its
                    // value and treats it as required before the send button is enabled.
                    coroutineScope.preferredContactMethodSheet(onSelected = {
                        viewModel.onContactMethodSelected(it)
                    })
                }

                // The business line is checked in two places: the state's own businessLine, and
                // the CTA's opportunityCTA businessLine string, compared case-insensitively with
                // the enum's value. If either one is PREOWNED_CAR, the analytics event is sent
                // before the request starts.
                GenericOpportunityActions.OnInteraction.OnSendRequest -> {
                    if(state.businessLine == BusinessLine.PREOWNED_CAR ||
                        state.cta?.opportunityCTA?.businessLine.equals(BusinessLine.PREOWNED_CAR.value, ignoreCase = true)) {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Beyond.Event.PreownedContactNowSubmit)
                    }
                    viewModel.onRequestAccessories()
                }

                GenericOpportunityActions.OnInteraction.OnOpenServicesBottomSheet -> {
                    // The sheet is given the view model's selectedSubValues. It returns both the
                    // chosen values and a formatted string, and the view model stores the two
                    // together.
                    coroutineScope.selectServicesBottomSheet(
                        viewModel.selectedSubValues
                    ) { selectedValues, formattedString ->
                        viewModel.updateSelectedServices(
                            selectedValues,
                            formattedString
                        )
                    }
                }

                // The launcher was created above with the current time as its start date, and its
                // result goes to updatePreferredDate.
                GenericOpportunityActions.OnInteraction.OnSelectPreferredDateClick -> {
                    showDatePicker.invoke()
                }

                GenericOpportunityActions.OnInteraction.OnGoBackClick -> {
                    viewModel.resetState()
                    onNavigation(GenericOpportunityActions.OnNavigation.GoBack)
                }

                // Picks where the car list comes from. With no CTA the sheet opens without a
                // prefilled list. With a CTA that carries cars, only those cars are offered. With
                // a CTA but a null or empty car list, a no-results sheet appears instead. Each
                // chosen vehicle sends its model type name and its VIN, or an empty string when
                // the VIN is null.
                GenericOpportunityActions.OnInteraction.OnChooseCarClick -> {
                    if (state.cta == null) {
                        coroutineScope.chooseCarBottomSheet(onCarClick = { vehicle ->
                            viewModel.updateCarValue(vehicle.modelTypeName, vehicle.vin.orEmpty())
                        })
                    } else if (!state.cars.isNullOrEmpty()) {
                        coroutineScope.chooseCarBottomSheet(
                            prefilledList = state.cars,
                            onCarClick = { vehicle ->
                                viewModel.updateCarValue(vehicle.modelTypeName, vehicle.vin.orEmpty())
                            }
                        )
                    } else {
                        // On this no-results sheet only the second button has an action, and that
                        // action goes to contact and help. The first button comes with no click
                        // handler here.
                        coroutineScope.errorBottomSheet(
                            title = TranslationProvider.translateString("manuals_search_no_results_title").uppercase(),
                            subtitle = TranslationProvider.translateString("lambo_search_no_results_subtitle"),
                            firstButtonText = TranslationProvider.translateString("remote_alert_modal_top_button_title"),
                            secondButtonText = TranslationProvider.translateString("contact_support"),
                            onSecondButtonClick = {
                                onNavigation(GenericOpportunityActions.OnNavigation.OnContactAndHelp)
                            }
                        )
                    }
                }

                GenericOpportunityActions.OnInteraction.OnSalePersonClick -> {
                    // The sales-person field is only drawn after a dealer is selected. The sheet
                    // is given that dealer's id, or an empty string when the id is null.
                    coroutineScope.salesPersonChooserSheet(state.selectedDealer?.id.orEmpty()) { personSelected ->
                        viewModel.onSalesPersonSelected(personSelected)
                    }
                }

                // This flips or updates the live-streaming request in the view model. No sheet is
                // opened and no navigation happens.
                GenericOpportunityActions.OnInteraction.onRequestLiveStreamingClick -> {
                    viewModel.updateRequestLiveStreaming()
                }
            }
        }
    )
}

/**
 * Draws the header, a scrolling form and a fixed bottom action bar, using only the state that is
 * passed in. Every click is turned into an OnInteraction or OnNavigation call. Both callbacks
 * default to no-ops so the preview can render the screen.
 */
@Composable
fun GenericOpportunityScreen(
    state: GenericOpportunityScreenState,
    onNavigation: (GenericOpportunityActions.OnNavigation) -> Unit = {},
    onInteraction: (GenericOpportunityActions.OnInteraction) -> Unit = {}
) {
    // LocalInspectionMode is true inside a preview. The image then comes from a bundled drawable,
    // because Coil cannot load the remote image there.
    val isPreview = LocalInspectionMode.current
    // Taps outside an input field remove its focus, which closes the keyboard over the text area.
    ClearFocusOnTapOutside {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderWithIcon(
                title = state.headerTitle.orEmpty(),
                isIconVisible = true,
                theme = ComponentTheme.LIGHT,
                icon = R.drawable.ic_contact_customer_care,
                onIconClick = { onNavigation(GenericOpportunityActions.OnNavigation.OnContactAndHelp) },
                onBack = { onInteraction(GenericOpportunityActions.OnInteraction.OnGoBackClick) }
            )
            // weight(1f) gives the scrolling form all the height left after the header. This keeps
            // the bottom action bar in view, and imePadding on the outer column lifts the bar
            // above the keyboard.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The hero card appears only when the state has an image. Its title is upper-cased
                // only in the your-next flow, while the Text below always upper-cases the title.
                if (state.image != null) {
                    CardFullImage(
                        modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                        painter = when (isPreview) {
                            true -> painterResource(id = R.drawable.demo_background)
                            false -> rememberAsyncImagePainter(model = state.image)
                        },
                        title = if (state.isFromYourNextFlow) state.title.orEmpty()
                            .uppercase() else state.title.orEmpty(),
                        subtitle = state.subtitle
                    )
                }
                SpacerP3()

                Column(
                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                    verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = state.title?.uppercase().orEmpty(),
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                        style = Tokens.typography.h6
                    )
                    Text(
                        text = state.subtitle.orEmpty(),
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                        style = Tokens.typography.body3.regular
                    )
                    // The car field needs after-sales together with a CTA. It is shown when the
                    // state's line is AFTER_SALES and a CTA exists, or when the CTA's own line
                    // reads after-sales. The plus icon shows only while no car model is set.
                    if((state.businessLine == BusinessLine.AFTER_SALES && state.cta != null) || state.cta?.opportunityCTA?.businessLine.equals(BusinessLine.AFTER_SALES.value, ignoreCase = true)) {
                        LamboTextField(
                            modifier = Modifier.fillMaxWidth(),
                            value = state.carModel,
                            label = TranslationProvider.translateString("send_request_choose_car"),
                            trailingIcon = if (state.carModel.isEmpty()) com.dorrabex.lamborghini_design_system.R.drawable.ic_plus else null,
                            readOnly = true,
                            onClick = {
                                onInteraction(GenericOpportunityActions.OnInteraction.OnChooseCarClick)
                            },
                            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                            onTrailingIconClick = {
                                onInteraction(GenericOpportunityActions.OnInteraction.OnChooseCarClick)
                            },
                        )
                    }

                    // The dealer field is locked in the your-next flow: it has no trailing icon
                    // and clicks do nothing. Otherwise it shows plus while no dealer name is set
                    // and edit once a name is present. The leading icon follows isServiceDealer,
                    // the same flag that picks the dealer list in the root.
                    LamboInputFieldBig(
                        label = state.selectedDealer?.name,
                        labelColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                        subtitle = state.selectedDealer?.formattedAddress,
                        theme = ComponentTheme.LIGHT,
                        trailingIcon = if (state.isFromYourNextFlow) null else if (state.selectedDealer?.name.isNullOrEmpty()) R.drawable.ic_plus else R.drawable.ic_edit,
                        onClick = {
                            if (!state.isFromYourNextFlow) onInteraction(GenericOpportunityActions.OnInteraction.OnSelectDealer)
                        },
                        leadingIcon = if (state.isServiceDealer) R.drawable.ic_car_service else R.drawable.ic_dealer_after_sale,
                        leadingIconTint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                    )

                    // The sales-person picker is for new-car requests only, and it also needs a
                    // selected dealer. For example, a NEW_CAR state with selectedDealer null shows
                    // no sales-person field at all. The label shows the chosen person's name, or
                    // the translated placeholder when there is none.
                    if(state.businessLine == BusinessLine.NEW_CAR || state.cta?.opportunityCTA?.businessLine.equals(BusinessLine.NEW_CAR.value, ignoreCase = true)) {
                        if (state.selectedDealer != null) {
                            LamboTextField(
                                value = "",
                                label = state.selectedSalesPerson?.name
                                    ?: TranslationProvider.translateString(
                                        "send_to_dealer_sales_person_btn_title"
                                    ),
                                readOnly = true,
                                onClick = {
                                    onInteraction(GenericOpportunityActions.OnInteraction.OnSalePersonClick)
                                },
                                colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                                trailingIcon = if (state.selectedSalesPerson?.name.isNullOrEmpty()) R.drawable.ic_plus else R.drawable.ic_edit,
                                onTrailingIconClick = {
                                    onInteraction(GenericOpportunityActions.OnInteraction.OnSalePersonClick)
                                }
                            )
                        }
                    }

                    // Service selection applies only to after-sales, whether that comes from the
                    // state or from the CTA. The field shows the formatted services string that
                    // the services sheet produced.
                    if(state.businessLine == BusinessLine.AFTER_SALES || state.cta?.opportunityCTA?.businessLine.equals(BusinessLine.AFTER_SALES.value, ignoreCase = true)){
                        LamboTextField(
                            value = state.selectedServices,
                            label = TranslationProvider.translateString("book_appointment_choose_services"),
                            readOnly = true,
                            onClick = {
                                onInteraction(GenericOpportunityActions.OnInteraction.OnOpenServicesBottomSheet)
                            },
                            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                            trailingIcon = R.drawable.ic_chevron_down,
                            onTrailingIconClick = {
                                onInteraction(GenericOpportunityActions.OnInteraction.OnOpenServicesBottomSheet)
                            }
                        )
                    }

                    // The contact method is shown for every business line. Its value is empty
                    // until a method is chosen.
                    LamboTextField(
                        value = state.selectedPreferredContactMethod?.value.orEmpty(),
                        label = TranslationProvider.translateString(
                            "choose_contact_method_placeholder"
                        ),
                        readOnly = true,
                        onClick = {
                            onInteraction(GenericOpportunityActions.OnInteraction.OnSelectPreferredContactMethod)
                        },
                        colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                        trailingIcon = R.drawable.ic_chevron_down,
                        onTrailingIconClick = {
                            onInteraction(GenericOpportunityActions.OnInteraction.OnSelectPreferredContactMethod)
                        }
                    )

                    // The preferred-date field is for after-sales only, which matches the bottom
                    // bar. There, a date later than now is needed before the request can be sent.
                    if(state.businessLine == BusinessLine.AFTER_SALES || state.cta?.opportunityCTA?.businessLine.equals(BusinessLine.AFTER_SALES.value, ignoreCase = true)){
                        LamboTextField(
                            value = state.formattedSelectedDate,
                            label = TranslationProvider.translateString(
                                "track_event_preferred_date_placeholder"
                            ),
                            supportingText = TranslationProvider.translateString(
                                "inspect_appointment_preferred_date_subtitle"
                            ),
                            readOnly = true,
                            onClick = {
                                onInteraction(GenericOpportunityActions.OnInteraction.OnSelectPreferredDateClick)
                            },
                            colors = LamboTextFieldDefault(ComponentTheme.LIGHT).colors(),
                            trailingIcon = R.drawable.ic_event,
                            onTrailingIconClick = {
                                onInteraction(GenericOpportunityActions.OnInteraction.OnSelectPreferredDateClick)
                            }
                        )
                    }

                    // The note is offered in the beyond generic flow or for new-car requests, and
                    // only when isNoteVisible is also true. Input is capped at 200 characters.
                    if(state.isGenericFlowFromBeyond ||
                        state.businessLine == BusinessLine.NEW_CAR || state.cta?.opportunityCTA?.businessLine.equals(BusinessLine.NEW_CAR.value, ignoreCase = true )) {
                        if (state.isNoteVisible) {
                            LamboTextArea(
                                theme = ComponentTheme.LIGHT,
                                value = state.note ?: "",
                                placeholder = TranslationProvider.translateString("booking_note_placeholder").capitalize(),
                                maxLength = 200,
                                onValueChange = {
                                    onInteraction(GenericOpportunityActions.OnInteraction.OnAddedTexts(it))
                                },
                            )
                        }
                    }
                }
            }
            // The primary label depends on the flow. The beyond generic flow uses send-request
            // wording unless either line source is after-sales, and every other case uses
            // request-an-appointment. The enabled expression works out to: a dealer id and a
            // contact method are set, and either the selected date is later than now or neither
            // line source is after-sales. For example, a NEW_CAR state with a dealer id and a
            // method is enabled with no date at all.
            LamboBottomActionBar(
                theme = ComponentTheme.LIGHT,
                primaryText = when {
                    state.isGenericFlowFromBeyond && !(state.businessLine == BusinessLine.AFTER_SALES ||
                            state.cta?.opportunityCTA?.businessLine.equals(BusinessLine.AFTER_SALES.value, ignoreCase = true)) ->
                        TranslationProvider.translateString("send_to_dealer_btn_send_request")
                    else -> TranslationProvider.translateString("request_an_appointment")
                },
                primaryOnClick = {
                    onInteraction(GenericOpportunityActions.OnInteraction.OnSendRequest)
                },
                // Needs a dealer and a contact method; after-sales requests also need a future date
                enabled = state.selectedDealer?.id != null &&
                        state.selectedPreferredContactMethod != null &&
                        (state.businessLine == BusinessLine.AFTER_SALES || state.cta?.opportunityCTA?.businessLine.equals(BusinessLine.AFTER_SALES.value, ignoreCase = true))
                .let { (state.selectedDate?.after(Date()) ?: false) }
                .or(other = state.businessLine != BusinessLine.AFTER_SALES && state.cta?.opportunityCTA?.businessLine.equals(BusinessLine.AFTER_SALES.value, ignoreCase = true).not()),
                isLoading = state.isLoading,
                modifier = Modifier
            )
        }
    }
}


/**
 * Renders the screen with only header, title and subtitle set. The image is null, so the hero card
 * is skipped, and the callbacks stay as their no-op defaults.
 */
@Preview
@Composable
fun GenericOpportunityScreenPreview() {
    GenericOpportunityScreen(
        state = GenericOpportunityScreenState(
            headerTitle = "Booking",
            title = "booking an appointment",
            subtitle = "Fill in all the fields below and send an appointment request to your favourite Ardent dealer."
        )
    )
}
