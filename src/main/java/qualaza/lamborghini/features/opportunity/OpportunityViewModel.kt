/*
 * Holds the form state for sending requests to a dealer: an opportunity from an SfdcButton or a
 * virtual car code, a new or edited appointment, a periodic maintenance record or a LA_PRIMA
 * ownership task. Plain var fields hold what the user picked, and LiveData streams carry sales
 * persons, service catalogs, appointments and request results to the UI. Assigning _selectedDealer
 * starts a sales-person reload. Services move in two stages: they are edited in choosenServices
 * and copied into selectedServices by selectServices. Each send method reads the form fields,
 * posts Loading and then posts the repository result wrapped in a one-shot Event.
 */
package qualaza.lamborghini.features.opportunity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.appointment.AppointmentSource
import qualaza.lamborghini.core.domain.entities.appointment.AppointmentType
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipTaskType
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository
import qualaza.lamborghini.core.domain.repository.opportunity.OpportunityRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.timeline.TimelineRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.AppointmentService
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.DealerServiceType
import qualaza.lamborghini.core.model.network.ServicesEntity
import qualaza.lamborghini.core.model.network.SfdcButton
import qualaza.lamborghini.core.model.network.opportunity.OpportunityBusinessLine
import qualaza.lamborghini.core.model.network.opportunity.SalesPersonEntity
import qualaza.lamborghini.core.model.network.ownerships.OwnershipTaskEntity
import qualaza.lamborghini.core.model.network.timeline.TimelineEntity
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.features.opportunity.contact.ContactMethod
import qualaza.lamborghini.features.opportunity.services.ExclusiveService
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch

class OpportunityViewModel @Inject constructor(
    private val opportunityRepository: OpportunityRepository,
    private val userRepository: UserRepository,
    private val dealerRepository: DealerRepository,
    private val appointmentRepository: AppointmentRepository,
    private val ownershipRepository: OwnershipRepository,
    useCaseGetUserPreferences: UseCaseGetUserPreferences,
    private val timeLineRepository: TimelineRepository,
) : ViewModel() {

    /**
     * Read once when the view model is built, so a later change to the user's preferences is not
     * seen here.
     */
    val userLenthSystem: LengthSystem = useCaseGetUserPreferences.execute().lengthSystem

    /**
     * Decides which favourite dealers loadDealers keeps. The sdfButton and virtualCarCode setters
     * and loadDealers switch it to SALES, and nothing in this class sets it back to SERVICE.
     */
    var dealerServicesFilter = DealerServiceType.SERVICE
    var opportunityTitle: String = ""
    var opportunitySubTitle: String = ""
    var btnText: String = ""
    var modelType: String = ""
    var genericModel: String = ""

    /**
     * Public mirror of _selectedDealer, which is the field to assign; its setter posts here.
     */
    val selectedDealer = MutableLiveData<DealerEntity>()
    private val _salePersons = MutableLiveData<List<SalesPersonEntity>>()
    /**
     * The full service catalog from appointmentRepository, grouped by ServicesEntity.
     */
    internal val _services = MutableLiveData<List<ServicesEntity>>()
    /**
     * Draft of services being ticked in the picker; selectServices copies it into
     * _selectedServices.
     */
    private val _choosenServices = MutableLiveData<List<AppointmentService>>()
    /**
     * Committed services; sendOpportunity joins their values for the request.
     */
    internal val _selectedServices = MutableLiveData<List<AppointmentService>>()
    private val _sendRequest = MutableLiveData<Event<Result<Any?>>>()
    private val _sendLaPrimaRequest = MutableLiveData<Event<Result<Any>>>()
    internal val _appointments = MutableLiveData<List<Appointment>>()

    var messageToSend = ""

    /**
     * Unfiltered sales persons of the current dealer, kept so filterSalePersonList can filter it
     * again on every keystroke.
     */
    private var salePersonsList: List<SalesPersonEntity> = emptyList()

    var isApoointment = false
    var isRequestApoointment = false
    var isLaPrimaTaskRequest = false
    var isOtherDealer = false
    var isFromDealer = false
    var isTimeLineAlreadyDone = false

    /**
     * Setting a button switches dealer filtering to SALES and, for lines other than NEW_CAR,
     * preselects the ownership only if exactly one vehicle matches getOwnershipList, for example
     * one confirmed car of the button's modelType.
     */
    var sdfButton: SfdcButton? = null
        set(value) {
            field = value
            if (sdfButton != null) {
                dealerServicesFilter = DealerServiceType.SALES
            }
            if (OpportunityBusinessLine.fromString(sdfButton?.businessLine) != OpportunityBusinessLine.NEW_CAR) {
                //Selezione automatica dell'ownership in caso di sia presente una sola auto valida per il cta
                val ownershipList = getOwnershipList()
                // Anything other than one match, including zero or several, clears the ownership
                // so the user has to choose.
                selectedOwnership =
                    if (ownershipList.size == 1)
                        ownershipList[0]
                    else
                        null
            }

        }

    /**
     * A non-null code makes sendOpportunity take the virtual-car branch, which comes before the
     * sdfButton branch.
     */
    var virtualCarCode: String? = null
        set(value) {
            field = value
            if (virtualCarCode != null) {
                dealerServicesFilter = DealerServiceType.SALES
            }
        }

    /**
     * Assigned by the init collector only when getCurrentUser emits Success; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var user: User

    /**
     * Required by sendOpportunity and the appointment branches, which dereference it with !!.
     */
    var selectedDate: Date? = null
    var selectedOwnership: Ownership? = null

    var selectedSalePerson: SalesPersonEntity? = null


    val salePersons: LiveData<List<SalesPersonEntity>> get() = _salePersons

    val services: LiveData<List<ServicesEntity>> get() = _services

    val choosenServices: LiveData<List<AppointmentService>> get() = _choosenServices

    val selectedServices: LiveData<List<AppointmentService>> get() = _selectedServices

    val sendRequest: LiveData<Event<Result<Any?>>> get() = _sendRequest

    val sendLaPrimaRequest: LiveData<Event<Result<Any>>> get() = _sendLaPrimaRequest

    val appointments: LiveData<List<Appointment>> get() = _appointments

    /**
     * When set, requestAppointment is tagged Car_Timeline instead of My_Appointments.
     */
    var selectedTimeLineEntity: TimelineEntity? = null

    /**
     * The order matters: the dealer is posted, the old sales person and list are cleared, then
     * loadSalePersons runs for the new dealer. Null clears everything, and nothing is loaded.
     */
    var _selectedDealer: DealerEntity? = null
        set(value) {
            field = value
            selectedDealer.postValue(value)
            selectedSalePerson = null
            _salePersons.postValue(emptyList())
            loadSalePersons()
        }

    var selectedContactMethod: String? = null

    /**
     * A non-empty value loads the catalog and selects every AppointmentService whose label occurs
     * in the string, ignoring case. For example, "Tyres;Brakes" selects the services labelled
     * "Tyres" and "Brakes". An empty value changes nothing.
     */
    var selectedServicesString: String = ""
        set(value) {
            field = value
            if (value.isNotEmpty()) {
                viewModelScope.launch {
                    appointmentRepository.getServices().collect {
                        _services.postValue(it)

                        _selectedServices.postValue(
                            ArrayList<AppointmentService>().apply {
                                addAll(
                                    it.flatMap { service ->
                                        service.services.filter { appointServ ->
                                            value.contains(
                                                appointServ.label,
                                                true
                                            )
                                        }
                                    }
                                )
                            }
                        )
                    }
                }
            }
        }

    /**
     * Copies an appointment into the form for editing. Setting its dealer starts a sales-person
     * load, and the date falls back from appointmentDate to startDate. Null clears services, date,
     * message and ownership but leaves the dealer in place.
     */
    var selectedAppointment: Appointment? = null
        set(value) {
            field = value
            if (value != null) {
                _selectedDealer = value.dealer
            }
            _selectedServices.postValue(value?.subTypology ?: listOf())
            selectedDate = value?.appointmentDate ?: value?.startDate
            messageToSend = value?.notes ?: ""
            selectedOwnership = value?.ownership
        }

    /**
     * Keeps collecting for the lifetime of the view model, so user follows every later successful
     * emission.
     */
    init {
        viewModelScope.launch {
            userRepository.getCurrentUser()
                .collect {
                    if (it is Result.Success) {
                        user = it.data
                    }
                }
        }
    }

    /**
     * Unlike the sdfButton setter, this looks at every ownership from the repository, whatever its
     * status or model, and selects one only when the list has exactly one entry.
     */
    fun populateOwnershipIfSingleOneExists() {
        val ownershipList = ownershipRepository.getOwnershipList()
        selectedOwnership =
            if (ownershipList.size == 1)
                ownershipList.firstOrNull()
            else
                null
    }

    /**
     * Chooses the first favourite dealer offering dealerServicesFilter's service. If none
     * qualifies, the current dealer is left unchanged.
     */
    fun loadDealers() {
        if (sdfButton != null) {
            dealerServicesFilter = DealerServiceType.SALES
        }

        viewModelScope.launch {
            val dealers = dealerRepository.getFavouriteDealers()
                .filter { it.availableServices.contains(dealerServicesFilter.value) }

            if (dealers.isNotEmpty()) {
                _selectedDealer = dealers[0]
            }
        }
    }

    /**
     * Loads sales persons for the dealer that is current when the call starts.
     */
    private fun loadSalePersons() {
        _selectedDealer?.let { dealer ->
            viewModelScope.launch {
                val persons = dealerRepository.getDealerSalesPerson(dealer.id)
                // Drops the answer if the dealer changed while the request ran, so a slow reply
                // cannot overwrite the list of a newer dealer.
                if (_selectedDealer?.id != dealer.id) return@launch
                salePersonsList = persons
                _salePersons.postValue(salePersonsList)
                // Matches selectedSalePerson against the fresh list by userId, so a person picked
                // during the request stays selected only if the new dealer lists the same userId.
                selectedSalePerson =
                    salePersonsList.firstOrNull { it.userId == selectedSalePerson?.userId }
            }
        }
    }

    /**
     * Filters the cached list by a case-insensitive substring of the name; an empty text shows
     * everyone again.
     */
    fun filterSalePersonList(text: String) {
        _salePersons.postValue(salePersonsList.filter {
            it.name.contains(text, ignoreCase = true)
        }
        )
    }

    /**
     * For each catalog emission, the draft and the committed selection are rebuilt from the
     * services of the selected appointment. Catalog entries are used so that labels and flags come
     * from the catalog.
     */
    fun loadServices() {
        viewModelScope.launch {
            appointmentRepository.getServices()
                .collect {
                    // Stays empty when no appointment is being edited, so a new request starts
                    // with no chosen services.
                    var servicesList = mutableListOf<AppointmentService>()
                    if (it != null) {
                        if (selectedAppointment != null) {
                            servicesList =
                                it.flatMap { service ->
                                    service.services.filter { appointServ ->
                                        (selectedAppointment?.subTypology
                                            ?: arrayListOf()).any { selectedServ ->
                                            selectedServ.value == appointServ.value
                                        }
                                    }
                                }.toMutableList()
                        }
                    } else {
                        // Without a catalog, it falls back to the appointment's own subTypology
                        // objects.
                        selectedAppointment?.subTypology?.let { selectedAppointmentServices ->
                            servicesList.addAll(selectedAppointmentServices)
                        }
                    }

                    // Posted before _services, so the picker already has its draft when the
                    // catalog arrives.
                    _choosenServices.postValue(servicesList)
                    // Recomputes the same value-based match to post as the committed selection
                    // below.
                    selectedAppointment?.subTypology?.let { selectedServices ->
                        servicesList = it.flatMap { services ->
                            services.services.filter {
                                selectedServices.map {
                                    it.value
                                }.contains(it.value)
                            }
                        }.toMutableList()
                    }

                    _services.postValue(it)
                    // Only when editing; for a new request, selections the user already made are
                    // kept.
                    if (selectedAppointment != null) {
                        _selectedServices.postValue(servicesList)
                    }
                }
        }
    }

    /**
     * Returns the exclusive service values already booked for the selected vehicle, so the picker
     * can stop them being booked twice.
     */
    fun getExcludedService(): List<String> {
        val includedValidServices: MutableSet<String> = mutableSetOf()

        val validAppointments = _appointments.value?.filter { app ->
            val servicesValue = app.subTypology.map { it.value }
            // An appointment counts if it is not PAST, has the selected ownership's VIN, has
            // closedByLiass exactly false and contains at least one of the four exclusive
            // services.
            app.appointmentType != AppointmentType.PAST &&
                    app.vin == selectedOwnership?.vehicle?.vin &&
                    app.closedByLiass == false &&
                    (servicesValue.contains(ExclusiveService.SERVICE.value) ||
                            servicesValue.contains(ExclusiveService.VEHICLE_INSPECTION.value) ||
                            servicesValue.contains(ExclusiveService.SERVICE_CAMPAIGN.value) ||
                            servicesValue.contains(ExclusiveService.RECALL_CAMPAIGN.value))
        }?.flatMap {
            // Every value of a qualifying appointment is gathered here, including non-exclusive
            // ones; the next filter keeps only those isExclusiveService accepts.
            it.subTypology.map {
                it.value
            }
        }
        // With no appointments loaded yet the result is an empty list, and the set removes values
        // repeated across appointments.
        validAppointments?.filter {
            ExclusiveService.isExclusiveService(it)
        }?.forEach {
            includedValidServices.add(it)
        }

        return includedValidServices.toList()
    }

    /**
     * Edits only the draft. Checking appends the service; unchecking removes every entry with the
     * same label.
     */
    fun updateSelectedServices(service: AppointmentService, isChecked: Boolean) {
        if (isChecked) {
            val selectedServices = ArrayList<AppointmentService>(_choosenServices.value?.toList()
                ?: mutableListOf())
            selectedServices.add(service)
            _choosenServices.postValue(selectedServices.toList())
        } else {
            val selectedServices =
                _choosenServices.value?.filter { it.label != service.label } ?: listOf()
            _choosenServices.postValue(selectedServices)
        }
    }

    /**
     * Resets the draft to the catalog services with canModify exactly false, so these stay ticked.
     * A null canModify counts as modifiable.
     */
    fun resetSelectedServices() {
        val serviceNotModifyable =
            _services.value?.flatMap { it.services }?.filter { it.canModify == false } ?: mutableListOf()
        _choosenServices.postValue(serviceNotModifyable)
    }

    fun selectServices() {
        _selectedServices.postValue(_choosenServices.value)
    }

    /**
     * Needs selectedAppointment with a non-null opportunityId; a missing VIN is sent as an empty
     * string.
     */
    fun deleteApoointment() {
        viewModelScope.launch {
            _sendRequest.postValue(Event(Result.Loading()))
            val result = appointmentRepository.deleteAppointment(
                (selectedAppointment?.opportunityId!!),
                (selectedAppointment?.vin ?: "")
            )
            _sendRequest.postValue(Event(result))
        }
    }

    /**
     * Three paths, tried in order: update the appointment being edited, otherwise request a new
     * appointment when isApoointment is set, otherwise send the virtual car or, failing that, the
     * sdfButton. If none applies, nothing is posted. Services go as values joined by ";", for
     * example "A;B".
     */
    fun sendOpportunity(liveStreaming: Boolean) {
        viewModelScope.launch {
            selectedAppointment?.let { appointment ->
                _sendRequest.postValue(Event(Result.Loading()))
                val result = appointmentRepository.updateAppointment(
                    appointment,
                    selectedServices.value!!.joinToString(";") { it.value },
                    selectedDate!!,
                    messageToSend,
                    ContactMethod.getContactMethod(selectedContactMethod!!).method
                )
                // On success the local appointment object is updated too, so the screens show the
                // edit without reloading.
                if (result is Result.Success) {
                    selectedAppointment?.subTypology = selectedServices.value!!
                    selectedAppointment?.startDate = selectedDate
                    selectedAppointment?.notes = messageToSend
                    selectedAppointment?.preferredContactChannel = selectedContactMethod
                }

                _sendRequest.postValue(Event(result))
            } ?: run {
                // Needs a selected ownership with a VIN, a dealer, services, a contact method and
                // a date.
                if (isApoointment) {
                    _sendRequest.postValue(Event(Result.Loading()))
                    val result = appointmentRepository.requestAppointment(
                        selectedOwnership?.vehicle?.vin!!,
                        selectedDealer.value?.id!!,
                        selectedServices.value!!.joinToString(";") { it.value },
                        ContactMethod.getContactMethod(selectedContactMethod!!).method,
                        selectedDate!!,
                        messageToSend,
                        selectedTimeLineEntity?.let { AppointmentSource.Car_Timeline }
                            ?: AppointmentSource.My_Appointments,
                        selectedSalePerson?.userId ?: "",
                    )

                    _sendRequest.postValue(Event(result))
                } else {
                    // liveStreaming is passed only on the sdfButton path. The ownership VIN may be
                    // null there, so a new-car opportunity can be sent without a vehicle.
                    virtualCarCode?.let {
                        _sendRequest.postValue(Event(Result.Loading()))
                        val result = opportunityRepository.sendVirtualCarToDealer(
                            it,
                            selectedDealer.value?.id!!,
                            selectedSalePerson?.userId ?: "",
                            messageToSend,
                            ContactMethod.getContactMethod(selectedContactMethod!!).method
                        )
                        _sendRequest.postValue(Event(result))
                    } ?: sdfButton?.let { button ->
                        _sendRequest.postValue(Event(Result.Loading()))
                        val result = opportunityRepository.sendOpportunityToDealer(
                            button,
                            selectedDealer.value?.id!!,
                            selectedSalePerson?.userId ?: "",
                            messageToSend,
                            ContactMethod.getContactMethod(selectedContactMethod!!).method,
                            selectedOwnership?.vehicle?.vin,
                            liveStreaming,
                        )
                        _sendRequest.postValue(Event(result))
                    }
                }
            }
        }
    }

    /**
     * Each call starts another collector that keeps posting every emission of the appointments
     * flow.
     */
    fun loadAppointments() {
        viewModelScope.launch {
            appointmentRepository.getAppointmentsFlow()
                .collect {
                    _appointments.postValue(it)
                }
        }
    }

    /**
     * Seeds the picker draft: the edited appointment's services if there is one, otherwise the
     * current committed selection.
     */
    fun fillSelectedServices() {
        selectedAppointment?.let {
            _choosenServices.postValue(selectedAppointment?.subTypology)
        } ?: _choosenServices.postValue(selectedServices.value)
    }

    /**
     * Only CONFIRMED ownerships are offered. For a button whose line is not NEW_CAR, the list is
     * narrowed by modelType and genericModel, ignoring case and only when the button gives them.
     * For example, modelType "suv" keeps only the cars whose modelType is "SUV".
     */
    fun getOwnershipList(): List<Ownership> {
        val confirmedOwnershipList = ownershipRepository.getOwnershipList()
            .filter { it.status == OwnershipStatus.CONFIRMED }

        return if (sdfButton != null && OpportunityBusinessLine.fromString(sdfButton?.businessLine) != OpportunityBusinessLine.NEW_CAR) {
            var filteredList = confirmedOwnershipList
            if (!sdfButton?.modelType.isNullOrEmpty()) {
                filteredList =
                    filteredList.filter {
                        it.vehicle?.modelType.equals(
                            sdfButton?.modelType, true
                        )
                    }
            }

            if (!sdfButton?.genericModel.isNullOrEmpty()) {
                filteredList =
                    filteredList.filter {
                        it.vehicle?.genericModel.equals(
                            sdfButton?.genericModel, true
                        )
                    }
            }
            return filteredList
        } else confirmedOwnershipList
    }

    /**
     * Clearing _selectedDealer through its setter also posts a null dealer and empties the
     * sales-person list. Appointment, button, virtual car and service catalog are left as they
     * are.
     */
    fun resetSelectedData() {
        selectedDate = null
        selectedOwnership = null
        selectedContactMethod = null
        _selectedDealer = null
        selectedSalePerson = null
        _selectedServices.postValue(listOf())
        messageToSend = ""
    }

    /**
     * messageToSend must hold a whole number here, because toInt throws on any other text. When
     * isOtherDealer is set, the literal "Other dealer" is sent in place of a dealer id.
     */
    fun sendAfterSalesMaintenance() {
        viewModelScope.launch {
            _sendRequest.postValue(Event(Result.Loading()))
            val result = timeLineRepository.registerPeriodicalMaintenance(
                DateUtils.formatDateToYearMonthDay(selectedDate),
                if (isOtherDealer) "Other dealer" else (_selectedDealer?.id ?: ""),
                messageToSend.toInt(),
                isOtherDealer,
                selectedOwnership?.vehicle?.vin ?: ""
            )
            // Appointments and the vehicle timeline are downloaded again before the result is
            // posted, so observers get the result only after both refreshes return.
            appointmentRepository.downloadAppointments()
            timeLineRepository.downloadTimelineByVin(selectedOwnership?.vehicle?.vin ?: "")
            _sendRequest.postValue(Event(result))
        }
    }

    fun postLaPrimaTask() {
        viewModelScope.launch {
            _sendLaPrimaRequest.postValue(Event(Result.Loading()))
            // Without a selected ownership it returns after Loading has been posted, so no result
            // Event follows.
            val result = selectedOwnership?.let { ownership ->
                ownershipRepository.postOwnershipTask(
                    ownership.id,
                    OwnershipTaskEntity(
                        messageToSend,
                        ContactMethod.getContactMethod(selectedContactMethod!!).method,
                        type = OwnershipTaskType.LA_PRIMA.toString(),
                    )
                )
            } ?: return@launch

            _sendLaPrimaRequest.postValue(Event(result))
        }
    }

    /**
     * The dealer is cleared at once, which empties the sales persons. The dealer found by code is
     * then assigned through the setter, which loads its sales persons.
     */
    fun getLaPrimaDealer(dealerCode: String) {
        _selectedDealer = null
        viewModelScope.launch {
            _selectedDealer = dealerRepository.getDealerByCode(dealerCode)
        }
    }
}
