/*
 * Renders the support request form and links it to SendRequestViewModel, whether the user is
 * sending a new request or reopening a case. SendRequestScreenRoot collects the view model state
 * and reacts to its one-off events with success or error bottom sheets. It maps each user
 * interaction either to a view model call or to a bottom sheet whose selection callback feeds the
 * chosen value back into the view model. SendRequestScreen holds no state of its own: it draws
 * everything from SendRequestScreenState and reports clicks upward as OnInteraction or
 * OnNavigation actions. When supportCaseDataForReopen is present, the titles change and a
 * read-only summary of the parent case replaces the type, topic and car pickers. Attachment rows
 * are addressed by their list index, which is used both for removal and for the preview.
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequestType
import com.dorrabex.qualaza.contact_and_help.presentation.actions.SendRequestActions
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.choose_car_bottom_sheet.chooseCarBottomSheet
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.preferred_contact_method_bottom_sheet.preferredContactMethodBottomSheet
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_topic_bottom_sheet.selectTopicBottomSheet
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_typology_bottom_sheet.selectTypologyBottomSheet
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.successful_case_sent_bottom_sheet.successfulCaseSentBottomSheet
import com.dorrabex.qualaza.contact_and_help.presentation.events.SendRequestEvents
import com.dorrabex.qualaza.contact_and_help.presentation.states.SendRequestScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.SendRequestViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser.dealerChooserSheet
import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP7
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.small.LamboInputFieldSmall
import com.dorrabex.lamborghini_design_system.components.complex_components.modul.ModulButton
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.scaffold.ScaffoldNavbarIconType
import com.dorrabex.lamborghini_design_system.components.selections.LamboCheckboxLabeled
import com.dorrabex.lamborghini_design_system.components.text_area.LamboTextArea
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.file_selection.FileType
import com.dorrabex.lamborghini_design_system.file_selection.RichFile
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel
import com.dorrabex.lamborghini_design_system.R as DesignSystemR

/**
 * Stateful entry point that resolves the view model through Koin by default and routes every
 * OnInteraction action from the stateless screen, while passing OnNavigation actions straight
 * through to the caller.
 */
@Composable
fun SendRequestScreenRoot(
    viewModel: SendRequestViewModel = koinViewModel(),
    onNavigation: (SendRequestActions.OnNavigation) -> Unit
) {
    // The State object is kept, not its value, so lambdas that run later, such as the contact
    // method sheet callback, read state.value at click time rather than a stale copy from an
    // earlier composition.
    val state = viewModel.sendRequestState.collectAsStateWithLifecycle()
    // Every bottom sheet is launched on this scope; it is bound to the composition and is
    // cancelled when the screen leaves it.
    val scope = rememberCoroutineScope()

    // One-off events from the view model. On success, the confirmation sheet receives a callback
    // that logs the success analytics event and then navigates to the details of the case, using
    // the caseId carried by the event.
    ObserveAsEvents(viewModel.events) {
        when (it) {
            is SendRequestEvents.OnRequestSentSuccessfully -> {
                scope.successfulCaseSentBottomSheet {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Request.Event.RequestSentOk)
                    onNavigation(SendRequestActions.OnNavigation.OnGoToSupportCaseDetails(it.caseId))
                }
            }

            is SendRequestEvents.OnSendRequestFailed -> {
                // A failed send shows only the generic error sheet; the form state is left as it
                // was, so the user can press send again.
                scope.genericErrorBottomSheet()
            }
        }
    }

    // Keyed on Unit, so the screen-view event is sent once each time the screen enters composition
    // and is not repeated on recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Request.Screen.CreateRequest)
    }

    SendRequestScreen(
        state = state.value,
        onInteraction = { action ->
            when (action) {
                SendRequestActions.OnInteraction.OnAddAttachmentClick -> {
                    viewModel.selectPhotosOrVideos()
                }

                is SendRequestActions.OnInteraction.OnRemoveAttachmentClick -> {
                    // The index is the position of the row in state.selectedFiles, as produced by
                    // forEachIndexed in AttachmentsSection.
                    viewModel.removeAttachment(action.index)
                }

                SendRequestActions.OnInteraction.OnChangeSelectedDealerClick -> {
                    // The dealer picked in the chooser sheet is handed to the view model, which
                    // then updates selectedDealer in state.
                    scope.dealerChooserSheet { viewModel.onDealerSelected(it) }
                }

                SendRequestActions.OnInteraction.OnCheckboxClick -> {
                    viewModel.handleCheckboxClick()
                }

                SendRequestActions.OnInteraction.OnClearCarClick -> {
                    // Clearing sets both the displayed name and the VIN to empty strings; an empty
                    // carValue is what makes the car field show the plus icon again.
                    viewModel.updateCarValue("", "")
                }

                SendRequestActions.OnInteraction.OnChooseCarClick -> {
                    scope.chooseCarBottomSheet {
                        // A car without a model type name is shown as "--", but its VIN is still
                        // passed on.
                        viewModel.updateCarValue(it.modelTypeName ?: "--", it.vin)
                    }
                }

                SendRequestActions.OnInteraction.OnChooseTypeClick -> {
                    scope.selectTypologyBottomSheet { viewModel.updateTypeValue(it) }
                }

                is SendRequestActions.OnInteraction.OnDescriptionValueChange -> {
                    viewModel.updateDescriptionValue(action.value)
                }

                // The sheet receives the display email and phone. The email falls back to "--".
                // The phone is built only when both the prefix and the number are non-blank; for
                // example, prefix "39" and phone "1234" give "+39 1234". If either part is
                // missing, an empty string is passed instead.
                SendRequestActions.OnInteraction.OnSelectPreferredContactMethodClick  -> {
                    scope.preferredContactMethodBottomSheet(
                        state.value.user?.email ?: "--",
                        if (state.value.user?.phonePrefix.isNullOrBlank() || state.value.user?.phone.isNullOrBlank()) ""
                        else "+${state.value.user?.phonePrefix} ${state.value.user?.phone}"
                    ) {
                        viewModel.updateContactMethod(it)
                    }
                }

                SendRequestActions.OnInteraction.OnSelectTopicClick -> {
                    scope.selectTopicBottomSheet { viewModel.updateTopicValue(it) }
                }

                // The analytics event is logged before the send starts, so it is recorded even
                // when the request later fails.
                SendRequestActions.OnInteraction.OnSentRequestClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Request.Event.SendRequest)
                    viewModel.onSendRequestClick()
                }
            }
        },
        onNavigation = onNavigation
    )

}

/**
 * Stateless form layout: each value comes from state and each user action is turned into a
 * SendRequestActions object, which keeps the screen usable in the preview with no-op callbacks.
 */
@Composable
private fun SendRequestScreen(
    state: SendRequestScreenState,
    onInteraction: (SendRequestActions.OnInteraction) -> Unit,
    onNavigation: (SendRequestActions.OnNavigation) -> Unit
) {

    // Any non-null supportCaseDataForReopen switches the page title to the reopen text; otherwise
    // the send-request title is used.
    PageScaffold(
        pageTitle = state.supportCaseDataForReopen?.let { translateString("support_case_details_reopen_ticket") }
            ?: translateString("send_request_screen_title"),
        navbarEndIconType = ScaffoldNavbarIconType.CUSTOMER_CARE_ICON,
        padding = PaddingValues(0.dp),
        onBack = { onNavigation(SendRequestActions.OnNavigation.OnGoBackClick) },
        onContactCustomerCare = { onNavigation(SendRequestActions.OnNavigation.OnGoToCustomerCare) },
        bottomStickyContent = {
            ModulButton(
                primaryLoading = state.isLoading,
                primaryEnabled = state.isButtonEnabled,
                buttonText = translateString("send_request_button_text"),
                padding = PaddingValues(
                    start = Tokens.paddings.p3,
                    top = Tokens.paddings.p3,
                    end = Tokens.paddings.p3,
                    bottom = Tokens.paddings.p2
                ),
                onButtonClick = { onInteraction(SendRequestActions.OnInteraction.OnSentRequestClick) }
            )
        }
    ) {
        SpacerP4()

        // The heading follows the same reopen rule as the page title but uses its own reopen key,
        // uppercased.
        Text(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            text =
                if (state.supportCaseDataForReopen != null) translateString("reopen_case_screen_title").uppercase()
                else translateString("send_request_screen_title").uppercase(),
            style = Tokens.typography.h5,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )

        SpacerP3()

        Text(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            text = if (state.supportCaseDataForReopen != null) translateString("reopen_case_screen_desc")
            else translateString("send_request_screen_desc"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
        )

        SpacerP4()

        // In reopen mode the parent case's type, topic and VIN are shown read-only, with a null
        // topic or VIN displayed as "--". A new request instead gets the editable pickers.
        if (state.supportCaseDataForReopen != null)
            ParentCaseInfoSection(
                state.supportCaseDataForReopen.type,
                state.supportCaseDataForReopen.topic ?: "--",
                state.supportCaseDataForReopen.vin ?: "--"
            )
        else ClickableInfoSection(
            typeValue = state.typeValue,
            topicValue = state.topicValue,
            carValue = state.carValue,
            onChooseTypeClick = {
                onInteraction(SendRequestActions.OnInteraction.OnChooseTypeClick)
            },
            onSelectTopicClick = {
                onInteraction(SendRequestActions.OnInteraction.OnSelectTopicClick)
            },
            onClearCar = {
                onInteraction(SendRequestActions.OnInteraction.OnClearCarClick)
            },
            onChooseCarClick = {
                onInteraction(SendRequestActions.OnInteraction.OnChooseCarClick)
            },
        )

        SpacerP4()

        // The arguments are positional and must follow CompleteReportSection's parameter order.
        // The third lambda clears the description by sending a value change with an empty string,
        // rather than using a separate action.
        CompleteReportSection(
            state.descriptionValue,
            state.preferredContactMethodValue,
            state.selectedDealer,
            { onInteraction(SendRequestActions.OnInteraction.OnDescriptionValueChange(it)) },
            { onInteraction(SendRequestActions.OnInteraction.OnSelectPreferredContactMethodClick) },
            { onInteraction(SendRequestActions.OnInteraction.OnDescriptionValueChange("")) },
            { onInteraction(SendRequestActions.OnInteraction.OnChangeSelectedDealerClick) }
        )

        SpacerP4()

        // Also positional: the add, remove-by-index and preview callbacks, in AttachmentsSection's
        // parameter order.
        AttachmentsSection(
            state.selectedFiles,
            { onInteraction(SendRequestActions.OnInteraction.OnAddAttachmentClick) },
            { onInteraction(SendRequestActions.OnInteraction.OnRemoveAttachmentClick(it)) },
            { onNavigation(SendRequestActions.OnNavigation.OnGoToPhotoPreviewScreen(it)) }
        )

        SpacerP7()

        // Checked state is read only from state; a click asks the view model to toggle it, so the
        // box changes only after the state updates.
        LamboCheckboxLabeled(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            text = translateString("send_request_checkbox_label"),
            checked = state.isCheckboxChecked,
            onClick = { onInteraction(SendRequestActions.OnInteraction.OnCheckboxClick) }
        )

        SpacerP4()

    }
}

/**
 * Read-only summary of the case being reopened; the type is shown through its tagText.
 */
@Composable
private fun ParentCaseInfoSection(
    type: DisplayableRequestType,
    topic: String,
    vin: String
) {
    Column(
        modifier = Modifier
            .padding(horizontal = Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
        horizontalAlignment = Alignment.Start,
    ) {

        ListItemText(
            modifier = Modifier.fillMaxWidth(),
            title = translateString("send_request_choose_type"),
            value = type.tagText
        )

        ListItemText(
            modifier = Modifier.fillMaxWidth(),
            title = translateString("send_request_select_topic"),
            value = topic
        )

        ListItemText(
            modifier = Modifier.fillMaxWidth(),
            title = translateString("vin"),
            value = vin
        )

    }
}

/**
 * Three read-only fields that act as buttons and open pickers; their values are filled in only
 * through the view model after a sheet returns a selection.
 */
@Composable
private fun ClickableInfoSection(
    typeValue: String,
    topicValue: String,
    carValue: String,
    onChooseTypeClick: () -> Unit,
    onSelectTopicClick: () -> Unit,
    onClearCar: () -> Unit,
    onChooseCarClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
        horizontalAlignment = Alignment.Start,
    ) {
        // A plus icon is shown only while no type is chosen; both the field body and the icon open
        // the typology sheet.
        LamboTextField(
            modifier = Modifier.fillMaxWidth(),
            value = typeValue,
            label = translateString("send_request_choose_type"),
            readOnly = true,
            trailingIcon = if (typeValue.isEmpty()) DesignSystemR.drawable.ic_plus else null,
            onClick = { onChooseTypeClick() },
            onTrailingIconClick = { onChooseTypeClick() },
        )
        LamboTextField(
            modifier = Modifier.fillMaxWidth(),
            value = topicValue,
            label = translateString("send_request_select_topic"),
            readOnly = true,
            trailingIcon = if (topicValue.isEmpty()) DesignSystemR.drawable.ic_plus else null,
            onClick = { onSelectTopicClick() },
            onTrailingIconClick = { onSelectTopicClick() },
        )

        // The car field is optional and its trailing icon has two modes. When empty, it shows a
        // plus and opens the car chooser; when filled, it shows a close icon and clears the car.
        // Tapping the field body always opens the chooser.
        LamboTextField(
            modifier = Modifier.fillMaxWidth(),
            value = carValue,
            label = translateString("send_request_choose_car_optional"),
            readOnly = true,
            trailingIcon = if (carValue.isEmpty())  DesignSystemR.drawable.ic_plus else R.drawable.ic_close,
            onClick = { onChooseCarClick() },
            onTrailingIconClick = { if (carValue.isEmpty()) onChooseCarClick() else onClearCar() },
        )
    }
}

/**
 * Groups the free-text description, the preferred contact method and the dealer card under a
 * single heading.
 */
@Composable
private fun CompleteReportSection(
    description: String,
    contactMethod: String,
    details: DealerDetails?,
    onDescriptionValueChange: (String) -> Unit,
    onSelectPreferredContactMethodClick: () -> Unit,
    onClearTextClick: () -> Unit,
    onChangeSelectedDealerClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = translateString("send_request_complete_report").uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )

        // A limit of 200 is passed to the text area, and its icon click clears the description
        // through onClearTextClick.
        LamboTextArea(
            value = description,
            maxLength = 200,
            label = translateString("send_request_text_area_placeholder"),
            onIconClick = { onClearTextClick() },
            onValueChange = onDescriptionValueChange
        )

        // Read-only field showing the chosen contact method; choosing a method happens only
        // through the bottom sheet.
        LamboTextField(
            modifier = Modifier.fillMaxWidth(),
            value = contactMethod,
            label = translateString("send_request_preferred_contact_method"),
            readOnly = true,
            onClick = { onSelectPreferredContactMethodClick() }
        )

        // With a dealer set, the subtitle is built as "address, city countryCode", with any null
        // part replaced by an empty string. For example, a null address, city "Rome" and code "IT"
        // give ", Rome IT". Without a dealer, placeholder texts and a plus icon are shown in place
        // of the edit icon.
        LamboInputFieldBig(
            modifier = Modifier.fillMaxWidth(),
            theme = ComponentTheme.DARK,
            label = details?.name ?: translateString("send_request_no_dealer_card_title"),
            subtitle = if (details != null) (details.address ?: "") + ", " +
                    (details.city ?: "") + " " + (details.countryCode ?: "") else translateString("send_request_no_dealer_card_desc"),
            leadingIcon = R.drawable.ic_dealer_after_sale,
            trailingIcon = if (details != null) R.drawable.ic_edit else DesignSystemR.drawable.ic_plus,
            leadingIconTint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            onClick = { onChangeSelectedDealerClick() }
        )
    }
}

/**
 * Public section that lists the selected files and an add entry; each row reports its own index
 * for removal or preview.
 */
@Composable
fun AttachmentsSection(
    files: List<RichFile>,
    onAddAttachmentClick: () -> Unit,
    onRemoveAttachmentClick: (Int) -> Unit,
    onImageClick: (PhotoDetailsForPreview) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = translateString("send_request_attachments").uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )


        // The size shown is base64Size divided by 1000 with integer division, so 2500 displays as
        // 2 followed by the translated unit. PDF rows get no leading image.
        files.forEachIndexed { index, file ->
            LamboQuickActionsList(
                modifier = Modifier.fillMaxWidth(),
                title = buildAttachmentTitle(file.fileName, file.extension),
                subtitle = "${file.base64Size / 1000} ${translateString("file_size_kb")}",
                leadingImage = if (file.type == FileType.PDF) null else file.uri,
                trailingIcon = R.drawable.ic_arrow_next,
                onDismiss = { onRemoveAttachmentClick(index) },
                onClick = {
                    onImageClick(
                        PhotoDetailsForPreview(
                            index = index,
                            base64Images = files.map { it.base64 }
                        )
                    )
                }
            )
        }

        // The add entry always stays below the list, even when no files are selected.
        LamboInputFieldSmall(
            modifier = Modifier.fillMaxWidth(),
            title = translateString("send_request_add_attachments"),
            leadingIcon = DesignSystemR.drawable.ic_insurance_certificate,
            trailingIcon = DesignSystemR.drawable.ic_plus,
            onClick = { onAddAttachmentClick() }
        )

    }
}

// Appends the extension to the name unless the name already ends with it.
private fun buildAttachmentTitle(fileName: String?, extension: String?): String {
    // A null or whitespace-only name becomes an empty string.
    val cleanName = fileName?.trim().orEmpty()
    // All leading dots are removed, so ".pdf", "..pdf" and "pdf" all become "pdf".
    val cleanExtension = extension?.trim().orEmpty().trimStart('.')

    // With neither a name nor an extension, the placeholder "--" is shown.
    if (cleanName.isBlank() && cleanExtension.isBlank()) return "--"
    if (cleanExtension.isBlank()) return cleanName

    // A blank name with an extension yields just the extension, for example "pdf".
    return if (cleanName.isBlank()) {
        cleanExtension
    } else if (cleanName.endsWith(".$cleanExtension", ignoreCase = true)) {
        cleanName
    } else {
        "$cleanName.$cleanExtension"
    }
}

/**
 * Preview of the new-request layout with empty picker values; the remaining state fields use
 * SendRequestScreenState's defaults.
 */
@Preview()
@Composable
private fun SendRequestScreenPreview() {
    LamborghiniTheme(true) {
        SendRequestScreen(
            state = SendRequestScreenState(
                supportCaseDataForReopen = null,
                typeValue = "",
                topicValue = "",
                carValue = "",
                preferredContactMethodValue = ""
            ),
            onInteraction = {},
            onNavigation = {}
        )
    }
}
