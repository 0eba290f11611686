/*
 * Backs a screen that books a new aftersales appointment or edits or deletes an existing one,
 * holding its form in one state flow. Init loads the user profile and prefills the car from
 * dashboard data. When saved state names an opportunity that the repository returns, init also
 * fills service, date, contact method, dealer, note and car model, then copies those values into
 * the original* fields. UI setters change the state, and the send, update and delete methods build
 * requests from it, plus vin and selectedSubValues. Each request's outcome is reported as a
 * one-shot event through a channel.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.view_models

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.BusinessLineChannel
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Opportunities
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Source
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesServiceSubValues
import com.dorrabex.qualaza.contact_and_help.domain.models.EditOpportunityRequestBody
import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.contact_and_help.presentation.events.BookAnAppointmentEvents
import com.dorrabex.qualaza.contact_and_help.presentation.states.BookAnAppointmentScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.states.startLoading
import com.dorrabex.qualaza.contact_and_help.presentation.states.stopLoading
import com.dorrabex.qualaza.contact_and_help.presentation.states.update
import com.dorrabex.qualaza.contact_and_help.presentation.utils.SendRequestDocumentSelector
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.models.ContactMethodType
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository

import java.util.Date

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Init reads two saved-state keys: "isFromEditFlow", a flag, and "bookAppointmentData", the
 * opportunity id.
 */
class BookAnAppointmentViewModel(
    private val dashboardRepository: DashboardRepository,
    private val userRepository: UserRepository,
    private val beyondRepository: BeyondRepository,
    private val dealerRepository: DealerRepository,
    private val garageRepository: GarageRepository,
    private val opportunitiesRepository: OpportunitiesRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    // Used to keep the selected Service values to send to specific API
    var selectedSubValues: List<AftersalesServiceSubValues> = emptyList()
        /**
         * Written only by init when an existing appointment loads and by updateSelectedServices;
         * buildServicesString reads it for both create and edit requests.
         */
        private set
    val bookAnAppointmentState = MutableStateFlow(BookAnAppointmentScreenState())
    /**
     * Null until init reads it from saved state. deleteAppointment reports failure while it is
     * null, whereas updateAppointment sends an empty id instead.
     */
    private var opportunityId: String? = null
    /**
     * Starts as an empty string, not null. prefillCarData, the appointment load in init and
     * updateCarValue each overwrite it, and sendAppointmentRequest sends the last value written.
     */
    private var vin: String? = ""


    init {
        // Runs alongside the appointment load below. Both set vin and selectedCarModel, so the
        // appointment load waits for this one before writing its own values.
        val prefillJob = viewModelScope.launch {
            prefillCarData()
        }
        viewModelScope.launch {
            // first() suspends until the profile flow emits once, then uses only that emission;
            // later profile changes are not reflected here.
            val userProfile = userRepository.getUserData().first() // Get the user profile
            bookAnAppointmentState.update(user = userProfile)
            // A missing key counts as false.
            val isFromEditFlow: Boolean = savedStateHandle["isFromEditFlow"] ?: false
            bookAnAppointmentState.update(isFromEditFlow = isFromEditFlow)
            opportunityId = savedStateHandle["bookAppointmentData"]
            // The repository is asked only when an id exists; a missing id and a null result both
            // take the new-booking branch below.
            val serviceAppointment = opportunityId?.let {
                opportunitiesRepository.getOpportunityById(it)
            }

            // For a new booking the dealer defaults to the cached favourite service dealer, loaded
            // in a child coroutine. prefillJob is not joined on this path, so the car and vin come
            // only from prefillCarData.
            if (serviceAppointment == null) {
                launch {
                    val dealerDetails = dealerRepository.getCachedFavoriteServiceDealer()
                    bookAnAppointmentState.update(selectedDealer = dealerDetails)
                }
                return@launch
            }
            prefillJob.join()
            // Replaces the dashboard vin written by prefillCarData, so a later send targets the
            // appointment's vehicle.
            vin = serviceAppointment.vin
            var selectedCarValue: String? = null
            // This local shadows the property; the lookups below compare against the appointment's
            // vin.
            val vin = serviceAppointment.vin
            // Model name lookup order: the appointment's own name, then the dashboard car if its
            // vin matches, then the first vin match across owned, orders, saved and previous
            // garage vehicles. If nothing matches, the value stays null.
            if (serviceAppointment.modelTypeName == null) {
                // find model type name
                val dashboardData = dashboardRepository.getMyDashboardData().first()
                if (dashboardData?.vin == vin) {
                    selectedCarValue = dashboardData?.modelTypeName
                } else {
                    val vehicles = garageRepository.getAllVehicles().let { result ->
                        if (result is Result.Success) {
                            result.data
                        } else {
                            null
                        }
                    }
                    vehicles?.let {
                        val allVehicles = it.owned + it.orders + it.saved + it.previous
                        val model = allVehicles.find { it.vin == vin }?.modelTypeName
                        if (model != null) {
                            selectedCarValue = model
                        }
                    }
                }
            } else {
                selectedCarValue = serviceAppointment.modelTypeName
            }
            // Flattens the sub-values of every sub-typology; a null sub-list adds nothing, and a
            // null outer list gives an empty selection.
            selectedSubValues = serviceAppointment.subTypologyList?.flatMap {
                it.subValues ?: emptyList()
            }.orEmpty()
            val dealerDetails = dealerRepository.getAllDealers()
            val selectedServiceValue = buildFormatedSubTypologiesListFromString(serviceAppointment)
            val appointmentDate: String? =
                serviceAppointment.appointmentDate?.takeIf { it.isNotBlank() }
            val appointmentDateFromApi =
                convertStringApiDateToFormated(appointmentDate ?: serviceAppointment.startDate)
            // Maps the stored channel back to the user's own contact string. For example, prefix
            // 44 and phone 555 give "+44 555". Any other channel gives null.
            val contactMethod = when (serviceAppointment.preferredContactChannel) {
                ContactMethodType.EMAIL.toRequest -> userProfile.email
                ContactMethodType.PHONE.toRequest -> "+" + userProfile.phonePrefix + " " + userProfile.phone
                else -> null
            }
            val note = serviceAppointment.notes
            val selectedDealerDetails =
                (dealerDetails as? Result.Success)?.data?.firstOrNull { it.id == serviceAppointment.dealer }
            bookAnAppointmentState.update(
                selectedCarModel = selectedCarValue,
                selectedService = selectedServiceValue,
                preferredDate = appointmentDateFromApi,
                preferredContactMethod = contactMethod,
                descriptionValue = note,
                selectedDealer = selectedDealerDetails
            )
            // Store the loaded values as the initial ones
            bookAnAppointmentState.value = bookAnAppointmentState.value.copy(
                originalSelectedService = bookAnAppointmentState.value.selectedService,
                originalPreferredDate = bookAnAppointmentState.value.preferredDate,
                originalPreferredContactMethod = bookAnAppointmentState.value.preferredContactMethod,
                originalSelectedDealer = bookAnAppointmentState.value.selectedDealer,
                originalDescriptionValue = bookAnAppointmentState.value.descriptionValue
            )
        }
    }

    /**
     * Uses only the first dashboard emission. With no dashboard data, vin becomes null.
     */
    private suspend fun prefillCarData() {
        val userCarData = dashboardRepository.getMyDashboardData().first()
        vin = userCarData?.vin
        bookAnAppointmentState.update(selectedCarModel = userCarData?.modelTypeName)
    }

    /**
     * Each call creates a new selector and starts another collector in viewModelScope that lives
     * until the ViewModel is cleared; every delivered file is appended to the existing list.
     */
    fun selectPhotosOrVideos() {
        val sendRequestDocumentSelector = SendRequestDocumentSelector()
        sendRequestDocumentSelector.onDocumentSelected { selectedFile ->
            bookAnAppointmentState.update(selectedFiles = bookAnAppointmentState.value.selectedFiles + selectedFile)
        }.launchIn(viewModelScope)
    }

    /**
     * A default Channel has no buffer, so send suspends until the screen collects; receiveAsFlow
     * hands each event to a single collector.
     */
    private val _eventsChannel = Channel<BookAnAppointmentEvents>()
    val events = _eventsChannel.receiveAsFlow()

    /**
     * Joins the labels with "; ", for display. For example, labels Oil and Brakes give "Oil;
     * Brakes". A null appointment or list gives an empty string.
     */
    private fun buildFormatedSubTypologiesListFromString(appointment: Opportunity?): String {
        return appointment?.subTypologyList?.flatMap { it.subValues ?: emptyList() }?.map {
            "${it.label}"
        }?.joinToString("; ") ?: ""
    }

    /**
     * Tries ISO parsing first, then the yyyy_MM_dd pattern. If both fail the result is null;
     * otherwise the date is re-formatted into the MMMM_dd_yyyy display pattern.
     */
    private fun convertStringApiDateToFormated(stringDate: String?): String? {
        return stringDate?.let {
            var date = DateUtils.parseFromIsoToDate(it)
            if (date == null) date = DateUtils.parse(it, DatePattern.yyyy_MM_dd)
            date
        }?.let {
            DateUtils.format(it, DatePattern.MMMM_dd_yyyy)
        }
    }

    fun onDealerSelected(dealer: DealerDetails) {
        bookAnAppointmentState.update(selectedDealer = dealer)
    }

    fun updateCarValue(carModel: String?, vin: String?) {
        this.vin = vin
        bookAnAppointmentState.update(
            selectedCarModel = carModel
        )
    }

    fun updateContactMethod(contactMethod: String) {
        bookAnAppointmentState.update(
            preferredContactMethod = contactMethod
        )
    }

    fun updateDescriptionValue(newValue: String) {
        bookAnAppointmentState.update(descriptionValue = newValue)
    }

    /**
     * Uses the same display pattern that sendAppointmentRequest and updateAppointment parse back
     * when building requests.
     */
    fun onDateSelected(date: Date) {
        val dateFormatted = DateUtils.format(date, DatePattern.MMMM_dd_yyyy)
        bookAnAppointmentState.update(preferredDate = dateFormatted)
    }

    fun updateSelectedServices(
        subValues: List<AftersalesServiceSubValues>,
        formattedString: String
    ) {
        selectedSubValues = subValues
        bookAnAppointmentState.update(selectedService = formattedString)
    }

    /**
     * Creates a new opportunity from the current state. On success, opportunities are refetched
     * before the success event is sent. Loading stops after either outcome.
     */
    fun sendAppointmentRequest() {
        viewModelScope.launch {
            bookAnAppointmentState.startLoading()
            // The data-layer Opportunity is written fully qualified because the imported
            // Opportunity is the domain model.
            val newApiAppointment = Opportunities(
                listOf(
                    com.dorrabex.qualaza.beyond.beyond.data.remote.models.Opportunity(
                        businessLine = BusinessLine.AFTER_SALES,
                        vin = vin,
                        subTypology = buildServicesString(),
                        notes = bookAnAppointmentState.value.descriptionValue,
                        channel = BusinessLineChannel.UNICA,
                        source = Source.MY_APPOINTMENTS,
                        preferredContactChannel = getContactMethodByStringValue(
                            bookAnAppointmentState.value.preferredContactMethod ?: ""
                        ),
                        modelType = bookAnAppointmentState.value.selectedCarModel,
                        startDate = bookAnAppointmentState.value.preferredDate?.let {
                            // Converts the display date back to yyyy_MM_dd; a date that cannot be
                            // parsed sends a null startDate.
                            DateUtils.parse(
                                it,
                                DatePattern.MMMM_dd_yyyy
                            )
                        }?.let {
                            DateUtils.format(
                                it,
                                DatePattern.yyyy_MM_dd
                            )
                        },
                        dealerId = bookAnAppointmentState.value.selectedDealer?.id
                    )
                )
            )
            val result = beyondRepository.postOpportunities(newApiAppointment)
            when (result) {
                is Result.Error -> {
                    _eventsChannel.send(BookAnAppointmentEvents.OnAppointmentBookingFailed)
                }

                is Result.Success -> {
                    opportunitiesRepository.fetchOpportunities()
                    _eventsChannel.send(BookAnAppointmentEvents.OnAppointmentBookingSuccess)
                }
            }
            bookAnAppointmentState.stopLoading()
        }
    }

    // Joins the selected sub-value codes with semicolons
    private fun buildServicesString(): String {
        // Uses ";" with no space, unlike the "; " display labels. For example, values 3 and 7 give
        // "3;7", and an empty selection gives an empty string.
        return selectedSubValues.joinToString(";") { it.value.toString() }
    }

    private fun getContactMethodByStringValue(contactMethod: String): ContactMethodType {
        // Only the presence of '@' decides the type, so any other string is treated as phone,
        // including the empty string passed when no method is set.
        return if (contactMethod.contains('@')) ContactMethodType.EMAIL else ContactMethodType.PHONE
    }

    fun deleteAppointment() {
        // Set before the coroutine starts so the screen sees deletion begin at once; every path
        // below resets it.
        bookAnAppointmentState.update(isDeleting = true)
        viewModelScope.launch {
            // Reads the property into a local so the null check smart-casts for the call below.
            val opportunityId = this@BookAnAppointmentViewModel.opportunityId
            if (opportunityId == null) {
                _eventsChannel.send(BookAnAppointmentEvents.OnAppointmentDeletionFailed)
                bookAnAppointmentState.update(isDeleting = false)
                return@launch
            }
            val result = opportunitiesRepository.deleteOpportunity(opportunityId)
            when (result) {
                is Result.Error -> {
                    _eventsChannel.send(BookAnAppointmentEvents.OnAppointmentDeletionFailed)
                }

                is Result.Success -> {
                    _eventsChannel.send(BookAnAppointmentEvents.OnAppointmentDeletionSuccess)
                }
            }
            bookAnAppointmentState.update(isDeleting = false)
        }
    }

    /**
     * Edits the loaded opportunity. Unlike a new booking, it sends no vin or car model, and it
     * reuses the booking success and failure events.
     */
    fun updateAppointment() {
        viewModelScope.launch {
            bookAnAppointmentState.startLoading()
            val request = EditOpportunityRequestBody(
                subTypology = buildServicesString(),
                notes = bookAnAppointmentState.value.descriptionValue,
                preferredContactChannel = getContactMethodByStringValue(
                    bookAnAppointmentState.value.preferredContactMethod ?: ""
                ).toRequest,
                dealer = bookAnAppointmentState.value.selectedDealer?.id,
                startDate = bookAnAppointmentState.value.preferredDate?.let {
                    DateUtils.parse(
                        it,
                        DatePattern.MMMM_dd_yyyy
                    )
                }?.let {
                    DateUtils.format(
                        it,
                        DatePattern.yyyy_MM_dd
                    )
                }
            )
            // With no loaded id, the request is sent with an empty id rather than being stopped.
            val result = opportunitiesRepository.updateOpportunity(opportunityId ?: "", request)
            when (result) {
                is Result.Error -> {
                    _eventsChannel.send(BookAnAppointmentEvents.OnAppointmentBookingFailed)
                }

                is Result.Success -> {
                    opportunitiesRepository.fetchOpportunities()
                    _eventsChannel.send(BookAnAppointmentEvents.OnAppointmentBookingSuccess)
                }
            }
            bookAnAppointmentState.stopLoading()
        }
    }
}
