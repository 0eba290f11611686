/*
 * Builds the event-booking form: a stateful root binds a BookEventViewModel to a stateless layout,
 * and the layout reports what the user does back as BookEventActions. The root collects the view
 * model's state and asks it to prefill a dealer on first composition. It routes each interaction
 * either straight to a view model method or through a bottom sheet whose selection callback then
 * calls the view model. One-shot results come from the view model's event channel: a failure opens
 * a generic error sheet and a success navigates to the confirmation. The layout only reads
 * BookEventState, so sending is possible once both a dealer id and a contact method are present.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.book_event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_services_bottom_sheet.selectServicesBottomSheet
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser.dealerChooserSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.preferred_contact_method.preferredContactMethodSheet
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.text_area.LamboTextArea
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope

/**
 * Stateful entry point. With shouldApplyOnDispose set to false, values already entered in the view
 * model are kept when this screen leaves composition, because resetState is then skipped.
 */
@Composable
fun BookEventScreenRoot(
    shouldApplyOnDispose: Boolean = true,
    showChooseService: Boolean = false,
    viewModel: BookEventViewModel,
    onNavigation: (BookEventActions.OnNavigation) -> Unit
) {

    // State is kept as a State holder rather than unwrapped here, so the OnSendRequest handler
    // reads state.value at click time and sees the current flow, not a value captured when the
    // lambda was built.
    val state = viewModel.state.collectAsState()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so prefillDealer runs once each time this root enters composition, not on
    // every recomposition.
    LaunchedEffect(key1 = Unit){
        viewModel.prefillDealer()
    }

    // The effect does nothing on entry. Only its onDispose matters, and that runs when this root
    // leaves composition.
    DisposableEffect(key1 = Unit,
        effect = {
            onDispose {
                if (shouldApplyOnDispose)
                    viewModel.resetState()
            }
        })

    // Unlike state, each event is handled once. The outcome of onBookEvent arrives here rather
    // than through state.
    ObserveAsEvents(
        flow = viewModel.eventChannel,
        onEvent = { event ->
            when (event) {

                // The error sheet is launched from coroutineScope, the scope remembered by this
                // root composable.
                BookEventEvents.OnRequestFailed -> {
                    coroutineScope.genericErrorBottomSheet()
                }

                BookEventEvents.OnRequestSuccessful -> {
                    onNavigation(BookEventActions.OnNavigation.OnGoToSuccessfulBook)
                }
            }
        }
    )

    BookEventScreen(
        showChooseService = showChooseService,
        onNavigation = onNavigation,
        onAction = { action ->
            when (action) {

                // The analytics event is sent only when flow is exactly "events". The booking
                // request itself is sent for any flow.
                BookEventActions.OnInteraction.OnSendRequest -> {
                    if (state.value.flow == "events")
                        AnalyticsHelper.sendEvent(
                            event = AnalyticsValues.Events.Event.BookingSendToDealer
                        )

                    viewModel.onBookEvent()
                }

                is BookEventActions.OnInteraction.OnSelectDealer -> {
                    // The chosen dealer is not returned here. It reaches the view model later
                    // through onDealerSelected, which updates state and recomposes the form.
                    coroutineScope.dealerChooserSheet(
                        false,
                        true,
                        false,
                        onDealerSelected = { dealerDetails ->
                            viewModel.onDealerSelected(dealerDetails)
                        }
                    )
                }

                is BookEventActions.OnInteraction.OnSelectPreferredContactMethod -> {
                    // As with the dealer sheet, the choice reaches the view model only through the
                    // onSelected callback.
                    coroutineScope.preferredContactMethodSheet(
                        onSelected = { contactMethod ->
                            viewModel.onContactMethodSelected(contactMethod)
                        }
                    )
                }

                is BookEventActions.OnInteraction.OnAddedTexts -> {
                    // Both typing and the clear icon arrive here. Clearing sends an empty string
                    // rather than null.
                    viewModel.onNoteAdded(action.text)
                }
            }
        },
        state = state.value
    )
}

/**
 * Stateless layout: it only reads state and emits actions or navigation, which lets the preview
 * render it with a plain BookEventState.
 */
@Composable
fun BookEventScreen(
    showChooseService: Boolean = false,
    onNavigation: (BookEventActions.OnNavigation) -> Unit,
    onAction: (BookEventActions.OnInteraction) -> Unit,
    state: BookEventState,
){
    // Keyed on Unit, so the screen view is logged once per entry, using the flow present at first
    // composition. A later change of flow does not log it again.
    LaunchedEffect(Unit) {
        if(state.flow == "events") {
            AnalyticsHelper.sendScreenView(
                screen = AnalyticsValues.Events.Screen.SendToDealer
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // True under tooling preview, where a network image painter would not load, so a bundled
        // drawable is drawn instead.
        val isPreviewMode = LocalInspectionMode.current
        val coroutineScope = rememberCoroutineScope()

        // The trailing lambda is the back action; the header icon opens contact and help.
        HeaderWithIcon(
            title = TranslationProvider.translateString("booking_navBar_label"),
            isIconVisible = true,
            theme = ComponentTheme.LIGHT,
            icon = R.drawable.ic_contact_customer_care,
            onIconClick = {
                onNavigation(BookEventActions.OnNavigation.OnContactAndHelp)
            }
        ) {
            onNavigation(BookEventActions.OnNavigation.GoBack)
        }

        // A null URL and an empty URL both skip the card and its spacer. A null title is shown as
        // an empty string.
        if (state.imageUrl?.isNotEmpty() == true) {
            SpacerP1()
            CardFullImage(
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                painter = if (isPreviewMode) painterResource(id = R.drawable.demo_background) else rememberAsyncImagePainter(model = state.imageUrl),
                title = state.title ?: "",
                subtitle = state.description

            )
        }

        SpacerP3()
        // weight(1f) gives the form the height left over, which keeps the bottom action bar at the
        // bottom of the outer column.
        Column (
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = TranslationProvider.translateString("booking_title").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h6
            )
            Text(
                text = TranslationProvider.translateString("beyond_fill_fields"),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                style = Tokens.typography.body3.regular
            )
            // With no dealer name the field shows a plus icon, and once a named dealer is set it
            // shows an edit icon. Either way a tap opens the dealer chooser.
            LamboInputFieldBig(
                label = state.selectedDealer?.name,
                labelColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                theme = ComponentTheme.LIGHT,
                subtitle = state.selectedDealer?.address,
                leadingIcon = R.drawable.ic_dealer_after_sale,
                trailingIcon = if (!state.selectedDealer?.name.isNullOrEmpty()) R.drawable.ic_edit else R.drawable.ic_plus,
                onClick = {
                    onAction(BookEventActions.OnInteraction.OnSelectDealer)
                }
            )
            // Read-only: the value changes only through the contact method sheet, opened by
            // tapping the field or its icon. With no method chosen it shows an empty string under
            // the label.
            LamboTextField(
                value = state.selectedPreferredContactMethod?.value ?: "",
                label = TranslationProvider.translateString(key = "choose_contact_method_placeholder"),
                trailingIcon = R.drawable.ic_plus,
                readOnly = true,
                onClick = {
                    onAction(BookEventActions.OnInteraction.OnSelectPreferredContactMethod)
                },
                onTrailingIconClick = {
                    onAction(BookEventActions.OnInteraction.OnSelectPreferredContactMethod)
                },
                colors = LamboTextFieldDefault(theme = ComponentTheme.LIGHT).colors()
            )

            // The text area caps the note at 200 characters. The close icon clears the note
            // through the same action as typing, by sending an empty string.
            LamboTextArea(
                theme = ComponentTheme.LIGHT,
                placeholder = TranslationProvider.translateString(key = "booking_note_placeholder").capitalize(),
                maxLength = 200,
                value = state.note ?: "",
                icon = R.drawable.ic_close,
                onIconClick = {
                    onAction(BookEventActions.OnInteraction.OnAddedTexts(""))
                },
                onValueChange = {
                    onAction(BookEventActions.OnInteraction.OnAddedTexts(it))
                    }
            )

            Spacer16()
        }

        // Enabled only when the selected dealer has a non-null id and a contact method is chosen;
        // the note is optional. The loading indicator follows state.isLoading.
        LamboBottomActionBar(
            modifier = Modifier,
            theme = ComponentTheme.LIGHT,
            enabled = state.selectedDealer?.id != null && state.selectedPreferredContactMethod != null,
            primaryText = TranslationProvider.translateString("booking_button_title").capitalize(),
            isLoading = state.isLoading,
            primaryOnClick = {
                onAction(BookEventActions.OnInteraction.OnSendRequest)
            }
        )
    }
}

private fun onChooseService(coroutineScope: CoroutineScope) {
    coroutineScope.selectServicesBottomSheet(preselectedServices = emptyList()) { list, formatedString ->
    }
}

/**
 * The callbacks do nothing, so taps in the preview have no effect.
 */
@Composable
@Preview
fun BookEventScreenPreview() {
    // The default empty state shows no image card.
    BookEventScreen(
        state = BookEventState(),
        onNavigation = {},
        onAction = {}
    )
}
