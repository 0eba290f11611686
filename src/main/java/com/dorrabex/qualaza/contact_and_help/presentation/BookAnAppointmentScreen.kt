/*
 * Builds the screen for booking or editing a service appointment. A root composable gets the view
 * model through Koin, collects its state with lifecycle awareness and passes it to a stateless
 * screen. That screen reports user input back as OnInteraction or OnNavigation values. The root
 * turns each interaction into a view-model call, the date picker or a bottom sheet launched on a
 * remembered coroutine scope, and each sheet's callback feeds the chosen value back to the view
 * model. One-off view-model events drive the success, error and navigation outcomes, while
 * isFromEditFlow switches titles, labels, analytics names, the submit call and whether the dealer
 * can be changed.
 */
package com.dorrabex.qualaza.contact_and_help.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.contact_and_help.presentation.actions.BookAnAppointmentActions
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.choose_car_bottom_sheet.chooseCarBottomSheet
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.delete_appointment_confirmation_bottom_sheet.deleteAppointmentConfirmationBottomSheet
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.preferred_contact_method_bottom_sheet.preferredContactMethodBottomSheet
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_services_bottom_sheet.selectServicesBottomSheet
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.successful_case_sent_bottom_sheet.successfulCaseSentBottomSheet
import com.dorrabex.qualaza.contact_and_help.presentation.events.BookAnAppointmentEvents
import com.dorrabex.qualaza.contact_and_help.presentation.states.BookAnAppointmentScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.BookAnAppointmentViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.rememberDatePickerLauncher
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser.dealerChooserSheet
import com.dorrabex.lamborghini_design_system.R as DesignSystemR
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.BigLamboInputFieldStatus
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.complex_components.modul.ModulButton
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.scaffold.ScaffoldNavbarIconType
import com.dorrabex.lamborghini_design_system.components.text_area.LamboTextArea
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Date

/**
 * Stateful entry point that owns the view model and every side effect. The screen below only
 * renders state and forwards callbacks.
 */
@Composable
fun BookAnAppointmentScreenRoot(
    viewModel: BookAnAppointmentViewModel = koinViewModel(),
    onNavigation: (BookAnAppointmentActions.OnNavigation) -> Unit
) {

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a
    // state emitted in the background appears once the screen is visible again.
    val bookAnAppointmentState by viewModel.bookAnAppointmentState.collectAsStateWithLifecycle()
    // The bottom-sheet helpers below are called as extensions on this scope. A scope from
    // rememberCoroutineScope is cancelled when this composable leaves composition, which ends
    // anything still running on it.
    val coroutineScope = rememberCoroutineScope()

    // Earliest selectable date is one day before now
    val datePickerLauncher = rememberDatePickerLauncher(
        startDate = Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000)
    ) { date ->
        viewModel.onDateSelected(date)
    }

    // Keyed on Unit, so this runs once when the screen enters composition and reads isFromEditFlow
    // as it is at that moment. A later change to the flag does not send a second screen view.
    LaunchedEffect(Unit) {
        if (bookAnAppointmentState.isFromEditFlow) {
            AnalyticsHelper.sendScreenView(AnalyticsValues.Appointments.Screen.EditAppointment)
        } else {
            AnalyticsHelper.sendScreenView(AnalyticsValues.Appointments.Screen.CreateAppointment)
        }
    }

    // One-off results from the view model go through this handler rather than through state, so a
    // result is acted on when it is emitted instead of being re-rendered on every recomposition.
    ObserveAsEvents(flow = viewModel.events) { event ->
        when (event) {
            // The screen view is sent as soon as the sheet opens. The requested event and the back
            // navigation wait for the sheet's callback, so the user leaves the screen only from
            // that callback.
            BookAnAppointmentEvents.OnAppointmentBookingSuccess -> {
                AnalyticsHelper.sendScreenView(AnalyticsValues.Appointments.Screen.AppointementSentOk)
                coroutineScope.successfulCaseSentBottomSheet {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Appointments.Event.AppointmentRequestedOk)
                    onNavigation(BookAnAppointmentActions.OnNavigation.OnGoBackClick)
                }
            }
            // Booking and deletion failures both show the same generic error sheet, and the user
            // stays on the screen.
            BookAnAppointmentEvents.OnAppointmentBookingFailed ->
                coroutineScope.genericErrorBottomSheet()

            // A successful deletion goes to the requests screen rather than back, so the user is
            // not returned to the appointment that was just removed.
            BookAnAppointmentEvents.OnAppointmentDeletionSuccess ->
                onNavigation(BookAnAppointmentActions.OnNavigation.OnReturnToRequestsScreen)

            BookAnAppointmentEvents.OnAppointmentDeletionFailed ->
                coroutineScope.genericErrorBottomSheet()
        }
    }

    BookAnAppointmentScreen(
        state = bookAnAppointmentState,
        onInteraction = { action ->
            when (action) {

                // The sheet gives back a model type, and both its display name and its VIN are
                // stored, so the field shows the name while the VIN stays with the request.
                BookAnAppointmentActions.OnInteraction.OnChooseCarClick -> {
                    coroutineScope.chooseCarBottomSheet { modelType ->
                        viewModel.updateCarValue(modelType.modelTypeName, modelType.vin)
                    }
                }

                // The launcher's callback passes the picked date to viewModel.onDateSelected, and
                // the field then shows the state's formatted preferredDate.
                BookAnAppointmentActions.OnInteraction.OnChooseDateClick -> {
                    datePickerLauncher()
                }

                BookAnAppointmentActions.OnInteraction.OnChoosePreferredContactMethodClick -> {
                    // With no user loaded, the email falls back to "--" and the phone to "".
                    val userData = bookAnAppointmentState.user
                    val userEmail = userData?.email ?: "--"
                    val userPrefix = userData?.phonePrefix.orEmpty()
                    val userPhone = userData?.phone.orEmpty()
                    // The phone is shown only when both parts are present. For example, prefix
                    // "39" and phone "123" give "+39 123", while a blank prefix or a blank phone
                    // gives "".
                    val userPhoneWithPrefix =
                        if (userPrefix.isNotBlank() && userPhone.isNotBlank()) "+$userPrefix $userPhone"
                        else ""

                    coroutineScope.preferredContactMethodBottomSheet(
                        email = userEmail,
                        phoneNumber = userPhoneWithPrefix
                    ) { method ->
                        viewModel.updateContactMethod(method)
                    }
                }

                BookAnAppointmentActions.OnInteraction.OnChooseServiceClick -> {
                    // The sheet opens with the view model's current selection pre-ticked. It
                    // returns both the raw selection and a formatted string, and the string is
                    // what the services field displays.
                    coroutineScope.selectServicesBottomSheet(
                        preselectedServices = viewModel.selectedSubValues
                    ) { selectedServices, formatedServicesValue ->
                        viewModel.updateSelectedServices(selectedServices, formatedServicesValue)
                    }
                }

                is BookAnAppointmentActions.OnInteraction.OnDescriptionValueChange -> {
                    // Each keystroke goes to the view model, which owns the text. The field below
                    // only shows state.descriptionValue.
                    viewModel.updateDescriptionValue(action.newValue)
                }

                // The analytics event is sent before the call, so the tap is tracked whether or
                // not the request later succeeds. Edit mode saves the existing appointment, while
                // create mode sends a new request.
                BookAnAppointmentActions.OnInteraction.OnRequestAppointmentClick -> {
                    if (bookAnAppointmentState.isFromEditFlow) {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Appointments.Event.SaveAppointment)
                        viewModel.updateAppointment()
                    } else {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Appointments.Event.RequestAppointment)
                        viewModel.sendAppointmentRequest()
                    }
                }

                // Reached only when the dealer card is editable. In edit flow the card is given no
                // click handler.
                BookAnAppointmentActions.OnInteraction.OnSelectDealerClick -> {
                    // The dealer chooser returns the picked dealer here.
                    coroutineScope.dealerChooserSheet { dealer ->
                        viewModel.onDealerSelected(dealer)
                    }
                }

                // Tapping delete logs the event and the removal screen view right away. The
                // deletion itself runs only from the confirmation sheet's callback, so dismissing
                // the sheet leaves the appointment untouched.
                BookAnAppointmentActions.OnInteraction.OnDeleteAppointmentClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Appointments.Event.DeleteAppointment)
                    AnalyticsHelper.sendScreenView(AnalyticsValues.Appointments.Screen.RemoveAppointment)
                    coroutineScope.deleteAppointmentConfirmationBottomSheet {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Appointments.Event.ConfirmAppointmentDeletion)
                        viewModel.deleteAppointment()
                    }
                }

                // Attachments are handed straight to the view model. Nothing in this screen
                // displays them.
                BookAnAppointmentActions.OnInteraction.OnAddAttachmentClick -> {
                    viewModel.selectPhotosOrVideos()
                }
            }
        },
        onNavigation = onNavigation
    )
}

/**
 * Stateless layout: it reads only the given state and reports every tap through the two callbacks.
 * This is what lets the preview drive it with a fixed state and no-op lambdas.
 */
@Composable
private fun BookAnAppointmentScreen(
    state: BookAnAppointmentScreenState,
    onInteraction: (BookAnAppointmentActions.OnInteraction) -> Unit,
    onNavigation: (BookAnAppointmentActions.OnNavigation) -> Unit,
) {
    // The top bar shows the normal-case title, and the same translation key is repeated in upper
    // case as the page heading below.
    val screenTitle = if (state.isFromEditFlow) {
        TranslationProvider.translateString("edit_appointment_screen_title")
    } else {
        TranslationProvider.translateString("book_an_appointment_screen_title")
    }

    // Content padding is zero because every child applies its own p3 horizontal padding. Adding
    // scaffold padding would double it. In the sticky button, the delete label (dangerText) is null
    // outside the edit flow, and the delete button is disabled while deleting.
    PageScaffold(
        pageTitle = screenTitle,
        onBack = { onNavigation(BookAnAppointmentActions.OnNavigation.OnGoBackClick) },
        navbarEndIconType = ScaffoldNavbarIconType.CUSTOMER_CARE_ICON,
        padding = PaddingValues(0.dp),
        onContactCustomerCare = {
            onNavigation(BookAnAppointmentActions.OnNavigation.OnCustomerCareClick)
        },
        bottomStickyContent = {
            ModulButton(
                primaryEnabled = state.isRequestButtonEnabled,
                dangerEnabled = !state.isDeleting,
                primaryLoading = state.isLoading,
                icon = DesignSystemR.drawable.ic_delete,
                dangerText = if (state.isFromEditFlow)
                    TranslationProvider.translateString("edit_appointment_delete") else null,
                buttonText = if (state.isFromEditFlow)
                    TranslationProvider.translateString("edit_appointment_save")
                else TranslationProvider.translateString("request_appointment"),
                padding = PaddingValues(
                    start = Tokens.paddings.p3,
                    end = Tokens.paddings.p3,
                    top = Tokens.paddings.p3,
                    bottom = Tokens.paddings.p2
                ),
                onDangerClick = {
                    onInteraction(BookAnAppointmentActions.OnInteraction.OnDeleteAppointmentClick)
                },
                onButtonClick = {
                    onInteraction(BookAnAppointmentActions.OnInteraction.OnRequestAppointmentClick)
                }
            )
        }
    ) {
        // Vertical rhythm is built from spacers here because the scaffold is given zero content
        // padding.
        SpacerP4()
        Text(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            style = Tokens.typography.h5,
            text = if (state.isFromEditFlow) {
                // Kotlin's uppercase() is locale-invariant, so the heading's casing does not
                // depend on the device locale.
                TranslationProvider.translateString("edit_appointment_screen_title").uppercase()
            } else {
                TranslationProvider.translateString("book_an_appointment_screen_title").uppercase()
            },
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )
        SpacerP3()
        Text(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            style = Tokens.typography.body3.regular,
            text = if (state.isFromEditFlow) {
                TranslationProvider.translateString("edit_appointment_screen_subtitle")
            } else {
                TranslationProvider.translateString("book_an_appointment_screen_subtitle")
            },
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
        )
        SpacerP4()
        // orEmpty turns unset state fields into "", and the section's isEmpty checks on that text
        // decide which fields show the plus icon. The car selector is always shown from this
        // screen.
        PrimaryInfoSection(
            carValue = state.selectedCarModel.orEmpty(),
            serviceValue = state.selectedService.orEmpty(),
            preferredDateValue = state.preferredDate.orEmpty(),
            preferredContactMethodValue = state.preferredContactMethod.orEmpty(),
            showCarSelector = true,
            onChooseCarClick = {
                onInteraction(BookAnAppointmentActions.OnInteraction.OnChooseCarClick)
            },
            onChooseService = {
                onInteraction(BookAnAppointmentActions.OnInteraction.OnChooseServiceClick)
            },
            onChooseDate = {
                onInteraction(BookAnAppointmentActions.OnInteraction.OnChooseDateClick)
            },
            onChoosePreferredContactMethod = {
                onInteraction(BookAnAppointmentActions.OnInteraction.OnChoosePreferredContactMethodClick)
            }
        )
        SpacerP4()
        // Dealer editing is switched off in edit flow, so an existing appointment keeps its
        // dealer.
        OtherInformationSection(
            description = state.descriptionValue,
            selectedDealer = state.selectedDealer,
            isDealerEditable = !state.isFromEditFlow,
            onDescriptionChange = { newValue ->
                onInteraction(BookAnAppointmentActions.OnInteraction.OnDescriptionValueChange(newValue))
            },
            onSelectDealer = {
                onInteraction(BookAnAppointmentActions.OnInteraction.OnSelectDealerClick)
            }
        )
        // The extra bottom space keeps the last card clear of the sticky button area.
        SpacerP5()
    }
}

/**
 * Every field here is read-only and works as a button. Both a tap on the field and a tap on its
 * trailing icon call the same callback, which opens the matching picker in the root.
 */
@Composable
private fun PrimaryInfoSection(
    carValue: String,
    serviceValue: String,
    preferredDateValue: String,
    preferredContactMethodValue: String,
    showCarSelector: Boolean,
    onChooseCarClick: () -> Unit,
    onChooseService: () -> Unit,
    onChooseDate: () -> Unit,
    onChoosePreferredContactMethod: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
        horizontalAlignment = Alignment.Start,
    ) {
        // When false, the car field is left out entirely and the column closes up around the
        // remaining fields.
        if (showCarSelector) {
            // The plus icon appears only while no car is chosen. Once a value is set the icon
            // disappears and the field tap is the way to change it.
            LamboTextField(
                modifier = Modifier
                    .fillMaxWidth(),
                value = carValue,
                label = TranslationProvider.translateString("book_appointment_choose_car"),
                trailingIcon = if (carValue.isEmpty()) DesignSystemR.drawable.ic_plus else null,
                readOnly = true,
                onClick = onChooseCarClick,
                onTrailingIconClick = onChooseCarClick
            )
        }

        // Same rule as the car field: the plus icon shows only while the services text is empty.
        LamboTextField(
            modifier = Modifier
                .fillMaxWidth(),
            value = serviceValue,
            label = TranslationProvider.translateString("book_appointment_choose_services"),
            trailingIcon = if (serviceValue.isEmpty()) DesignSystemR.drawable.ic_plus else null,
            readOnly = true,
            onClick = onChooseService,
            onTrailingIconClick = onChooseService
        )

        // The calendar icon is always shown, and the validity hint appears only once a date has
        // been chosen.
        LamboTextField(
            modifier = Modifier
                .fillMaxWidth(),
            value = preferredDateValue,
            label = TranslationProvider.translateString("contact_me_bottom_sheet_choose_date"),
            supportingText = if (preferredDateValue.isNotEmpty())
                TranslationProvider.translateString("book_an_appointment_valid_date_msg") else null,
            trailingIcon = R.drawable.ic_calendar,
            readOnly = true,
            onClick = onChooseDate,
            onTrailingIconClick = onChooseDate
        )

        // No trailingIcon argument is given here, unlike the other fields.
        LamboTextField(
            modifier = Modifier
                .fillMaxWidth(),
            value = preferredContactMethodValue,
            label = TranslationProvider.translateString("booking_choose_contact_method_placeholder"),
            readOnly = true,
            onClick = { onChoosePreferredContactMethod() },
            onTrailingIconClick = onChoosePreferredContactMethod
        )

    }
}

/**
 * The free-text description and the dealer card. isDealerEditable controls the card's icon, click
 * handler and status together.
 */
@Composable
private fun OtherInformationSection(
    description: String,
    selectedDealer: DealerDetails?,
    isDealerEditable: Boolean = true,
    onDescriptionChange: (String) -> Unit,
    onSelectDealer: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
        horizontalAlignment = Alignment.Start,
    ) {
        // The section heading uses the same locale-invariant uppercase as the page heading.
        Text(
            text = TranslationProvider.translateString("book_appointment_other_info").uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )
        // The text is capped at 200 characters. The icon clears it by sending "" through the same
        // change callback, so clearing goes through the view model too.
        LamboTextArea(
            value = description,
            placeholder = TranslationProvider.translateString("occupation_notes_textfield_hint"),
            maxLength = 200,
            onIconClick = { onDescriptionChange("") },
            onValueChange = onDescriptionChange
        )

        // With no dealer chosen, the card shows placeholder title and description texts instead of
        // dealer data.
        LamboInputFieldBig(
            modifier = Modifier
                .fillMaxWidth(),
            theme = ComponentTheme.DARK,
            leadingIcon = R.drawable.ic_dealer_after_sale,
            label = selectedDealer?.name
                ?: TranslationProvider.translateString("send_request_no_dealer_card_title"),
            labelColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            subtitle = selectedDealer?.let {
                "${selectedDealer.address.orEmpty()}, ${selectedDealer.city.orEmpty()} ${selectedDealer.countryCode.orEmpty()}"
            } ?: TranslationProvider.translateString("send_request_no_dealer_card_desc"),
            trailingIcon = if (!isDealerEditable) {
                // Not editable: no trailing icon, regardless of whether a dealer is set.
                null
            } else if (selectedDealer != null) {
                // Editable with a dealer: the edit icon signals that it can be changed.
                R.drawable.ic_edit
            } else {
                // Editable without a dealer: the plus icon invites a first choice.
                DesignSystemR.drawable.ic_plus
            },
            onClick = if (isDealerEditable) onSelectDealer else null,
            status = if (!isDealerEditable && selectedDealer != null) {
                BigLamboInputFieldStatus.DISABLED
            } else {
                BigLamboInputFieldStatus.ACTIVE
            }
        )
    }
}

@Preview
@Composable
private fun BookAnAppointmentScreenPreview() {
    // The preview uses a fixed state and no-op callbacks. With no contact method or dealer chosen,
    // isRequestButtonEnabled is false and the button renders disabled.
    LamborghiniTheme(true) {
        // The state is remembered but never written, because the callbacks do nothing, so the
        // preview always renders this one snapshot.
        val simulatedState =
            remember {
                mutableStateOf(
                    BookAnAppointmentScreenState(
                        isLoading = false,
                        selectedCarModel = "Aventador - SC (P1971042474)",
                        selectedService = "Per_ESP, Per_GPS",
                        preferredDate = "30-06-2025",
                        descriptionValue = ""
                    )
                )
            }

        // Only the stateless screen is previewed, so no view model, Koin lookup or analytics call
        // is involved.
        BookAnAppointmentScreen(
            state = simulatedState.value,
            onInteraction = {},
            onNavigation = {}
        )
    }
}
