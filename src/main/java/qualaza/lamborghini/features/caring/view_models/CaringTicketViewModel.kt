/*
 * Backs the support-ticket screens: it holds the contact form state, local attachments, topics,
 * user, ownerships and dealers, and sends ticket create, update, detail and attachment-URL
 * requests through the caring repository. Each of these four requests runs in viewModelScope and
 * reports through its own MutableStateFlow of CurrencyEvent, exposed as LiveData, moving from
 * Loading to a Success variant or Failed. The form fields are plain vars written by the screens;
 * checkField recomputes enabledButton from them, and createTicketObject reads them when a ticket
 * is sent. Attachments live in one mutable list that every method changing it republishes, and the
 * resetState methods return flows to Empty so that a later identical event is emitted again.
 */
package qualaza.lamborghini.features.caring.view_models

import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.model.network.TicketAttachment
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.file_selection_helper.FileType
import kotlinx.coroutines.launch
import android.content.Context
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.Vehicle
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.repository.CaringRepository
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.model.network.AppInfo
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.PicklistPossibleValueEntity
import qualaza.lamborghini.core.model.network.Ticket
import qualaza.lamborghini.core.model.network.TicketAttachmentEntity
import qualaza.lamborghini.core.model.network.TicketDetail
import qualaza.lamborghini.core.model.network.TicketListItem
import qualaza.lamborghini.core.model.network.TicketProcess
import qualaza.lamborghini.core.model.network.TicketRequest
import qualaza.lamborghini.core.model.network.TicketTimeLine
import qualaza.lamborghini.core.model.network.TicketTimelineType
import qualaza.lamborghini.core.model.network.TicketUpdate
import qualaza.lamborghini.core.model.network.filterClosedTickets
import qualaza.lamborghini.core.model.network.filterInProgressTickets
import qualaza.lamborghini.core.model.network.filterOpenTickets
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.core.utils.file_selection_helper.RichFile
import qualaza.lamborghini.features.memories.gallery.GalleryImage
import qualaza.lamborghini.features.memories.gallery.GalleryImageType
import qualaza.lamborghini.features.opportunity.contact.ContactMethod
import qualaza.lamborghini.widgets.common.SnackbarCustomWithProgress
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Fetches a download URL for one attachment of the current case and publishes it on
 * remoteAttachments, wrapped with the given id, name and file type. A missing name or id fails at
 * once, with no repository call, and a null currentCaseId is sent as an empty string.
 */
fun CaringTicketViewModel.getRemoteAttachmentUrl(
    attachmentName: String?,
    attachmentId: String?,
    attachmentType: String?
) {
    viewModelScope.launch {
        if (attachmentName==null || attachmentId == null) {
            _remoteAttachments.value = CaringTicketViewModel.CurrencyEvent.Failed
            return@launch
        }
        _remoteAttachments.value = CaringTicketViewModel.CurrencyEvent.Loading
        val caseId = currentCaseId?:""
        caringRepository.getTicketAttachmentUrl(caseId, attachmentId).let {
            when (it) {
                is Result.Failed -> {
                    _remoteAttachments.value = CaringTicketViewModel.CurrencyEvent.Failed
                }
                is Result.Success -> {
                    val url = it.data.url
                    // A success without a url is still reported as Failed; any Result that is
                    // neither Failed nor Success leaves the state at Loading.
                    if (url == null) {
                        _remoteAttachments.value = CaringTicketViewModel.CurrencyEvent.Failed
                    } else {
                        _remoteAttachments.value = CaringTicketViewModel.CurrencyEvent.SuccessAttachmentUrl(TicketAttachment(
                            attachmentId,
                            attachmentName,
                            url,
                            FileType.fromString(attachmentType)
                        ))
                    }
                }
                else -> {
                    _remoteAttachments.value = CaringTicketViewModel.CurrencyEvent.Loading
                }
            }
        }
    }
}

/**
 * Repositories and the application context come from injection; createTicketObject reads the
 * device name and app version through the context.
 */
class CaringTicketViewModel @Inject constructor(
    private val dealerRepository: DealerRepository,
    private val ownershipRepository: OwnershipRepository,
    private val userRepository: UserRepository,
    internal val caringRepository: CaringRepository,
    @ApplicationContext internal val context: Context
) : ViewModel() {
    internal val _ownerships = MutableLiveData<List<Ownership>>()
    val ownership: LiveData<List<Ownership>> = _ownerships

    internal val _favDealer = MutableLiveData<DealerEntity>()
    val favDealer: LiveData<DealerEntity> = _favDealer

    private val _selectedDealer = MutableLiveData<DealerEntity>()
    val selectedDealer: LiveData<DealerEntity> = _selectedDealer

    // using MutableList instead of List to allow easy manipulation. Be careful to refresh the _ldAttachments LD with a List as soon as it is initialized/updated
    private var _attachments: MutableList<RichFile> = mutableListOf()
    private val _ldAttachments = MutableLiveData<List<RichFile>>()
    val attachments: LiveData<List<RichFile>> = _ldAttachments

    internal val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user

    /**
     * Set by the contact-date screen and joined with a space into the date sent by updateTicket;
     * resetUpdateTicket blanks both.
     */
    var currentContactDate: String = ""
    var currentContactHours: String = ""

    /**
     * Index 0 is the request label and index 1 the complaint label, matching contactReason values
     * 0 and 1.
     */
    val listReason = listOf(translateKey("caring_request"), translateKey("caring_complaint"))

    private val _enabledButton = MutableLiveData<Boolean>()
    val enabledButton: LiveData<Boolean> = _enabledButton

    /**
     * Created on first use and handed to the size-limit callback of addAttachment.
     */
    private val errorSnackBarBuilder by lazy { ErrorSnackBarBuilder(this) }

    internal val _showCaring = MutableLiveData<Boolean>()
    val showCaring: LiveData<Boolean> = _showCaring

    // properties to hold states for completing the contact form
    var contactReason: Int? = null
    var selectedOwnership: Ownership? = null
    var topic: String? = null
    var messageDescription: String? = null
    var selectedContactMethod: String? = null
    var savedDealer: DealerEntity? = null
    var qualaZa: Vehicle? = null
    var isFromSuccessContactDate = false
    /**
     * Sent by getRemoteAttachmentUrl and updateTicket, and by createTicketObject as the parent
     * case only when ticketReopen is true.
     */
    var currentCaseId: String? = null
    var ticketReopen = false
    var isFromProfile = false
    var isFromSettingsDashboard = false
    var goToMyTickets: Boolean = false
    var isAgreementChecked: Boolean = false
    /**
     * Log file read by createTicketObject, but only when isAgreementChecked is true.
     */
    var file: File? = null
    var caringListEmpty: Boolean? = null

    /**
     * Null contactReason gives null, 0 gives the request label and any other value, not only 1,
     * gives the complaint label.
     */
    val reason: String?
        get() {
            return contactReason?.let {
                if (it == 0) {
                    listReason[0]
                } else {
                    listReason[1]
                }
            }
        }

    /**
     * Choosing a dealer by hand sets favDealer to null, so observers of the favourite see it
     * cleared.
     */
    fun setSelectedDealer(item: DealerEntity) {
        _selectedDealer.value = item
        _favDealer.value = null
    }

    /**
     * Starts at Loading rather than Empty like the other request flows, because init starts
     * reading the local ticket list right away.
     */
    internal val _listCaring = MutableStateFlow<CurrencyEvent>(CurrencyEvent.Loading)
    val listCaring: LiveData<CurrencyEvent> = _listCaring.asLiveData()

    private val _createTicket = MutableStateFlow<CurrencyEvent>(CurrencyEvent.Empty)
    val createTicket: LiveData<CurrencyEvent> = _createTicket.asLiveData()

    private val _ticketDetail = MutableStateFlow<CurrencyEvent>(CurrencyEvent.Empty)
    val ticketDetail: LiveData<CurrencyEvent> = _ticketDetail.asLiveData()

    /**
     * Internal, which lets getRemoteAttachmentUrl, declared outside the class, write it.
     */
    internal val _remoteAttachments = MutableStateFlow<CurrencyEvent>(CurrencyEvent.Empty)
    val remoteAttachments: LiveData<CurrencyEvent> = _remoteAttachments.asLiveData()

    private val _updateTicket = MutableStateFlow<CurrencyEvent>(CurrencyEvent.Empty)
    val updateTicket: LiveData<CurrencyEvent> = _updateTicket.asLiveData()

    private val _listTopic = MutableLiveData<List<PicklistPossibleValueEntity>>()

    val listTopic = _listTopic

    private val _isTimelineExpanded = MutableLiveData(false)
    val isTimelineExpanded: MutableLiveData<Boolean> = _isTimelineExpanded
    /**
     * Posts the negation of the argument, so passing the current expanded state toggles it; null
     * leaves it unchanged. postValue applies the change later on the main thread, so the value is
     * not yet updated right after this call.
     */
    fun setTimelineExpanded(isExpanded: Boolean?) {
        isExpanded?.let { _isTimelineExpanded.postValue(!isExpanded) }
    }

    /**
     * Each collector gets its own coroutine, so one collect that never completes does not block
     * the others; all stop when viewModelScope is cancelled.
     */
    init {
        _attachments.clear()
        loadListTopic()

        viewModelScope.launch {
            ownershipRepository.getOwnershipsFlow().collect(OwnershipsCollector(this@CaringTicketViewModel))
        }
        viewModelScope.launch {
            userRepository.getCurrentUser().collect(UserCollector(this@CaringTicketViewModel))
        }
        viewModelScope.launch {
            dealerRepository.getFavouriteDealersFlow().collect(FavDealerCollector(this@CaringTicketViewModel))
        }

        viewModelScope.launch {
            _listCaring.value = CurrencyEvent.Loading
            caringRepository.getLocalCaringList().collect(CaringListCollector(this@CaringTicketViewModel))
        }
    }

    /**
     * Sends the form as a new or reopened ticket. On success it first reports an analytics action
     * whose name is built from the sent request, then publishes Success(true).
     */
    fun createTicket() {
        viewModelScope.launch {
            _createTicket.value = CurrencyEvent.Loading

            val ticketRequestObject = createTicketObject()
            val result = caringRepository.createTicket(ticketRequestObject)
            if (result is Result.Failed) {
                _createTicket.value = CurrencyEvent.Failed
            } else if (result is Result.Success) {
                // mapOf keeps insertion order, so the action name lists its parts in this order.
                // The vin entry holds the car model name of the ownership whose VIN matches the
                // request, or null when none does.
                val tktArgs = mapOf(
                    "contact_reason" to if (contactReason == 0) "request" else "complaint",
                    "vin" to (ownership.value?.find { it.vehicle?.vin == ticketRequestObject.vin }?.carModel?.name),
                    "topic" to ticketRequestObject.topic,
                    "description" to ticketRequestObject.message.isNotEmpty(),
                    "dealer" to !ticketRequestObject.dealer.isNullOrEmpty(),
                    "attachments" to ticketRequestObject.attachments.isNotEmpty(),
                    "logs" to isAgreementChecked
                )
                // Example: reason 0, model name Alpha, topic value Vehicle Service, a message, no
                // dealer, one attachment and no logs give
                // caring_success_request_alpha_vehicle_service_description_true_dealer_false_attachments_true_logs_false.
                // A null model name or an empty topic adds nothing for that part, and spaces are
                // replaced only in the topic.
                val dynamicAction = buildString {
                    append("caring_success")

                    tktArgs.entries.forEach { (k, v) ->
                        when (k) {
                            "vin" -> (v as? String)?.let {
                                append("_")
                                append(it.lowercase())
                            }
                            "topic" -> (v as? String)?.takeIf { it.isNotEmpty() }?.let {
                                append("_")
                                append(it.replace(" ", "_").lowercase())
                            }
                            "logs" -> append("_$k" + "_" + v)
                            "contact_reason" -> append("_" + v)
                            else -> append("_$k" + "_" + v)
                        }

                    }
                }
                FirebaseUtils.sendDynamicAction(dynamicAction)
                _createTicket.value = CurrencyEvent.Success(true)
            } else {
                _createTicket.value = CurrencyEvent.Loading
            }
        }
    }

    /*********** CHECK ATTACHMENT SIZE LIMIT ******************/
    fun addAttachment(
        attachment: RichFile,
        onTotalFilesSizeExceeded: ((errorMsg: String) -> SnackbarCustomWithProgress) -> Unit
    ) {
        // The MB limit is multiplied by 1000 * 1000 to compare with getBase64Size values. Example:
        // with 6,000,000 already attached, a new 3,500,000 gives 9,500,000, which is over
        // 9,000,000, so the callback runs and nothing is added.
        val currentAttachmentsTotalSize = _attachments.sumOf { it.getBase64Size() }
        if (currentAttachmentsTotalSize + attachment.getBase64Size() > TOTAL_ATTACHMENTS_SIZE_LIMIT_MB * 1000 * 1000) {
            // TOTAL ATTACHMENTS SIZE LIMIT EXCEEDED
            onTotalFilesSizeExceeded(errorSnackBarBuilder)
        } else {
            // Within the limit the file goes through the overload below, which does not test the
            // size again.
            addAttachment(attachment)
        }
    }

    /**
     * Adds without any size check, so callers that must respect the limit use the overload above.
     * The list is re-sorted after each add, so positions handed out earlier can shift.
     */
    fun addAttachment(attachment: RichFile) {
        _attachments.add(attachment)
        // sorting is important to have correct images position to pass to image gallery when opening
        if (_attachments.size > 1) {
            _attachments.sortWith(AddAttachmentComparator())
        }
        _ldAttachments.value = _attachments
    }

    /**
     * Attaches a downloaded file to the attachment with this id; if no attachment has it, nothing
     * changes but the list is still republished.
     */
    fun updateAttachmentsWithFile(file: File, id: String?) {
        _attachments.firstOrNull { it.id == id }?.apply {
            setDownloadedFile(file)
        }
        _ldAttachments.value = _attachments
    }

    /**
     * Position must be a valid index into the current sorted list, otherwise removeAt throws
     * IndexOutOfBoundsException.
     */
    fun removeAttachment(position: Int) {
        _attachments.removeAt(position)
        _ldAttachments.value = _attachments
    }

    /**
     * Drops every attachment with this id; a null id neither changes nor republishes anything.
     * filter builds a new list, so the published list instance changes.
     */
    fun removeAttachment(id: String?) {
        if (id != null) {
            _attachments = _attachments.filter {
                it.id != id
            }.toMutableList()
            _ldAttachments.value = _attachments
        }
    }

    /**
     * Besides emptying the list it sets remoteAttachments to Loading, not Empty.
     */
    fun clearAttachments() {
        _attachments.clear()
        _ldAttachments.value = _attachments
        _remoteAttachments.value = CurrencyEvent.Loading
    }

    /**
     * Only images become gallery entries, in list order; getOffsetPositionForImageGallery turns a
     * position in the full list into an index into this result.
     */
    fun getAttachmentsAsGalleryImages(): List<GalleryImage> {
        return _attachments.filter { it.getType() == FileType.IMAGE }.map { GalleryImage(it.getUri().toString(), 0, GalleryImageType.PHOTO) }
    }

    // get attachments whose ids are not among the local attachments
    fun filterNewAttachmentsOnly(entities: List<TicketAttachmentEntity>?): List<TicketAttachmentEntity>? {
        // A null input gives null; attachments are matched by id only.
        return entities?.filter { item ->
            !_attachments.map { it.id }.contains(item.id)
        }
    }

    /**
     * Subtracts the non-image attachments that come before the clicked position. Example: with
     * image, non-image, image and a click on position 2, one non-image precedes it, so the gallery
     * index is 1.
     */
    fun getOffsetPositionForImageGallery(userClickPosition: Int) : Int {
        return userClickPosition.minus(_attachments.take(userClickPosition).count { it.getType() != FileType.IMAGE })
    }

    /**
     * For topics whose picklist value is Unica App or Connected Car, the agreement checkbox is
     * also required; in both branches a complaint (contactReason 1) also needs an ownership.
     * Before topics load, both lookups yield null, so the first branch applies.
     */
    fun checkField() {
        val notAppUnicaNorQualaZa =
            _listTopic.value?.find { it.label == topic }?.value != "Unica App" &&
                    _listTopic.value?.find { it.label == topic }?.value != "Connected Car"
        if (notAppUnicaNorQualaZa) {
            val enabled = contactReason != null && topic != null
                    && messageDescription != null
                    && selectedContactMethod != null

            _enabledButton.value = if (contactReason == 1) {
                enabled && selectedOwnership != null
            } else {
                enabled
            }
        } else {
            val enabled = contactReason != null && topic != null
                    && messageDescription != null
                    && selectedContactMethod != null
                    && isAgreementChecked

            _enabledButton.value = if (contactReason == 1) {
                enabled && selectedOwnership != null
            } else {
                enabled
            }
        }
    }

    /**
     * Reads the form fields and device data at call time; if the user or topics have not loaded
     * yet, accountId, language and country go out empty and topic becomes an empty string.
     */
    private fun createTicketObject(): TicketRequest {
        val ticketTopic = _listTopic.value?.find { it.label == topic }?.value
        val userId = user.value?.appUserId.orEmpty()
        val locale = user.value?.preferences?.userLanguage?.isoCode.orEmpty()
        val country = user.value?.country.orEmpty()

        // Any contactReason other than 0, null included, is sent as a complaint.
        val reason =
            if (contactReason == 0) "Request/General Information" else "Complaint"

        val vin = selectedOwnership?.vehicle?.vin
        // A VIN and an order number are never both sent: an empty VIN becomes null and the
        // ownership's order number goes out instead.
        val nullVin = if (vin.isNullOrEmpty()) {
            null
        } else {
            selectedOwnership?.vehicle?.vin
        }

        // if we do not have a VIN, we should pass the order number
        val externalId = if (vin.isNullOrEmpty()) {
            selectedOwnership?.orderNumber
        } else {
            null
        }

        val dealerId = savedDealer?.id
        val topic = ticketTopic ?: ""
        val description = messageDescription ?: ""
        val contactMethod =
            ContactMethod.getContactMethod(selectedContactMethod ?: "").method
        val deviceName = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
        val deviceOs = "Android"
        val deviceOsVersion = android.os.Build.VERSION.RELEASE
        val appVersion = context.packageManager.getPackageInfo(context.packageName, 1).versionName.orEmpty()
        val deviceInfo = AppInfo(
            deviceName,
            deviceOs,
            deviceOsVersion,
            appVersion
        )

        // Every current attachment is sent as a base64 data URI.
        val attachments = _attachments.map {
            it.getBase64DataUri()
        }

        // reopened case id. If ticketReopen is true, we need to pass the caseId to the server
        // if ticketReopen is false, we create a new ticket and `caseId` must be null
        val caseId = if (ticketReopen) {
            // The reopen analytics event fires while the request is being built, before the
            // repository call, so it is sent even if that call fails.
            FirebaseUtils.sendDynamicAction("caring_reopen_confirmed")
            currentCaseId
        } else {
            null
        }

        // create a log file only if isAgreementChecked is true
        val logFilesBase64 = if (isAgreementChecked) {
            val richFile = RichFile(file)
            // The log goes out only when getSize is below 1,000,000 (TOTAL_SINGLE_LOGS_SIZE * 1000
            // * 1000); a larger log is left out without failing the ticket.
            if (richFile.getSize() < TOTAL_SINGLE_LOGS_SIZE * 1000 * 1000) {
                listOf("data:text/plain;base64," + richFile.getBase64())
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }


        return TicketRequest(
            accountId = userId,
            source = "App UNICA",
            channel = "App Unica",
            language = locale,
            country = country,
            appInfo = deviceInfo,
            contactReason = reason,
            vin = nullVin,
            dealer = dealerId,
            topic = topic,
            message = description,
            attachments = attachments,
            logs = logFilesBase64,
            contactMethod = contactMethod,
            parentCaseId = caseId,
            orderNumber = externalId
        )
    }

    /**
     * updateAttachmentsOnly picks the LoadingUpdateAttachmentsOnly and
     * SuccessUpdateAttachmentsOnly variants so an observer can tell an attachment refresh from a
     * full detail load; a failure is Failed either way.
     */
    fun getCaringDetail(caseId: String, updateAttachmentsOnly: Boolean = false) {
        viewModelScope.launch {
            _ticketDetail.value =
                if (updateAttachmentsOnly) CurrencyEvent.LoadingUpdateAttachmentsOnly else CurrencyEvent.Loading

            val result = caringRepository.getTicketDetail(caseId)
            if (result is Result.Failed) {
                _ticketDetail.value = CurrencyEvent.Failed
            } else if (result is Result.Success) {
                _ticketDetail.value =
                    if (updateAttachmentsOnly) CurrencyEvent.SuccessUpdateAttachmentsOnly(result.data) else CurrencyEvent.SuccessCaringDetail(
                        result.data
                    )
            } else {
                _ticketDetail.value =
                    if (updateAttachmentsOnly) CurrencyEvent.LoadingUpdateAttachmentsOnly else CurrencyEvent.Loading
            }
        }
    }

    /**
     * Returning to Empty lets a later identical event, such as a second Failed, be emitted,
     * because a StateFlow ignores a value equal to its current one.
     */
    fun resetStateTicketDetail() {
        _ticketDetail.value = CurrencyEvent.Empty
    }

    fun resetStateGetRemoteAttachment() {
        _remoteAttachments.value = CurrencyEvent.Empty
    }

    /**
     * Sends the contact date and any new attachments for currentCaseId. With no date set, the date
     * sent is a single space, and a null case id is sent as an empty string.
     */
    fun updateTicket(newAttachments: List<RichFile> = emptyList()) {
        viewModelScope.launch {
            _updateTicket.value = CurrencyEvent.Loading

            val attachments = newAttachments.map {
                it.getBase64DataUri()
            }
            val date = "$currentContactDate $currentContactHours"

            val ticketUpdate = TicketUpdate(date, attachments)

            val result = caringRepository.updateTicket(ticketUpdate, currentCaseId ?: "")
            if (result is Result.Failed) {
                _updateTicket.value = CurrencyEvent.Failed
            } else if (result is Result.Success) {
                _updateTicket.value = CurrencyEvent.Success(true)
            } else {
                _updateTicket.value = CurrencyEvent.Loading
            }
        }
    }

    /**
     * Keeps only the possible values of the first picklist returned; a null or empty result leaves
     * topics null. checkField runs afterwards because its topic lookups depend on this list.
     */
    private fun loadListTopic() {
        viewModelScope.launch {
            val list = caringRepository.getListTopic()
            _listTopic.value = list?.firstOrNull()?.possibleValues
            checkField()
        }
    }

    /**
     * Email first if present, then the phone as plus, prefix, space, number; for example prefix 39
     * and number 123456 give +39 123456. With no user loaded the list is empty.
     */
    fun getUserContactMethods(): ArrayList<String?> {
        val list = ArrayList<String?>()
        if (user.value?.email.isNullOrEmpty().not()) list.add(user.value?.email)
        if (user.value?.mobilePhone.isNullOrEmpty().not()) list.add("+${user.value?.mobileNationalPrefix} ${user.value?.mobilePhone}")
        return list
    }

    /**
     * Clears attachments and the core form fields; isAgreementChecked, savedDealer, ticketReopen
     * and the contact date and hours keep their values.
     */
    fun resetStateCreateTicket() {
        _attachments.clear()
        _ldAttachments.value = _attachments
        _createTicket.value = CurrencyEvent.Empty
        contactReason = null
        selectedOwnership = null
        topic = null
        messageDescription = null
        selectedContactMethod = null
    }

    fun resetStateCreateTicketError() {
        _createTicket.value = CurrencyEvent.Empty
    }

    fun resetStateUpdateTicketError() {
        _updateTicket.value = CurrencyEvent.Empty
    }

    fun resetUpdateTicket() {
        _updateTicket.value = CurrencyEvent.Empty
        currentContactDate = ""
        currentContactHours = ""
    }

    /**
     * Complaint becomes 1 and any other type 0; the ownership is looked up by VIN, with an empty
     * string when the ticket has none.
     */
    fun saveStateDetailTicket(tktDetail: TicketDetail) {
        // auto compiling fields with values from fetched ticket detail
        contactReason = if(tktDetail.getTicketDetailType(useBackendValue = true) == "Complaint") 1 else 0
        messageDescription = tktDetail.message
        topic = tktDetail.topic
        selectedOwnership =
            ownershipRepository.getOwnershipByVin(tktDetail.vin ?: "")
    }

    /**
     * Both request spellings map to the request label; every other value, unknown ones included,
     * maps to the complaint label.
     */
    fun getReasonStringFromValue(reason: String) = when (reason) {
        // ticket detail
        "Request/General Information", "Request" -> listReason[0]
        else -> listReason[1]
    }

    /**
     * Builds display rows from the timeline. Open, acceptance, recall and closing rows are added
     * only when their date is present, call-me-back rows only when their time slot is non-empty,
     * and comment rows always. The rows are sorted by parsed date ascending and viewed reversed,
     * so the newest comes first whatever order they were added in.
     */
    fun getTicketTimelineToTicketProcessList(ticketTimeline: TicketTimeLine?): List<TicketProcess> {
        val processList = mutableListOf<TicketProcess>()

        // Open date
        if (ticketTimeline?.openDate.isNullOrEmpty().not()) {
            processList.add(
                TicketProcess(
                    translateKey("caring_ticket_open"),
                    DateUtils.getFormattedDateForCaringTicket(ticketTimeline?.openDate.orEmpty())
                )
            )
        }

        // Acceptance date
        if (ticketTimeline?.acceptanceDate.isNullOrEmpty().not()) {
            processList.add(
                TicketProcess(
                    translateKey("caring_ticket_by_assistance"),
                    DateUtils.getFormattedDateForCaringTicket(ticketTimeline?.acceptanceDate.orEmpty())
                )
            )
        }

        // Recall
        val recallList = ticketTimeline?.recall
        val callMeBackList =
            recallList?.filter { it.type == TicketTimelineType.CALL_ME_BACK }
        // find keeps only the first RECALL entry; any later ones are not shown.
        val recall = recallList?.find { it.type == TicketTimelineType.RECALL }
        val commentToCustomerList = recallList?.filter { it.type == TicketTimelineType.COMMENT_TO_CUSTOMER }

        // Call me back
        val sortedCallMeBackList = callMeBackList?.sortedWith(TicketRecallTimeSlotComparator())
        sortedCallMeBackList?.forEach { callMeBack ->
            if (callMeBack.timeSlot.isNullOrEmpty().not()) { // no need to show en empty timeslot
                processList.add(
                    TicketProcess(
                        "${translateKey("caring_contact_request")}" + "\n" + "${
                            translateKey(
                                "caring_contact_preferences"
                            )
                        } ${convertTimeslotWithDot(callMeBack.timeSlot)}",
                        DateUtils.getFormattedDateForCaringTicket(callMeBack.operationDate.orEmpty())
                    )
                )
            }
        }

        // Comment to Customer
        val sortedCommentToCustomerList =
            commentToCustomerList?.sortedWith(TicketRecallTimeSlotOrderComparator())
        sortedCommentToCustomerList?.forEach { commentToCustomer ->
            processList.add(
                TicketProcess(
                    "${commentToCustomer.message} ${convertTimeslotWithDot(commentToCustomer.timeSlot)}",
                    DateUtils.getFormattedDateForCaringTicket(commentToCustomer.operationDate.orEmpty())
                )
            )
        }

        // Recall
        if (recall?.operationDate.isNullOrEmpty().not()) {
            processList.add(
                TicketProcess(
                    translateKey("caring_contact_operator"),
                    DateUtils.getFormattedDateForCaringTicket(recall?.operationDate.orEmpty())
                )
            )
        }

        // Closing date
        if (ticketTimeline?.closeDate.isNullOrEmpty().not()) {
            processList.add(
                TicketProcess(
                    translateKey("caring_ticket_closed"),
                    DateUtils.getFormattedDateForCaringTicket(ticketTimeline?.closeDate.orEmpty())
                )
            )
        }

        return processList.sortedWith(TicketProcessDateComparator()).asReversed()
    }

    /**
     * Runs the repository download in viewModelScope and publishes no state, so callers get no
     * result from it.
     */
    fun downloadCaring() {
        viewModelScope.launch {
            caringRepository.downloadCaring()
        }
    }

    /**
     * Puts a dot between a number-word-number part and a following hh:mm - hh:mm range; text that
     * does not match is returned unchanged, and null stays null.
     */
    private fun convertTimeslotWithDot(timeSlot : String?) = timeSlot?.replace("(\\d+\\s+\\w+\\s+\\d+)\\s+(\\d+:\\d+\\s+-\\s+\\d+:\\d+)".toRegex(), "$1 ⋅ $2")


    // function that returns an ordered list with the order "inProgress - closed - open"
    // and then sort each of the previous three filtered list with the latest modification date

    fun getLastThreeTicketsByModificationDate(ticketList: List<TicketListItem>): List<TicketListItem> {
        // Items that are not Ticket are dropped first. Example: two in-progress, four closed and
        // one open ticket give both in-progress tickets and the first closed one after sorting;
        // take(3) cuts the open one.
        val modifiedDescComparator = LastThreeTicketsComparator1()
        return buildList {
            ticketList.filterIsInstance<Ticket>().let { ticketList ->
                addAll(ticketList.filterInProgressTickets().sortedWith(modifiedDescComparator))
                addAll(ticketList.filterClosedTickets().sortedWith(modifiedDescComparator))
                addAll(ticketList.filterOpenTickets().sortedWith(modifiedDescComparator))
            }
        }.take(3)
    }

    /**
     * Failed, Loading, LoadingUpdateAttachmentsOnly and Empty are singletons, so setting one that
     * is already current emits nothing. The Success variants are plain classes with identity
     * equality, so each new instance is emitted.
     */
    sealed class CurrencyEvent {
        class Success(val data: Boolean) : CurrencyEvent()
        class SuccessListCaring(val data: List<TicketListItem>) : CurrencyEvent()
        class SuccessAttachmentUrl(val data: TicketAttachment) : CurrencyEvent()
        class SuccessCaringDetail(val data: TicketDetail) : CurrencyEvent()
        class SuccessUpdateAttachmentsOnly(val data: TicketDetail) : CurrencyEvent()
        object Failed : CurrencyEvent()
        object Loading : CurrencyEvent()
        object LoadingUpdateAttachmentsOnly : CurrencyEvent()
        object Empty : CurrencyEvent()
    }

    /**
     * Limits are in MB and are multiplied by 1000 * 1000 where they are compared.
     */
    companion object {
        const val SINGLE_ATTACHMENT_SIZE_LIMIT_MB = 5.0
        const val TOTAL_ATTACHMENTS_SIZE_LIMIT_MB = 9.0
        const val TOTAL_SINGLE_LOGS_SIZE = 1.0 // MB
    }
}
