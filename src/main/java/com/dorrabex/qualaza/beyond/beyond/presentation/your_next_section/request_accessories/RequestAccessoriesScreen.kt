/*
 * Drives the accessories request form: the root composable connects a RequestAccessoriesViewModel
 * to a stateless screen, and the stateless screen only renders a RequestAccessoriesState and
 * reports user actions. On first composition the root starts prefilling car and dealer and logs a
 * screen view. It also turns one-off view model events into success or error bottom sheets. Each
 * interaction either opens a chooser sheet whose result is written back to the view model, or
 * calls the view model directly. The view model state is reset when the root leaves composition.
 * The send button unlocks only once car, dealer, contact method and at least one accessory are
 * set.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.event_timeline.CardFullImage
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.HeaderWithIcon
import com.dorrabex.qualaza.beyond.beyond.presentation.sheets.accessoriesChooserSheet
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.choose_car_bottom_sheet.chooseCarBottomSheet
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.choose_sales_person.salesPersonChooserSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser.dealerChooserSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.preferred_contact_method.preferredContactMethodSheet
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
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
import kotlinx.coroutines.launch

/**
 * Stateful entry point. It owns the coroutine scope used to show sheets, and it routes every
 * OnInteraction to a sheet or a view model call. OnNavigation is handed straight to the caller.
 */
@Composable
fun RequestAccessoriesScreenRoot(
    viewModel: RequestAccessoriesViewModel,
    onNavigation: (RequestAccessoriesActions.OnNavigation) -> Unit,
) {
    // Bottom sheets are launched from this scope, which is tied to this composable's lifetime, so
    // a sheet request made after the screen is disposed is not run.
    val scope = rememberCoroutineScope()
    // Because state is read through a delegate, the action lambda below reads the value current at
    // the moment of each click, not the value from when the lambda was built.
    val state by viewModel.uiState.collectAsState()

    // Runs once each time the root enters composition. The two child launches start prefillCar and
    // prefillDealer concurrently and return immediately, so the screen view is logged without
    // waiting for them. Leaving composition cancels both prefills.
    LaunchedEffect(Unit){
        launch { viewModel.prefillCar() }
        launch { viewModel.prefillDealer() }
        AnalyticsHelper.sendScreenView(
            AnalyticsValues.Accessories.Screen.RequestPage
        )
    }

    // resetState runs when the root leaves composition, so the view model does not keep this
    // visit's selections around for the next time the screen is shown.
    DisposableEffect(Unit) {
        onDispose { viewModel.resetState() }
    }

    // Handles one-shot events from the view model's channel. Success and failure are the only two
    // branches handled here, and each shows its own bottom sheet.
    ObserveAsEvents(viewModel.eventChannel) {
        when (it) {
            is RequestAccessoriesEvents.OnRequestSuccessful -> {
                // The RequestSent screen view is logged as soon as the success event arrives,
                // whether or not the user taps the sheet button.
                AnalyticsHelper.sendScreenView(
                    AnalyticsValues.Accessories.Screen.RequestSent
                )

                // Shows the success sheet. The RequestSent analytics event and navigation to
                // OnGoToSuccessfulRequest happen only when the user taps its first button.
                scope.successBottomSheet(
                    title = TranslationProvider.translateString("lcvts_activation_request_sent_title").uppercase(),
                    subtitle = TranslationProvider.translateString("beyond_we_have_register_request"),
                    firstButtonText = TranslationProvider
                        .translateString("remote_alert_modal_top_button_title")
                        .uppercase(),
                    onFirstButtonClick = {
                        AnalyticsHelper.sendEvent(
                            AnalyticsValues.Accessories.Event.RequestSent
                        )
                        onNavigation(RequestAccessoriesActions.OnNavigation.OnGoToSuccessfulRequest)
                    },
                )
            }

            is RequestAccessoriesEvents.OnRequestFailed -> {
                // On failure only a generic error sheet is shown, with an empty callback. The form
                // state is left as it is, so the user can press send again.
                scope.genericErrorBottomSheet {}
            }
        }
    }

    // Maps each OnInteraction to its handler. The when lists each handled interaction type
    // explicitly.
    RequestAccessoriesScreen(state, onNavigation) { action ->
        when (action) {
            is RequestAccessoriesActions.OnInteraction.OnAccessoriesSelected -> {
                // If either cta or opportunityCTA is null, the chooser receives an empty list
                // instead of failing.
                val accessories =  state.cta?.opportunityCTA?.accessories ?: emptyList()
                // The current selection is passed in so the sheet can show what is already picked.
                // The sheet's result replaces it through onAccessoriesSelected.
                scope.accessoriesChooserSheet(
                    accessoriesList = accessories,
                    accessoriesSelected = state.accessoriesSelected,
                    onAccessoriesSelected = { selectedAccessories ->
                        viewModel.onAccessoriesSelected(selectedAccessories)
                    }
                )
            }

            is RequestAccessoriesActions.OnInteraction.OnAddedTexts -> {
                // Called on every change in the note text area, so the view model receives each
                // edit, not just a final value.
                viewModel.onNoteAdded(action.text)
            }

            is RequestAccessoriesActions.OnInteraction.OnSelectDealer -> {
                // Only the dealer picked in the sheet reaches the view model. The sheet does not
                // receive the currently selected dealer.
                scope.dealerChooserSheet(
                    onDealerSelected = { dealer ->
                        viewModel.onDealerSelected(dealer)
                    },
                )
            }

            is RequestAccessoriesActions.OnInteraction.OnSelectPreferredContactMethod -> {
                // The chosen contact method is stored through onContactMethodSelected, and the
                // screen shows its value field.
                scope.preferredContactMethodSheet(
                    onSelected = {
                        viewModel.onContactMethodSelected(it)
                    },
                )
            }

            is RequestAccessoriesActions.OnInteraction.OnSendRequest -> {
                // SendToDealer is logged on every tap, before the request is made and whatever its
                // outcome.
                AnalyticsHelper.sendEvent(
                    AnalyticsValues.Accessories.Event.SendToDealer
                )

                // Starts the request. Its result comes back later as OnRequestSuccessful or
                // OnRequestFailed through eventChannel.
                viewModel.onRequestAccessories()
            }

            is RequestAccessoriesActions.OnInteraction.OnChooseCarClick -> {
                // A null or empty car list shows a no-results error sheet instead of the chooser.
                // Its second button navigates to contact and help.
                if(state.cars.isNullOrEmpty()) {
                    scope.errorBottomSheet(
                        title = TranslationProvider
                            .translateString("manuals_search_no_results_title")
                            .uppercase(),
                        subtitle = TranslationProvider.translateString("lambo_search_no_results_subtitle"),
                        firstButtonText = TranslationProvider
                            .translateString("remote_alert_modal_top_button_title"),
                        secondButtonText = TranslationProvider.
                        translateString("contact_support"),
                        onSecondButtonClick = {
                            onNavigation(RequestAccessoriesActions.OnNavigation.OnContactAndHelp)
                        },
                    )
                } else {
                    // Picking a car stores its model name and VIN. A null name or a null VIN
                    // becomes "", and an empty carModel keeps the send button disabled.
                    scope.chooseCarBottomSheet(
                        prefilledList = state.cars,
                    ) { modelData ->
                        viewModel.updateCarValue(
                            carModel = modelData.modelTypeName.orEmpty(),
                            vin = modelData.vin ?: ""
                        )
                    }
                }
            }

            is RequestAccessoriesActions.OnInteraction.OnSalePersonClick -> {
                // Passes "" as the dealer id when no dealer, or no dealer id, is set. The sales
                // person field that triggers this is only shown once selectedDealer is non-null.
                scope.salesPersonChooserSheet(
                    currentSelectedDealerId = state.selectedDealer?.id ?: "",
                    onSalesPersonSelected = { person ->
                        viewModel.onSalesPersonSelected(person)
                    },
                )
            }
        }
    }
}

/**
 * Stateless form. It reads only the state it is given and reports clicks through onInteraction and
 * onNavigation, which makes it usable from the preview.
 */
@Composable
fun RequestAccessoriesScreen(
    state: RequestAccessoriesState,
    onNavigation: (RequestAccessoriesActions.OnNavigation) -> Unit,
    onInteraction: (RequestAccessoriesActions.OnInteraction) -> Unit,
) {
    // True when rendered in a preview, and used to swap the remote header image for a local
    // drawable.
    val isPreview = LocalInspectionMode.current
    // The theme is always light. Every color, field default and component below is built from this
    // one value.
    val theme = ComponentTheme.LIGHT

    // Tapping outside a focused field clears its focus.
    ClearFocusOnTapOutside {
        // imePadding shrinks the column when the keyboard is shown, keeping the bottom action bar
        // above it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Tokens.colorSchemeThemed(theme).onSurface.base11)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            /*** HEADER WITH GO BACK BUTTON ***/
            HeaderWithIcon(
                theme = theme,
                title = TranslationProvider.translateString("send_to_dealer_screen_title"),
                isIconVisible = true,
                icon = R.drawable.ic_contact_customer_care,
                onIconClick = {
                    onNavigation(RequestAccessoriesActions.OnNavigation.OnContactAndHelp)
                },
                onBack = {
                    onNavigation(RequestAccessoriesActions.OnNavigation.GoBack)
                },
            )

            // weight(1f) gives the scrolling area all height left after the header and action bar,
            // so only the form scrolls and the action bar stays pinned at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                /*** HEADER IMAGE ***/
                CardFullImage(
                    painter = when {
                        // In a preview the header uses a local drawable. Otherwise state.image is
                        // loaded through Coil's async painter.
                        isPreview -> painterResource(id = R.drawable.demo_background)
                        else -> rememberAsyncImagePainter(state.image)
                    },
                    title = state.title.orEmpty().uppercase(),
                    subtitle = state.subtitle?.uppercase(),
                    textPadding = PaddingValues(
                        horizontal = Tokens.paddings.p2,
                        vertical = Tokens.paddings.p4
                    ),
                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                )

                // Fixed gap between the header image and the form fields.
                SpacerP3()

                // Form fields share the p3 horizontal padding and are spaced p2 apart. This column
                // ends with the Spacer16 below.
                Column(
                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                    verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Section title, shown uppercased.
                    Text(
                        text = TranslationProvider
                            .translateString("request_accessories_title")
                            .uppercase(),
                        color = Tokens.colorSchemeThemed(theme).typography.label2,
                        style = Tokens.typography.h6,
                    )

                    /*** INFORMATION TEXT ***/
                    Text(
                        text = TranslationProvider.translateString("beyond_fill_fields"),
                        color = Tokens.colorSchemeThemed(theme).typography.text1,
                        style = Tokens.typography.body3.regular
                    )

                    /*** YOUR CAR FIELD ***/
                    LamboTextField(
                        colors = LamboTextFieldDefault(theme).colors(),
                        value = state.carModel,
                        modifier = Modifier.fillMaxWidth(),
                        label = TranslationProvider.translateString("send_request_choose_car"),
                        readOnly = true,
                        onClick = {
                            onInteraction(RequestAccessoriesActions.OnInteraction.OnChooseCarClick)
                        },
                        trailingIcon = if (state.carModel.isEmpty()) com.dorrabex.lamborghini_design_system.R.drawable.ic_plus else null,
                        onTrailingIconClick = {
                            onInteraction(RequestAccessoriesActions.OnInteraction.OnChooseCarClick)
                        },
                    )

                    /*** SELECTED DEALER TEXT FIELD ***/
                    LamboInputFieldBig(
                        theme = theme,
                        onClick = {
                            onInteraction(RequestAccessoriesActions.OnInteraction.OnSelectDealer)
                        },
                        label = state.selectedDealer?.name,
                        labelColor = Tokens.colorSchemeThemed(theme).typography.label2,
                        subtitle = state.selectedDealer?.address,
                        leadingIcon = R.drawable.ic_dealer_after_sale,
                        trailingIcon = if (!state.selectedDealer?.name.isNullOrEmpty()) {
                            // The dealer icon switches to edit once the dealer has a non-empty
                            // name. For example, a dealer named "" still shows the plus icon.
                            R.drawable.ic_edit
                        } else {
                            R.drawable.ic_plus
                        },
                    )

                    /*** YOUR SELECTED SALES PERSON ***/
                    if(state.selectedDealer != null) {
                        // Only shown after a dealer is chosen. The value is always "", and the
                        // field's label shows the chosen person's name, or a prompt when none is
                        // chosen.
                        LamboTextField(
                            colors = LamboTextFieldDefault(theme).colors(),
                            value = "",
                            label = state.selectedSalesPerson?.name ?: TranslationProvider.translateString("send_to_dealer_sales_person_btn_title")  ,
                            readOnly = true,
                            onClick = {
                                onInteraction(RequestAccessoriesActions.OnInteraction.OnSalePersonClick)
                            },
                            trailingIcon = if (!state.selectedSalesPerson?.name.isNullOrEmpty()) {
                                // The edit icon is shown once a sales person with a non-empty name
                                // is chosen. Otherwise the plus icon is shown.
                                R.drawable.ic_edit
                            } else {
                                R.drawable.ic_plus
                            },
                            onTrailingIconClick = {
                                onInteraction(RequestAccessoriesActions.OnInteraction.OnSalePersonClick)
                            },
                        )
                    }


                    /*** SELECTED ACCESSORIES ***/
                    LamboTextField(
                        colors = LamboTextFieldDefault(theme).colors(),
                        value = state.accessoriesSelected?.mapNotNull { it.accessoryName }?.joinToString(
                            ", "
                        ) ?: "",
                        label = TranslationProvider.translateString("beyond_chose_sales_accessories"),
                        readOnly = true,
                        onClick = {
                            onInteraction(RequestAccessoriesActions.OnInteraction.OnAccessoriesSelected)
                        },
                        trailingIcon = if (state.accessoriesSelected?.mapNotNull { it.accessoryName }
                                ?.joinToString(", ")
                                .isNullOrEmpty()
                        ) R.drawable.ic_plus else null,
                        onTrailingIconClick = {
                            onInteraction(RequestAccessoriesActions.OnInteraction.OnAccessoriesSelected)
                        },
                    )

                    /*** PREFERRED CONTACT METHOD ***/
                    LamboTextField(
                        colors = LamboTextFieldDefault(theme).colors(),
                        value = state.selectedPreferredContactMethod?.value ?: "",
                        label = TranslationProvider.translateString("choose_contact_method_placeholder"),
                        readOnly = true,
                        onClick = {
                            onInteraction(RequestAccessoriesActions.OnInteraction.OnSelectPreferredContactMethod)
                        },
                        trailingIcon = R.drawable.ic_chevron_down,
                        onTrailingIconClick = {
                            onInteraction(RequestAccessoriesActions.OnInteraction.OnSelectPreferredContactMethod)
                        },
                    )

                    /*** NOTE FIELD ***/
                    LamboTextArea(
                        theme = theme,
                        value = state.note.orEmpty(),
                        placeholder = TranslationProvider.translateString("booking_note_placeholder").capitalize(),
                        maxLength = 200,
                        onValueChange = { input ->
                            onInteraction(RequestAccessoriesActions.OnInteraction.OnAddedTexts(input))
                        }
                    )

                    // Leaves space below the note field at the end of the scrolling content.
                    Spacer16()
                }
            }

            // All four conditions must hold. For example, a dealer with id "12", any contact
            // method, carModel "Urus" and one accessory gives true. An empty accessory list fails
            // isNotEmpty, and a null list makes the comparison null == true, which is false. The
            // sales person and the note are not required.
            val isSendRequestEnabled =
                state.selectedDealer?.id != null &&
                        state.selectedPreferredContactMethod != null &&
                        state.carModel.isNotEmpty() &&
                        state.accessoriesSelected?.isNotEmpty() == true

            // enabled and isLoading are passed separately. While loading, the button's enabled
            // flag still follows isSendRequestEnabled.
            LamboBottomActionBar(
                modifier = Modifier,
                theme = theme,
                primaryText = TranslationProvider.translateString("send_to_dealer"),
                enabled = isSendRequestEnabled,
                isLoading = state.isLoading,
                primaryOnClick = {
                    onInteraction(RequestAccessoriesActions.OnInteraction.OnSendRequest)
                },
            )
        }
    }
}

/**
 * Preview of the stateless screen with no-op callbacks.
 */
@Preview(showBackground = true)
@Composable
fun RequestAccessoriesScreenPreview() {
    // Only title, subtitle and isLoading are set, so every other field takes its default. Because
    // inspection mode is on here, the header shows the local demo drawable.
    RequestAccessoriesScreen(
        state = RequestAccessoriesState(
            title = "Exclusive Accessories",
            subtitle = "Huracan Sterato",
            isLoading = false,
        ),
        onNavigation = {},
        onInteraction = {},
    )
}
