/*
 * Renders the detail page of one support case from a single SupportCaseDetailsScreenState and
 * sends every user action back out through callbacks. The root composable gets the view model and
 * a media downloader from Koin and collects state while the lifecycle is active. It shows a
 * generic error sheet on fetch-error events, logs one screen view, and turns interactions into
 * view-model calls, bottom sheets or downloads. The stateless screen composable chooses which
 * sections appear from the case status, the visibility flags and the loading flags. Private
 * helpers build attachment titles and file names, and String extensions sort attachment types by
 * their suffix.
 */
package com.dorrabex.qualaza.contact_and_help.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequestType
import com.dorrabex.qualaza.contact_and_help.presentation.actions.SupportCaseDetailsActions
import com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.contact_me_bottom_sheet.contactMeBottomSheet
import com.dorrabex.qualaza.contact_and_help.presentation.events.SupportCaseDetailsEvents
import com.dorrabex.qualaza.contact_and_help.presentation.models.SupportCaseDataForReopen
import com.dorrabex.qualaza.contact_and_help.presentation.states.SupportCaseDetailsScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.SupportCaseDetailsViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardAccordion
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.small.LamboInputFieldSmall
import com.dorrabex.lamborghini_design_system.components.complex_components.modul.ModulButton
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.notification.LamboNotificationInfo
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.scaffold.ScaffoldNavbarIconType
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import java.util.Locale
import java.util.UUID

/**
 * Stateful entry point, and the only place here that touches the view model. Navigation callbacks
 * are passed straight through to the caller, while interactions are resolved locally against the
 * current state.
 */
@Composable
fun SupportCaseDetailsScreenRoot(
    model: SupportCaseDetailsViewModel = koinViewModel(),
    onNavigation: (SupportCaseDetailsActions.OnNavigation) -> Unit
) {
    // The scope is bound to this composition, so bottom sheets and downloads launched from it are
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Collection pauses while the lifecycle is below STARTED. Delegating with by means the click
    // lambdas below read the state as of the latest recomposition, not a stale copy.
    val supportCaseDetailsState by model.supportCaseDetailsState.collectAsStateWithLifecycle()
    val mediaDownloaderUtils: MediaDownloaderUtils = koinInject()

    // One-shot events are handled apart from state, so an error sheet is not shown again on
    // recomposition. The fetch error is the only event branch.
    ObserveAsEvents(model.events) { events ->
        when (events) {
            SupportCaseDetailsEvents.OnFetchSupportCaseDetailsError -> {
                coroutineScope.genericErrorBottomSheet()
            }
        }
    }

    // Keyed on Unit, so it runs once each time the root enters composition and not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Request.Screen.ViewRequest)
    }

    SupportCaseDetailsScreen(
        supportCaseDetailsState = supportCaseDetailsState,
        onOpenPdfAttachment = { url, title ->
            coroutineScope.launch {
                // The download is launched in the scope so the click handler returns at once. The
                // URL comes first and the display title last.
                downloadSupportCaseAttachment(url, mediaDownloaderUtils, title)
            }
        },
        onInteraction = { interactions ->
            when (interactions) {
                // Reads the case at click time. Before the details load, caseId becomes an empty
                // string rather than null, and the existing recall timeslot is passed along with
                // it.
                SupportCaseDetailsActions.OnInteraction.OnContactMeClick -> {
                    coroutineScope.contactMeBottomSheet(
                        caseId = supportCaseDetailsState.detailedSupportCase?.caseId.orEmpty(),
                        completeTimeslot = supportCaseDetailsState.scheduledRecallTimeslot
                    )
                }

                SupportCaseDetailsActions.OnInteraction.OnAddPhotoOrVideo -> {
                    // Picking photos or videos is left entirely to the view model.
                    model.selectPhotosOrVideos()
                }

                is SupportCaseDetailsActions.OnInteraction.OnDeleteAttachment -> {
                    // The ids arrive from the attachment row's dismiss handler, which only emits
                    // when the attachment id is not blank.
                    model.deleteAttach(
                        caseId = interactions.caseId,
                        attachId = interactions.attachId
                    )
                }
            }
        },
        onNavigation = onNavigation
    )
}


/**
 * Stateless: it reads only the given state and reports clicks through the three callbacks, so it
 * can be driven by any state instance.
 */
@Composable
private fun SupportCaseDetailsScreen(
    supportCaseDetailsState: SupportCaseDetailsScreenState,
    onOpenPdfAttachment: (String, String) -> Unit,
    onInteraction: (SupportCaseDetailsActions.OnInteraction) -> Unit,
    onNavigation: (SupportCaseDetailsActions.OnNavigation) -> Unit
) {
    // These flags gate the contact button, the recall notice, the timeline and the attachments
    // section independently of the case status.
    val visibility = supportCaseDetailsState.detailsVisibility
    // The topic prefers the loaded case's topic, then the page title, then an empty string. Before
    // the details arrive, the page title is used for the headline.
    val topic = supportCaseDetailsState.detailedSupportCase?.topic ?: supportCaseDetailsState.pageTitle.orEmpty()

    // The mapped title is reused for both the navbar and the headline, and the mapped tag feeds
    // the first tag in the header row.
    val mappedRequestUi = CHMapper.mapRequestUi(
        rawTitle = topic,
        defaultTag = supportCaseDetailsState.detailedSupportCase?.type?.tagText,
        isOpportunityRequest = supportCaseDetailsState.isOpportunityRequest,
        defaultTitle = topic.uppercase(),
    )

    // Back and the customer-care icon map directly to navigation actions. The sticky footer holds
    // the contact or reopen button.
    PageScaffold(
        pageTitle = mappedRequestUi.title,
        navbarEndIconType = ScaffoldNavbarIconType.CUSTOMER_CARE_ICON,
        padding = PaddingValues(top = Tokens.paddings.p4),
        onBack = {
            onNavigation(SupportCaseDetailsActions.OnNavigation.GoBack)
        },
        onContactCustomerCare = {
            onNavigation(SupportCaseDetailsActions.OnNavigation.GoToCustomerCare)
        },
        bottomStickyContent = {
            if (visibility.showContactMe &&
                supportCaseDetailsState.detailedSupportCase?.status != RequestStatus.IN_PROGRESS &&
                supportCaseDetailsState.detailedSupportCase?.status != null &&
                supportCaseDetailsState.detailedSupportCase.type != DisplayableRequestType.REMOVE
            ) {
                // Shown only when contact is visible, the status is known and not IN_PROGRESS, and
                // the type is not REMOVE. The non-null status check also lets detailedSupportCase
                // be used without safe calls inside this block.
                ModulButton(
                    primaryEnabled = when (supportCaseDetailsState.detailedSupportCase.status) {
                        // For SENT, the button is enabled only when getRecalled is exactly false,
                        // so a null value also disables it. Every other status that reaches here
                        // keeps it enabled.
                        RequestStatus.SENT -> supportCaseDetailsState.detailedSupportCase.getRecalled == false
                        else -> true
                    },
                    padding = PaddingValues(
                        start = Tokens.paddings.p3,
                        top = Tokens.paddings.p3,
                        end = Tokens.paddings.p3,
                        bottom = Tokens.paddings.p2
                    ),
                    buttonText = when (supportCaseDetailsState.detailedSupportCase.status) {
                        // SENT shows the contact-me label and COMPLETED the reopen label. Any
                        // other status gets empty text, and its click falls into the Unit branch
                        // below.
                        RequestStatus.SENT -> TranslationProvider.translateString("support_case_details_contact_me")
                        RequestStatus.COMPLETED -> TranslationProvider.translateString("support_case_details_reopen_ticket")
                        else -> ""
                    },
                    onButtonClick = {
                        when (supportCaseDetailsState.detailedSupportCase.status) {
                            // Routed through onInteraction so the root opens the contact-me sheet
                            // with the current case id and timeslot.
                            RequestStatus.SENT -> onInteraction(SupportCaseDetailsActions.OnInteraction.OnContactMeClick)
                            // Reopening hands the case id (empty when null), type, topic, VIN and
                            // contact method to navigation, so the next screen can prefill the
                            // request.
                            RequestStatus.COMPLETED -> onNavigation(
                                SupportCaseDetailsActions.OnNavigation.OnReopenTicketClick(
                                    SupportCaseDataForReopen(
                                        supportCaseDetailsState.detailedSupportCase.caseId.orEmpty(),
                                        supportCaseDetailsState.detailedSupportCase.type,
                                        supportCaseDetailsState.detailedSupportCase.topic,
                                        supportCaseDetailsState.detailedSupportCase.vin,
                                        supportCaseDetailsState.detailedSupportCase.contactMethod
                                    )
                                )
                            )
                            else -> Unit
                        }
                    }
                )
            }
        },
    ) {
        // Header row: the mapped request tag and then the status tag, spaced by p1 and vertically
        // centred.
        Row(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        ) {
            LamboTagBig(
                text = mappedRequestUi.tag,
                theme = ComponentTheme.LIGHT
            )
            // The status draws its own tag. Nothing is drawn here until the status is known.
            supportCaseDetailsState.detailedSupportCase?.status?.Tag(ComponentTheme.LIGHT)
        }
        SpacerP5()
        // The headline repeats the mapped title under the tags, in dark-theme label colour.
        Text(
            text = mappedRequestUi.title,
            style = Tokens.typography.h5,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
        )
        // The recall notice needs contact to be visible, getRecalled to be exactly true and the
        // case not to be COMPLETED. Otherwise only a small spacer is emitted, so the vehicle block
        // keeps its offset.
        if (visibility.showContactMe && supportCaseDetailsState.detailedSupportCase?.getRecalled == true && supportCaseDetailsState.detailedSupportCase?.status != RequestStatus.COMPLETED) {
            SpacerP5()
            // The three placeholders in the translated text are replaced in turn, and each missing
            // value becomes "--". For example, a time range ("10:00", "10:30") fills start_time
            // with 10:00 and end_time with 10:30. Tapping the notice reopens the contact-me sheet
            // so the slot can be changed.
            LamboNotificationInfo(
                theme = ComponentTheme.LIGHT,
                title = TranslationProvider.translateString("support_case_details_recall_card_title"),
                description = TranslationProvider.translateString(
                    "successful_timeslot_booking_bottom_sheet_desc"
                )
                    .replace(
                        oldValue = "*(date)*",
                        newValue = supportCaseDetailsState.dateAndMonthFromTimeslot ?: "--"
                    )
                    .replace(
                        oldValue = "*(start_time)*",
                        newValue = (supportCaseDetailsState.timesFromTimeRange?.first ?: "--")
                    )
                    .replace(
                        oldValue = "*(end_time)*",
                        newValue = (supportCaseDetailsState.timesFromTimeRange?.second ?: "--")
                    ),
                actionIcon = R.drawable.ic_edit,
                icon = R.drawable.ic_support,
                onClick = { onInteraction(SupportCaseDetailsActions.OnInteraction.OnContactMeClick) },
                modifier = Modifier.fillMaxWidth().padding(horizontal = Tokens.paddings.p3)
            )
            SpacerP5()
        } else SpacerP1()

        // True only for a non-null, non-blank case image. It decides the orientation below.
        val hasVehicleImage = !supportCaseDetailsState.vehicleImage.isNullOrBlank()
        // The elvis operator falls back only on null, so a blank vehicleImage is passed as it is
        // rather than replaced by the fallback image.
        val vehicleImageUrl = supportCaseDetailsState.vehicleImage ?: supportCaseDetailsState.vehicleFallbackImage
        // The ring colour prefers the state's vehicleColorHex and then the case's colorHex. For
        // example, a null vehicleImage with a non-blank fallback gives the lateral orientation,
        // and a real image gives three-quarters.
        VehicleWithRingDisplay(
            vehicleImageSrc = vehicleImageUrl,
            ringColor = supportCaseDetailsState.vehicleColorHex ?: supportCaseDetailsState.detailedSupportCase?.colorHex,
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            carModel = supportCaseDetailsState.carModel,
            // Lateral orientation is used only when the fallback image is shown
            vehicleOrientation = if (!hasVehicleImage && !vehicleImageUrl.isNullOrBlank()) {
                VehicleOrientation.LATERAL_POINTING_LEFT
            } else {
                VehicleOrientation.THREE_QUARTERS_POINTING_LEFT
            },
        )
        SpacerP2()
        // Vehicle info waits for loading to finish. The VIN row needs a non-empty VIN, but the
        // trailing spacer is added whenever the block is shown.
        if (supportCaseDetailsState.showVehicleInfo && !supportCaseDetailsState.isLoading) {
            if (!supportCaseDetailsState.detailedSupportCase?.vin.isNullOrEmpty()) {
                ListItemText(
                    title = TranslationProvider.translateString("").uppercase(),
                    value = supportCaseDetailsState.detailedSupportCase?.vin ?: "--",
                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                )
            }
            SpacerP5()
        }
        // The resolution section is shown for completed cases that are not opportunity requests.
        // Opportunity requests skip it even when completed.
        if (supportCaseDetailsState.detailedSupportCase?.status == RequestStatus.COMPLETED && supportCaseDetailsState.isOpportunityRequest.not()) {
            Text(
                text = TranslationProvider
                    .translateString("support_case_details_resolution")
                    .uppercase(),
                style = Tokens.typography.h6,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            )
            SpacerP3()
            // The status value is a fixed translated "resolved" message, not data from the case.
            ListItemText(
                title = TranslationProvider.translateString("support_case_details_status"),
                value = TranslationProvider.translateString("support_case_details_resolved_case_msg"),
                modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
            )
            // ifBlank turns a whitespace-only solution into null, so the row and its spacer are
            // hidden.
            val solution = supportCaseDetailsState.detailedSupportCase?.solution?.ifBlank { null }
            if (solution != null) {
                SpacerP3()
                ListItemText(
                    title = TranslationProvider.translateString("send_request_text_area_placeholder"),
                    value = solution,
                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                )
            }
            SpacerP5()
        }
        // Loading layout: one big placeholder, then three small ones separated by spacers,
        // standing in for the timeline and summary.
        if (supportCaseDetailsState.isLoading) {
            LamboShimmerBig(modifier = Modifier.padding(horizontal = Tokens.paddings.p3))
            SpacerP5()
            repeat(times = 2) {
                LamboShimmerSmall(modifier = Modifier.padding(horizontal = Tokens.paddings.p3))
                SpacerP3()
            }
            LamboShimmerSmall(modifier = Modifier.padding(horizontal = Tokens.paddings.p3))
        } else {
            // The timeline card is always shown expanded, and only when its flag is on and there
            // is at least one item.
            if (visibility.showTimeline && supportCaseDetailsState.timeLineItems.isNotEmpty()) {
                LamboCardAccordion(
                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                    isExpanded = true,
                    title = TranslationProvider.translateString("support_case_details_timeline_card_title"),
                    size = WidgetSize.L,
                    expandedItemsData = supportCaseDetailsState.timeLineItems
                )
                SpacerP5()
            }
            // Blank values are normalised to null so they count as absent in hasAnyInfoSummary and
            // hide their rows.
            val summaryMessage = supportCaseDetailsState.detailedSupportCase?.message?.ifBlank { null }
            val preferredContactMethod = supportCaseDetailsState.displayableContactMethod?.ifBlank { null }

            // The ISO yyyy_MM_dd string is parsed and then reformatted as dd_MMMM_yyyy. A null at
            // either step leaves the value null and hides the row.
            val displayableOwnershipStartDate = supportCaseDetailsState.detailedSupportCase?.ownershipStartDate
                ?.let { isoDate -> DateUtils.parse(isoDate, DatePattern.yyyy_MM_dd) }
                ?.let { date -> DateUtils.format(date, DatePattern.dd_MMMM_yyyy) }

            val displayableOwnershipEndDate = supportCaseDetailsState.detailedSupportCase?.ownershipEndDate
                ?.let { isoDate -> DateUtils.parse(isoDate, DatePattern.yyyy_MM_dd) }
                ?.let { date -> DateUtils.format(date, DatePattern.dd_MMMM_yyyy) }

            // In the takeIf condition, && binds tighter than ||, so "opportunity request with
            // ADD_MY_LAMBO type" is one alternative and the topic check is the other. A label that
            // passes is then dropped if blank, and otherwise converted with toCamelCase.
            val displayableOpportunityModelTypeLabel = supportCaseDetailsState.detailedSupportCase?.modelTypeLabel
                ?.takeIf { supportCaseDetailsState.isOpportunityRequest && supportCaseDetailsState.detailedSupportCase?.type == DisplayableRequestType.ADD_MY_LAMBO || topic.contains("", true) }
                ?.takeIf { it.isNotBlank() }
                ?.let(String::toCamelCase)

            // Blank accessory names are treated as absent.
            val accessoryName = supportCaseDetailsState.detailedSupportCase?.accessoryName?.takeIf { it.isNotBlank() }
            // The section header is drawn only if at least one of these rows will render, so an
            // empty summary leaves no orphan title.
            val hasAnyInfoSummary = listOfNotNull(
                summaryMessage,
                preferredContactMethod,
                displayableOwnershipStartDate,
                displayableOwnershipEndDate,
                accessoryName,
                displayableOpportunityModelTypeLabel
            ).isNotEmpty()

            if (hasAnyInfoSummary) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = TranslationProvider.translateString("support_case_details_info_summary").uppercase(),
                        style = Tokens.typography.h6,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                        modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                    )
                    // Rows appear in a fixed order: model, message, start date, end date,
                    // accessory, contact method.
                    if (displayableOpportunityModelTypeLabel != null) {
                        ListItemText(
                            title = TranslationProvider.translateString("model"),
                            value = displayableOpportunityModelTypeLabel,
                            modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                        )
                    }
                    if (summaryMessage != null) {
                        ListItemText(
                            title = if (supportCaseDetailsState.isOpportunityRequest) {
                                TranslationProvider.translateString("note")
                            } else {
                                TranslationProvider.translateString("send_request_text_area_placeholder")
                            },
                            value = summaryMessage,
                            modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                        )
                    }
                    if (displayableOwnershipStartDate != null) {
                        ListItemText(
                            title = TranslationProvider.translateString("from"),
                            value = displayableOwnershipStartDate,
                            modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                        )
                    }
                    if (displayableOwnershipEndDate != null) {
                        ListItemText(
                            title = TranslationProvider.translateString(""),
                            value = displayableOwnershipEndDate,
                            modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                        )
                    }
                    if (accessoryName != null) {
                        ListItemText(
                            title = TranslationProvider.translateString("accessory"),
                            value = accessoryName,
                            modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                        )
                    }
                    if (preferredContactMethod != null) {
                        ListItemText(
                            title = TranslationProvider.translateString("send_request_contact_method"),
                            value = preferredContactMethod,
                            modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                        )
                    }
                }
            }

            // The gap depends only on whether a dealer exists, even for non-opportunity requests
            // where the dealer card below is not drawn.
            if (supportCaseDetailsState.dealer != null) SpacerP3() else SpacerP5()

            // The dealer card appears only for opportunity requests that carry a dealer.
            if (supportCaseDetailsState.isOpportunityRequest && supportCaseDetailsState.dealer != null) {
                LamboInputFieldBig(
                    label = supportCaseDetailsState.dealer.name,
                    labelColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    value = supportCaseDetailsState.dealer.address.orEmpty().ifEmpty {
                        listOfNotNull(
                            supportCaseDetailsState.dealer.city?.takeIf { it.isNotBlank() },
                            supportCaseDetailsState.dealer.countryCode?.takeIf { it.isNotBlank() }
                        ).joinToString(", ").ifEmpty { "" }
                    },
                    leadingIcon = R.drawable.ic_dealer,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Tokens.paddings.p3)
                )
                SpacerP5()
            }
        }
        // The attachments section has its own visibility flag and is independent of the main
        // loading branch above.
        if (visibility.showAttachments) {
            // Either loading flag shows three small placeholders, because attachment URLs may
            // still be resolving after the case has loaded.
            if (supportCaseDetailsState.isLoading || supportCaseDetailsState.areImagesLoading) {
                repeat(times = 2) {
                    LamboShimmerSmall(modifier = Modifier.padding(horizontal = Tokens.paddings.p3))
                    Spacer16()
                }
                LamboShimmerSmall(modifier = Modifier.padding(horizontal = Tokens.paddings.p3))
            } else {
                // Each attachment is matched to its resolved image entry by id equal to
                // contentVersionId, and the first match wins. With no match, the URL-dependent
                // parts below fall back.
                supportCaseDetailsState.detailedSupportCase?.attachments?.forEachIndexed { index, attachment ->
                    val attachmentReference = supportCaseDetailsState.attachmentsImagesList.firstOrNull { it.id == attachment.contentVersionId }
                    val attachmentId = attachment.contentVersionId.orEmpty()
                    // Completed cases get no dismiss handler (null), so their attachments cannot
                    // be swiped away.
                    val allowDelete = supportCaseDetailsState.detailedSupportCase?.status != RequestStatus.COMPLETED
                    // The row shows a spinner while its id is in deletingAttachmentIds. A blank id
                    // can never be marked as deleting.
                    val isDeleting = attachmentId.isNotBlank() && supportCaseDetailsState.deletingAttachmentIds.contains(attachmentId)
                    // Adds the type as an extension when the title lacks it, so the row reads like
                    // a file name.
                    val title = buildAttachmentTitle(title = attachment.title, type = attachment.type)

                    LamboQuickActionsList(
                        title = title,
                        style = Tokens.typography.body2.bold,
                        subtitle = attachment.type?.let {
                            // Non-PDF attachments show their resolved URL as a subtitle when a
                            // reference exists. PDFs never get a subtitle.
                            if (!it.isPdf() && attachmentReference != null) attachmentReference.attachURL else null
                        },
                        trailingIcon = R.drawable.ic_arrow_next,
                        isLoading = isDeleting,
                        onDismiss = if (allowDelete) {
                            {
                                // Attachments without an id cannot be deleted, because the server
                                // call needs one.
                                if (attachmentId.isBlank().not()) {
                                    onInteraction.invoke(
                                        SupportCaseDetailsActions.OnInteraction.OnDeleteAttachment(
                                            caseId = supportCaseDetailsState.detailedSupportCase?.caseId.orEmpty(),
                                            attachId = attachmentId
                                        )
                                    )
                                }
                            }
                        } else null,
                        modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                    ) {
                        // A PDF tap starts a download with a built file name. Nothing happens when
                        // the resolved URL is missing.
                        if (attachment.type?.isPdf() == true) {
                            attachmentReference?.attachURL?.let { url ->
                                onOpenPdfAttachment(
                                    /* url = */ url,
                                    /* fileName = */ buildAttachmentFileName(
                                        title = attachment.title,
                                        type = attachment.type
                                    )
                                )
                            }
                        } else if (supportCaseDetailsState.attachmentsImagesList.isNotEmpty()) {
                            // Previews need at least one resolved entry. The image check runs
                            // first, so a type matching both the image and video suffixes opens as
                            // an image.
                            when {
                                // Opens a one-item gallery at index 0. A missing reference gives
                                // an empty URL rather than skipping navigation.
                                attachment.type?.isImage() == true -> {
                                    onNavigation.invoke(
                                        SupportCaseDetailsActions.OnNavigation.GoToImagePreview(
                                            photoPreviewData = PhotoDetailsForPreview(
                                                index = 0,
                                                images = listOf(attachmentReference?.attachURL.orEmpty())
                                            )
                                        )
                                    )
                                }

                                // Videos are passed through videoUrls, and the URL may be null
                                // here when no reference matched.
                                attachment.type?.isVideo() == true -> {
                                    onNavigation.invoke(
                                        SupportCaseDetailsActions.OnNavigation.GoToImagePreview(
                                            photoPreviewData = PhotoDetailsForPreview(
                                                index = 0,
                                                videoUrls = listOf(attachmentReference?.attachURL)
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // Spacers go only between rows, never after the last attachment.
                    if (index != supportCaseDetailsState.detailedSupportCase.attachments.lastIndex) SpacerP2()
                }
                // One trailing gap is added when there is at least one attachment, separating the
                // list from the add field.
                supportCaseDetailsState.detailedSupportCase?.attachments?.size?.let { size ->
                    if (size > 0) SpacerP3()
                }
                // New attachments can be added to any case that is not COMPLETED, matching the
                // rule that blocks deletion.
                if (supportCaseDetailsState.detailedSupportCase?.status != RequestStatus.COMPLETED) {
                    LamboInputFieldSmall(
                        title = TranslationProvider.translateString("send_request_add_attachments"),
                        leadingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_insurance_certificate,
                        trailingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_plus,
                        onClick = { onInteraction.invoke(SupportCaseDetailsActions.OnInteraction.OnAddPhotoOrVideo) },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = Tokens.paddings.p3)
                    )
                }
            }
        }
        // The bottom spacer keeps the last section clear of the sticky footer.
        SpacerP5()
    }
}

/**
 * Both inputs are trimmed. When both are present, ".type" is appended unless the title already
 * ends with it, ignoring case. For example, title "Invoice" with type "pdf" gives "Invoice.pdf",
 * while "Invoice.PDF" with type "pdf" stays unchanged.
 */
private fun buildAttachmentTitle(title: String?, type: String?): String {
    val normalizedTitle = title.orEmpty().trim()
    val normalizedType = type.orEmpty().trim().trimStart(*charArrayOf())

    if (normalizedTitle.isBlank().not() && normalizedType.isBlank().not()) {
        val titleLower = normalizedTitle.lowercase(Locale.ROOT)
        val typeLower = normalizedType.lowercase(Locale.ROOT)
        // Both sides are lowercased with Locale.ROOT so the suffix comparison does not depend on
        // the device locale's casing rules.
        return if (titleLower.endsWith(".$typeLower")) normalizedTitle else "$normalizedTitle.$normalizedType"
    }

    // With only one part present, that part is returned. With neither, the result is the "--"
    // placeholder, which buildAttachmentFileName checks for.
    return normalizedTitle.ifBlank { normalizedType.ifBlank { "--" } }
}

/**
 * The type defaults to "pdf" when blank, because this is only used for PDF downloads. For example,
 * title "Report" with a null type gives "Report.pdf".
 */
private fun buildAttachmentFileName(title: String?, type: String?): String {
    val resolvedType = type.orEmpty().trim().trimStart(*charArrayOf()).ifBlank { "pdf" }
    val displayTitle = buildAttachmentTitle(title = title, type = resolvedType)
    val baseName = displayTitle.takeUnless { it == "--" }

    // When the built title is the "--" placeholder, a random UUID name with the resolved extension
    // is used instead, so the saved file never has the placeholder as its name.
    return baseName ?: "attachment_${UUID.randomUUID()}.$resolvedType"
}

/**
 * The string is lowercased with Locale.ROOT and checked by suffix, so "PNG", "photo.jpg" and
 * "image/jpeg" all match the listed image endings.
 */
fun String.isImage() =
    lowercase(Locale.ROOT).run {
        endsWith("jpeg") ||
                endsWith("jpg") ||
                endsWith("png") ||
                endsWith("heic") ||
                endsWith("heif") ||
                endsWith("")
    }

/**
 * Uses the same lowercase suffix test as isImage. For example, "clip.MKV" matches the mkv ending
 * and "movie.avi" matches avi.
 */
fun String.isVideo() =
    lowercase(Locale.ROOT).run {
        endsWith("") ||
                endsWith("") ||
                endsWith("") ||
                endsWith("") ||
                endsWith("avi") ||
                endsWith("mkv") ||
                endsWith("")
    }

/**
 * A lowercase suffix test, so both "application/pdf" and "FILE.PDF" count as PDF.
 */
fun String.isPdf() =
    lowercase(Locale.ROOT).run { endsWith("pdf") }

@Preview
@Composable
private fun SupportCaseDetailsScreenPreview() {
    LamborghiniTheme(darkTheme = true) {
    }
}
