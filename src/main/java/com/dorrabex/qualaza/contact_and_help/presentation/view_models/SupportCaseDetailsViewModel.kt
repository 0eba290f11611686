/*
 * Loads one support case or sales opportunity, chosen by navigation arguments, and builds the
 * screen state from it: case details, a contact line, a dated timeline, vehicle images, dealer and
 * attachment previews. Init sets the loading flag and picks a loader by the isOpportunityRequest
 * flag. Each loader ends with stopLoading on both success and error paths. Attachments have their
 * own image-loading flag: once case data is in state, each attachment URL is fetched in parallel
 * and the case's attachment list is trimmed to those that resolved. One-off errors go out through
 * a channel, and deleting or uploading attachments rewrites the same state flow.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.view_models

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCase
import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCaseTimelineRecallItemType
import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.contact_and_help.domain.repository.SupportCasesRepository
import com.dorrabex.qualaza.contact_and_help.presentation.events.SupportCaseDetailsEvents
import com.dorrabex.qualaza.contact_and_help.presentation.models.SupportCaseAttachmentUI
import com.dorrabex.qualaza.contact_and_help.presentation.models.SupportCaseRequestSource
import com.dorrabex.qualaza.contact_and_help.presentation.states.SupportCaseDetailsScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.states.setAttachmentDeleting
import com.dorrabex.qualaza.contact_and_help.presentation.states.startLoading
import com.dorrabex.qualaza.contact_and_help.presentation.states.startLoadingImages
import com.dorrabex.qualaza.contact_and_help.presentation.states.stopLoading
import com.dorrabex.qualaza.contact_and_help.presentation.states.stopLoadingImages
import com.dorrabex.qualaza.contact_and_help.presentation.states.update
import com.dorrabex.qualaza.contact_and_help.presentation.utils.SupportCaseAttachmentSelector
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.Base64Utils
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.models.ContactMethodType
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.vehicle_information.domain.repositories.VehicleDocumentsRepository
import com.dorrabex.lamborghini_design_system.components.cards.utils.AccordionCardExpandedItemData
import com.dorrabex.lamborghini_design_system.file_selection.RichFile
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class SupportCaseDetailsViewModel(
    private val dashboardRepository: DashboardRepository,
    private val supportCasesRepository: SupportCasesRepository,
    private val opportunitiesRepository: OpportunitiesRepository,
    private val garageRepository: GarageRepository,
    private val dealerRepository: DealerRepository,
    private val documentsRepository: VehicleDocumentsRepository,
    private val base64Utils: Base64Utils,
    private val userRepository: UserRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing "id" argument falls back to an empty string, and init still passes it to the
     * loader.
     */
    private val caseId: String = savedStateHandle["id"] ?: ""
    /**
     * The value is compared with the string "true", so only that exact string sets the flag. A
     * missing key or any other value leaves it false.
     */
    private val isOpportunityRequest: Boolean = savedStateHandle.get<Any>("isOpportunityRequest") == "true"

    /**
     * This is the single source of screen state. All writes go through the imported extension
     * helpers (update, startLoading, setAttachmentDeleting and so on), which take this flow as
     * receiver.
     */
    var supportCaseDetailsState: MutableStateFlow<SupportCaseDetailsScreenState> =
        MutableStateFlow(SupportCaseDetailsScreenState())
        private set

    /**
     * The channel has the default rendezvous capacity, so send suspends until a collector takes
     * the event. receiveAsFlow delivers each event to one collector only.
     */
    private val _eventsChannel = Channel<SupportCaseDetailsEvents>()
    val events: Flow<SupportCaseDetailsEvents> = _eventsChannel.receiveAsFlow()

    /**
     * The loading flag is set before branching, and each loader clears it on its success and error
     * paths.
     */
    init {
        viewModelScope.launch {
            supportCaseDetailsState.startLoading()
            if (isOpportunityRequest)
                loadFromOpportunity(caseId)
            else
                loadFromSupportCase(caseId)
        }
    }

    /**
     * The caseId parameter shadows the property of the same name. The attachment is marked as
     * deleting for the whole call, and the finally block clears the mark even on exception or
     * cancellation. A blank caseId skips the request but still toggles the mark, and an error
     * response leaves state unchanged.
     */
    fun deleteAttach(caseId: String, attachId: String) {
        viewModelScope.launch {
            supportCaseDetailsState.setAttachmentDeleting(attachId, true)
            try {
                if (caseId.isNotBlank()) {
                    val response = supportCasesRepository.deleteAttachment(caseId, attachId)
                    when (response) {
                        is Result.Error -> { }
                        is Result.Success -> {
                            // On success the attachment is removed from two places: the case's
                            // attachments, matched by contentVersionId, and the image list,
                            // matched by id. Both match because image entries are keyed by
                            // contentVersionId when downloaded. If the case is null, copy is
                            // skipped and it stays null.
                            val updatedAttachments = supportCaseDetailsState.value.detailedSupportCase
                                ?.attachments
                                ?.filterNot { it.contentVersionId == attachId }
                                .orEmpty()
                            val updatedImages = supportCaseDetailsState.value.attachmentsImagesList
                                .filterNot { it.id == attachId }
                            supportCaseDetailsState.update(
                                detailedSupportCase = supportCaseDetailsState.value.detailedSupportCase?.copy(attachments = updatedAttachments),
                                attachmentsImagesList = updatedImages,
                            )
                        }
                    }
                }
            } finally {
                supportCaseDetailsState.setAttachmentDeleting(attachId, false)
            }
        }
    }

    /**
     * Error path: the error event is sent before stopLoading. Because send suspends until the
     * event is collected, loading stays on until then.
     */
    private suspend fun loadFromSupportCase(id: String) {
        val response = supportCasesRepository.getSupportCaseDetailsById(id)
        when (response) {
            is Result.Error -> {
                _eventsChannel.send(SupportCaseDetailsEvents.OnFetchSupportCaseDetailsError)
                supportCaseDetailsState.stopLoading()
            }
            is Result.Success -> {
                val caseData = response.data
                // first() suspends until user data emits once, then stops collecting.
                val user = userRepository.getUserData().first()
                // loadVehicleImageForVin returns only after both of its lookups finish. So the
                // vehicle image fields are written, and this loader waits, before the case data
                // itself reaches state.
                if (!caseData.vin.isNullOrBlank()) loadVehicleImageForVin(caseData.vin)

                // EMAIL shows the user's email. PHONE joins prefix and number, so prefix "39" with
                // phone "123" gives "+39 123". Any other method gives null here, unlike the
                // opportunity branch.
                supportCaseDetailsState.update(
                    detailedSupportCase = caseData,
                    displayableContactMethod = when (caseData.contactMethod) {
                        ContactMethodType.EMAIL.toRequest -> user.email
                        ContactMethodType.PHONE.toRequest -> "+${user.phonePrefix} ${user.phone}"
                        else -> null
                    },
                    timeLineItems = buildTimelineList(caseData),
                    requestSource = SupportCaseRequestSource.CASE,
                    isCaringCase = caseData.isCaring
                )
                // An attachment without contentVersionId gets a random UUID, so its URL is still
                // requested. It is then dropped from the case's attachments anyway, because
                // normalization keeps only attachments with a non-null contentVersionId.
                downloadImagesForCaseAttachments(
                    caseData.attachments.orEmpty().map {
                        it.contentVersionId ?: UUID.randomUUID().toString()
                    }
                )
                // This runs after all attachment URLs have been fetched, so the main loading flag
                // also covers the image downloads.
                supportCaseDetailsState.stopLoading()
            }
        }
    }

    /**
     * A null result from the repository is the only failure signal. It sends the error event and
     * ends loading, the same as the case branch.
     */
    private suspend fun loadFromOpportunity(id: String) {
        val opportunityResponse = opportunitiesRepository.getOpportunityById(id)
        if (opportunityResponse == null) {
            _eventsChannel.send(SupportCaseDetailsEvents.OnFetchSupportCaseDetailsError)
            supportCaseDetailsState.stopLoading()
        } else {
            val user = userRepository.getUserData().first()

            // The timeline below is built from this converted case, so opportunities use the same
            // timeline rules as support cases.
            val detailed = opportunityResponse.toDetailedSupportCase()
            if (!opportunityResponse.vin.isNullOrBlank()) loadVehicleImageForVin(opportunityResponse.vin)

            // pageTitle is the translated, upper-cased businessLine, or null if there is none.
            // showVehicleInfo is false only when businessLine matches the accessory or pre-owned
            // car value, ignoring case. An unmatched contact channel is shown as its raw value.
            supportCaseDetailsState.update(
                detailedSupportCase = detailed,
                displayableContactMethod = when (opportunityResponse.preferredContactChannel) {
                    ContactMethodType.EMAIL.toRequest -> user.email
                    ContactMethodType.PHONE.toRequest -> "+${user.phonePrefix} ${user.phone}"
                    else -> opportunityResponse.preferredContactChannel
                },
                timeLineItems = buildTimelineList(detailed),
                isOpportunityRequest = true,
                requestSource = SupportCaseRequestSource.OPPORTUNITY,
                pageTitle = opportunityResponse.businessLine
                    ?.let { TranslationProvider.translateString(it) }
                    ?.uppercase(),
                showVehicleInfo = !(opportunityResponse.businessLine.equals(BusinessLine.ACCESSORY.value, true) ||
                        opportunityResponse.businessLine.equals(BusinessLine.PREOWNED_CAR.value, true)),
            )

            // Load actual dealer details
            if (!opportunityResponse.dealer.isNullOrBlank()) {
                // The dealer lookup runs after the main state update but before stopLoading, so
                // loading stays on until it ends.
                loadDealerForOpportunity(opportunityResponse.dealer)
            }

            supportCaseDetailsState.stopLoading()
        }
    }

    /**
     * This fetches every dealer and picks the one whose id matches. No match writes a null dealer,
     * while an error response leaves the dealer field untouched.
     */
    private suspend fun loadDealerForOpportunity(dealerId: String) {
        val result = dealerRepository.getAllDealers()
        if (result is Result.Success) {
            val dealer = result.data.firstOrNull { it.id == dealerId }
            supportCaseDetailsState.update(dealer = dealer)
        }
    }

    /**
     * Items are added in a fixed order: closed, contact entries, accepted, opened. The list
     * therefore runs from the latest stage to the earliest. Case stage dates are parsed as
     * yyyy_MM_dd, while contact entries use dd_MM_yyyy. A date that fails to parse leaves that
     * item's date label null instead of dropping the item.
     */
    fun buildTimelineList(detailedSupportCase: DetailedSupportCase): List<AccordionCardExpandedItemData> {
        val timelineList = mutableListOf<AccordionCardExpandedItemData>()

        detailedSupportCase.timeline?.closeDate?.takeIf { it.isNotBlank() }?.let {
            timelineList.add(
                AccordionCardExpandedItemData(
                    DateUtils.parse(it, DatePattern.yyyy_MM_dd)?.let { date ->
                        DateUtils.format(date, DatePattern.MMMM_dd_yyyy)
                    },
                    TranslationProvider.translateString("support_case_details_timeline_ticket_closed"),
                    TranslationProvider.translateString("completed"),
                )
            )
        }

        // Only three entry types are kept, and entries with a null or empty operationDate are
        // skipped. The else branch yields null, and the elvis with return@forEach moves to the
        // next entry without adding anything.
        detailedSupportCase.timeline?.recall?.filter {
            it.type == DetailedSupportCaseTimelineRecallItemType.CALL_ME_BACK
                    || it.type == DetailedSupportCaseTimelineRecallItemType.COMMENT_TO_CUSTOMER
                    || it.type == DetailedSupportCaseTimelineRecallItemType.RECALL
        }?.forEach {
            if (!it.operationDate.isNullOrEmpty()) {
                timelineList.add(
                    when (it.type) {
                        // CALL_ME_BACK joins two translated lines with a newline, then appends the
                        // formatted timeslot after a space.
                        DetailedSupportCaseTimelineRecallItemType.CALL_ME_BACK -> AccordionCardExpandedItemData(
                            DateUtils.parse(it.operationDate, DatePattern.dd_MM_yyyy)
                                ?.let { date -> DateUtils.format(date, DatePattern.MMMM_dd_yyyy) },
                            TranslationProvider.translateString("caring_contact_request") + "\n" +
                                    TranslationProvider.translateString("caring_contact_preferences") + " " + convertTimeslotWithDot(it.timeslot)
                        )
                        DetailedSupportCaseTimelineRecallItemType.RECALL -> AccordionCardExpandedItemData(
                            DateUtils.parse(it.operationDate, DatePattern.dd_MM_yyyy)
                                ?.let { date -> DateUtils.format(date, DatePattern.MMMM_dd_yyyy) },
                            TranslationProvider.translateString("caring_contact_operator")
                        )
                        // A null message becomes an empty string, so the text can begin with a
                        // space before the timeslot.
                        DetailedSupportCaseTimelineRecallItemType.COMMENT_TO_CUSTOMER -> AccordionCardExpandedItemData(
                            DateUtils.parse(it.operationDate, DatePattern.dd_MM_yyyy)
                                ?.let { date -> DateUtils.format(date, DatePattern.MMMM_dd_yyyy) },
                            (it.message ?: "") + " " + convertTimeslotWithDot(it.timeslot),
                        )
                        else -> null
                    } ?: return@forEach
                )
            }
        }

        // The closed state picks the label variant. With a closeDate, the "second variation" label
        // is used and the status is null. Without one, the status reads "in progress".
        detailedSupportCase.timeline?.acceptanceDate?.takeIf { !it.isNullOrBlank() }?.let {
            timelineList.add(
                AccordionCardExpandedItemData(
                    DateUtils.parse(it, DatePattern.yyyy_MM_dd)?.let { date ->
                        DateUtils.format(date, DatePattern.MMMM_dd_yyyy)
                    },
                    if (!detailedSupportCase.timeline?.closeDate.isNullOrBlank())
                        TranslationProvider.translateString("support_case_details_timeline_ticket_in_charge_second_variation")
                    else
                        TranslationProvider.translateString("support_case_details_timeline_ticket_in_charge"),
                    if (!detailedSupportCase.timeline?.closeDate.isNullOrBlank())
                        null
                    else
                        TranslationProvider.translateString("in_progress"),
                )
            )
        }

        // The opened item carries only a date and a label, with no status.
        detailedSupportCase.timeline?.openDate?.takeIf { it.isNotBlank() }?.let {
            timelineList.add(
                AccordionCardExpandedItemData(
                    DateUtils.parse(it, DatePattern.yyyy_MM_dd)?.let { date ->
                        DateUtils.format(date, DatePattern.MMMM_dd_yyyy)
                    },
                    TranslationProvider.translateString("support_case_details_timeline_ticket_opened")
                )
            )
        }

        return timelineList
    }

    /**
     * This inserts a dot between the day part and the time range. For example, "12 abc 34 10:00 -
     * 12:00" becomes "12 abc 34 ⋅ 10:00 - 12:00". Text that does not match is returned unchanged,
     * and null becomes "".
     */
    private fun convertTimeslotWithDot(timeSlot: String?): String {
        val pattern = Regex("""(\d+\s+\w+\s+\d+)\s+(\d+:\d+\s+-\s+\d+:\d+)""")
        return timeSlot?.replace(pattern, "$1 ⋅ $2") ?: ""
    }

    private suspend fun downloadImagesForCaseAttachments(listOfIds: List<String>) {
        supportCaseDetailsState.startLoadingImages()
        try {
            coroutineScope {
                // The case id is read from state, so this must run after detailedSupportCase has
                // been written. Otherwise an empty id is used.
                val currentCaseId = supportCaseDetailsState.value.detailedSupportCase?.caseId ?: ""
                // Each URL is requested in its own async. Failed requests become null and are
                // dropped by mapNotNull. If one async throws, coroutineScope cancels the others
                // and rethrows, and the finally block still clears the image-loading flag.
                val resolvedImages = listOfIds.map { id ->
                    async {
                        when (val result = supportCasesRepository.getSupportCaseAttachments(currentCaseId, id)) {
                            is Result.Error -> null
                            is Result.Success -> SupportCaseAttachmentUI(
                                id = id,
                                data = null,
                                attachURL = result.data
                            )
                        }
                    }
                }.mapNotNull { it.await() }

                // Attachments whose URL could not be resolved are removed from the case, so the
                // details list and the image list stay in step. With a null attachments list, the
                // result stays null.
                val detailed = supportCaseDetailsState.value.detailedSupportCase
                val normalizedAttachments = detailed?.attachments
                    ?.filter { attachment ->
                        attachment.contentVersionId != null &&
                            resolvedImages.any { it.id == attachment.contentVersionId }
                    }
                val normalizedDetailed = detailed?.copy(attachments = normalizedAttachments)

                // The image list is replaced as a whole, not merged, so a reload fully refreshes
                // it.
                supportCaseDetailsState.update(
                    detailedSupportCase = normalizedDetailed,
                    attachmentsImagesList = resolvedImages
                )
            }
        } finally {
            supportCaseDetailsState.stopLoadingImages()
        }
    }

    /**
     * Two independent lookups run concurrently. The dashboard supplies the main vehicle image, and
     * the garage supplies a fallback image and colour. An error from either is ignored, leaving
     * those fields as they were.
     */
    private suspend fun loadVehicleImageForVin(vin: String) {
        coroutineScope {
            val dashboardImage = async {
                when (val result = dashboardRepository.fetchVehicleImagesWithoutCaching(vin)) {
                    is Result.Error -> { }
                    is Result.Success -> supportCaseDetailsState.update(
                        vehicleImage = result.data.externThreeQuartersFront
                    )
                }
            }
            val garageImage = async {
                when (val result = garageRepository.getAllVehicles()) {
                    is Result.Error -> { }
                    is Result.Success -> {
                        // The four garage lists are concatenated as owned, saved, orders,
                        // previous, so the first vehicle with the VIN in that order wins.
                        val matched = (result.data.owned + result.data.saved +
                                result.data.orders + result.data.previous)
                            .find { it.vin == vin }
                        if (matched != null) {
                            supportCaseDetailsState.update(
                                vehicleFallbackImage = matched.lateralCarImage,
                                vehicleColorHex = matched.colorHex
                            )
                        }
                    }
                }
            }
            dashboardImage.await()
            garageImage.await()
        }
    }

    /**
     * Each call makes a new selector and collects its selection flow in viewModelScope. Every
     * selected file is uploaded on its own as a base64 data URI, and a successful upload triggers
     * a full reload of the case.
     */
    fun selectPhotosOrVideos() {
        val selector = SupportCaseAttachmentSelector()
        selector.onDocumentSelected { file ->
            viewModelScope.launch {
                supportCaseDetailsState.startLoadingImages()
                // The upload uses the case id from state, while the reload below uses the
                // navigation id property.
                val currentCaseId = supportCaseDetailsState.value.detailedSupportCase?.caseId ?: ""
                val attachmentsToUpload = listOf(file.toBase64DataUri())
                when (val response = supportCasesRepository.updateSupportCaseWithRecallOrReopenOptions(
                    currentCaseId,
                    attachments = attachmentsToUpload,
                )) {
                    is Result.Error -> genericErrorBottomSheet()
                    is Result.Success -> loadFromSupportCase(caseId)
                }
                // The reload runs downloadImagesForCaseAttachments, which sets and clears the
                // image-loading flag itself. This line clears it again after the reload, or after
                // the error sheet on failure.
                supportCaseDetailsState.stopLoadingImages()
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The MIME type comes from the extension, ignoring case. An unknown or missing extension gives
     * application/octet-stream. For example, extension "JPG" yields "data:image/jpeg;base64,"
     * followed by the file's base64 content.
     */
    private fun RichFile.toBase64DataUri(): String {
        val mimeType = when ((extension ?: "").lowercase()) {
            "pdf" -> "application/pdf"
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "heic" -> "image/heic"
            "heif" -> "image/heif"
            "webp" -> "image/webp"
            "mp4" -> "video/mp4"
            "mov" -> "video/quicktime"
            "avi" -> "video/x-msvideo"
            "mkv" -> "video/x-matroska"
            "3gp" -> "video/3gpp"
            "webm" -> "video/webm"
            "m4v" -> "video/x-m4v"
            else -> "application/octet-stream"
        }
        return "data:$mimeType;base64,$base64"
    }
}
