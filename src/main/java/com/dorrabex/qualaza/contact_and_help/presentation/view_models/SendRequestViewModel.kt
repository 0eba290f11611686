/*
 * Backs a screen where the user writes a support request, either new or reopening an earlier case,
 * and sends it as an OpenSupportCaseRequest. All form input lives in one SendRequestScreenState
 * flow, changed by the updater methods the screen calls. At construction the ViewModel reads
 * optional reopen data from the saved state, then loads the user, the favourite service dealer and
 * the owned vehicles in parallel coroutines. onSendRequestClick reads the current state, the vin
 * and the parent case id, then sends the request. The outcome is reported once through the events
 * channel, while loading is switched on and off around the call.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.view_models

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.contact_and_help.domain.models.OpenSupportCaseRequest
import com.dorrabex.qualaza.contact_and_help.domain.repository.SupportCasesRepository
import com.dorrabex.qualaza.contact_and_help.presentation.events.SendRequestEvents
import com.dorrabex.qualaza.contact_and_help.presentation.models.SupportCaseDataForReopen
import com.dorrabex.qualaza.contact_and_help.presentation.states.SendRequestScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.states.startLoading
import com.dorrabex.qualaza.contact_and_help.presentation.states.stopLoading
import com.dorrabex.qualaza.contact_and_help.presentation.states.update
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTopicFilter
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTypeFilter
import com.dorrabex.qualaza.contact_and_help.presentation.utils.SendRequestDocumentSelector
import com.dorrabex.qualaza.contact_and_help.presentation.utils.getRequestsTopicFilterFromString
import com.dorrabex.qualaza.contact_and_help.presentation.utils.getRequestsTypeFilterFromString
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.models.ContactMethodType
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.lamborghini_design_system.file_selection.RichFile
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class SendRequestViewModel(
    private val userRepository: UserRepository,
    private val dealerRepository: DealerRepository,
    private val supportCasesRepository: SupportCasesRepository,
    private val garageRepository: GarageRepository,
    savedStateHandle: SavedStateHandle
) :
    ViewModel() {

    /**
     * Every screen change is written through the imported update, startLoading and stopLoading
     * extensions on this flow.
     */
    private val _sendRequestState = MutableStateFlow(SendRequestScreenState())
    val sendRequestState = _sendRequestState

    /**
     * The "caseDetails" argument holds reopen data as a JSON string. If it is absent,
     * supportCaseDetails stays null and the form starts empty. If the JSON is malformed,
     * decodeFromString throws while the ViewModel is being built.
     */
    private val jsonDetails = savedStateHandle.get<String>("caseDetails")
    private val supportCaseDetails = jsonDetails?.let {
        Json.decodeFromString<SupportCaseDataForReopen?>(jsonDetails)
    }

    /**
     * The VIN is kept outside the screen state. It is set from reopen data or from updateCarValue
     * and read only when the request is sent.
     */
    private var vin: String? = ""

    /**
     * This is a rendezvous Channel, so send suspends until the screen collects the event.
     * receiveAsFlow hands each event to a single collector, which makes events one-shot rather
     * than replayed.
     */
    private val _eventsChannel = Channel<SendRequestEvents>()
    val events = _eventsChannel.receiveAsFlow()

    /**
     * The parent case id is set only from reopen data. It links the new case to the case being
     * reopened.
     */
    private var parentCaseId: String? = null

    /**
     * Reopen prefill runs synchronously. The three launches that follow run independently and may
     * finish in any order, and each one writes only its own fields.
     */
    init {
        supportCaseDetails?.let {
            vin = supportCaseDetails.vin
            parentCaseId = supportCaseDetails.id
            _sendRequestState.update(
                typeValue = supportCaseDetails.type.tagText,
                topicValue = supportCaseDetails.topic,
                supportCaseDataForReopen = supportCaseDetails
            )
        }

        viewModelScope.launch {
            // first() takes a single emission, so later changes to the user data are not followed.
            val user = userRepository.getUserData().first()
            // The contact value is derived by comparing the reopened case's contactMethod with
            // each type's toRequest value. For example, a PHONE match with phonePrefix "44" and
            // phone "700" gives "+44 700". A new request, or an unmatched method, gives null.
            val valueForPreferredContact = when {
                supportCaseDetails == null -> null
                supportCaseDetails.contactMethod == ContactMethodType.EMAIL.toRequest -> user.email
                supportCaseDetails.contactMethod == ContactMethodType.PHONE.toRequest -> "+${user.phonePrefix} ${user.phone}"
                else -> null
            }
            _sendRequestState.update(
                preferredContactMethodValue = valueForPreferredContact,
                user = user
            )
        }

        viewModelScope.launch {
            // This preselects the cached favourite dealer. The user can replace it later through
            // onDealerSelected.
            val dealerDetails = dealerRepository.getCachedFavoriteServiceDealer()
            _sendRequestState.update(
                selectedDealer = dealerDetails
            )
        }

        viewModelScope.launch {
            val allVehicles = garageRepository.getAllVehicles()
            // On an error result, garageList keeps whatever value it already had.
            if (allVehicles is Result.Success) {
                // Vehicles with a pending add or remove case are left out
                val ownedVehicles = allVehicles.data.owned.filter { vehicle ->
                    vehicle.removeVehicleCaseId.isNullOrBlank() && vehicle.addVehicleCaseId.isNullOrBlank()
                }

                _sendRequestState.update(
                    garageList = ownedVehicles
                )
            }
        }
    }

    fun updateTypeValue(value: RequestsTypeFilter) {
        _sendRequestState.update(typeValue = value.label)
    }

    fun updateTopicValue(value: RequestsTopicFilter) {
        _sendRequestState.update(topicValue = value.label)
    }

    fun updateCarValue(carModel: String?, vin: String?) {
        // The property is qualified with this@ because the parameter vin shadows it. Passing null
        // clears the stored VIN.
        this@SendRequestViewModel.vin = vin
        _sendRequestState.update(carValue = carModel)
    }

    fun updateDescriptionValue(newValue: String) {
        _sendRequestState.update(descriptionValue = newValue)
    }

    fun updateContactMethod(contactMethod: String) {
        _sendRequestState.update(preferredContactMethodValue = contactMethod)
    }

    fun handleCheckboxClick() {
        // The new value is computed from the current flag, so each call flips it.
        _sendRequestState.update(
            isCheckboxChecked = !_sendRequestState.value.isCheckboxChecked
        )
    }

    fun onDealerSelected(dealer: DealerDetails) {
        _sendRequestState.update(selectedDealer = dealer)
    }

    // Attachments
    fun selectPhotosOrVideos() {
        // Each emitted selection is appended to the files already chosen. Each call to this method
        // starts a new collection in viewModelScope.
        SendRequestDocumentSelector().onDocumentSelected {
            val currentList = _sendRequestState.value.selectedFiles + it
            _sendRequestState.update(
                selectedFiles = currentList
            )
        }.launchIn(viewModelScope)
    }

    fun removeAttachment(index: Int) {
        val currentList = _sendRequestState.value.selectedFiles
        // An index outside 0 until size leaves the list unchanged.
        if (index >= 0 && index < currentList.size) {
            val newList = currentList.toMutableList().apply {
                removeAt(index)
            }
            _sendRequestState.update(selectedFiles = newList)
        }
    }

    // Send Request
    fun onSendRequestClick() {
        viewModelScope.launch {
            // stopLoading runs after both the success and the error branch.
            _sendRequestState.startLoading()
            val state = _sendRequestState.value
            val user = state.user
            // When the user has not loaded yet, the id, language and country are sent as empty
            // strings.
            val userId = user?.appUserId ?: ""
            val userLanguage = user?.language ?: ""
            val userCountry = user?.country ?: ""
            val requestType = getRequestsTypeFilterFromString(state.typeValue)
            val contactMethod = state.preferredContactMethodValue.getContactMethodByStringValue()
            val requestTopic = getRequestsTopicFilterFromString(state.topicValue)
            // This local copy shadows the property. An empty VIN becomes null, so no vehicle is
            // attached to the request.
            val vin = vin?.ifEmpty { null }
            val parentCaseId = parentCaseId
            val dealerId = state.selectedDealer?.id
            val content = state.descriptionValue
            // With no files selected, attachments is null rather than an empty list.
            val images = state.selectedFiles.map { it.toBase64DataUri() }.takeIf { it.isNotEmpty() }
            val appInfo = supportCasesRepository.createSupportCaseAppInfo()

            val request = OpenSupportCaseRequest(
                accountId = userId,
                source = "App Unica",
                channel = "App UNICA",
                language = userLanguage,
                country = userCountry,
                contactReason = requestType,
                contactMethod = contactMethod,
                topic = requestTopic,
                vin = vin,
                parentCaseId = parentCaseId,
                dealer = dealerId,
                message = content,
                attachments = images,
                appInfo = appInfo
            )

            // On success, a null case id is reported as "".
            when (val result = supportCasesRepository.openNewSupportCase(request)){
                is Result.Success -> {
                    _eventsChannel.send(
                        SendRequestEvents.OnRequestSentSuccessfully(caseId = result.data ?: "")
                    )
                }
                is Result.Error<*> -> {
                    _eventsChannel.send(SendRequestEvents.OnSendRequestFailed)
                }
            }
            _sendRequestState.stopLoading()
        }
    }

    /**
     * Any text containing '@' counts as EMAIL, and everything else counts as PHONE. For example,
     * "+44 700" maps to PHONE, and an empty string also maps to PHONE.
     */
    private fun String.getContactMethodByStringValue(): ContactMethodType {
        return if (this.contains('@')) {
            ContactMethodType.EMAIL
        } else {
            ContactMethodType.PHONE
        }
    }

    /**
     * The MIME type is picked from the file extension, ignoring case, so "PHOTO.JPG" yields
     * image/jpeg. A null or unlisted extension falls back to application/octet-stream.
     */
    private fun RichFile.toBase64DataUri(): String {
        val mime = when (extension?.lowercase()) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "webp" -> "image/webp"
            "heic" -> "image/heic"
            "heif" -> "image/heif"
            "pdf" -> "application/pdf"
            "mp4" -> "video/mp4"
            "mov" -> "video/quicktime"
            "avi" -> "video/x-msvideo"
            "mkv" -> "video/x-matroska"
            "webm" -> "video/webm"
            "3gp" -> "video/3gpp"
            "m4v" -> "video/x-m4v"
            else -> "application/octet-stream"
        }
        // This builds a data URI of the form "data:image/png;base64,…" from the file's base64
        // property.
        return "data:$mime;base64,$base64"
    }
}
