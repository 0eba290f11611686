/*
 * Holds the state of an accessory request form and sends it to the dealer. getUserData loads the
 * user, and getDealers looks up the dealer tied to the ownership and the first favourite sales
 * dealer. setSelectedDealer then reloads that dealer's sales people, and checkField turns the
 * create button on once every required choice is made. sendAccessoriesRequest builds one
 * AccessoryEntity per selected accessory from the public vars callers have set, and reports
 * progress through createAccessory. Ownerships offered to the user are limited to confirmed or
 * ordered ones matching the SFDC button's model fields.
 */
package qualaza.lamborghini.features.accessory.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository
import qualaza.lamborghini.core.domain.repository.opportunity.OpportunityRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.DealerServiceType
import qualaza.lamborghini.core.model.network.SfdcButton
import qualaza.lamborghini.core.model.network.opportunity.AccessoryEntity
import qualaza.lamborghini.core.model.network.opportunity.SalesPersonEntity
import qualaza.lamborghini.core.utils.CurrencyEvent
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.features.accessory.model.Accessory
import qualaza.lamborghini.features.accessory.model.AccessoryEntryPoint
import qualaza.lamborghini.features.accessory.model.getAccessorySource
import qualaza.lamborghini.features.opportunity.contact.ContactMethod

import java.util.ArrayList
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AccessoryViewModel @Inject constructor(
    private val opportunityRepository: OpportunityRepository,
    private val userRepository: UserRepository,
    private val dealerRepository: DealerRepository,
    private val ownershipRepository: OwnershipRepository
) : ViewModel() {

    /**
     * Starts as Empty, moves to Loading and then Success or Failed during a send, and goes back to
     * Empty through resetStateCreateAccessoryError.
     */
    private val _createAccessory = MutableStateFlow<CurrencyEvent>(CurrencyEvent.Empty)
    val createAccessory: LiveData<CurrencyEvent> = _createAccessory.asLiveData()

    var accessoryRequestResult: CurrencyEvent? = null
    var sfdcButtonData: SfdcButton? = null
    var accessoryEntryPoint: AccessoryEntryPoint? = null
    var accessoryNotes: String? = null
    val user: LiveData<User> get() = _user
    val selectedDealer: LiveData<DealerEntity?> get() = _selectedDealer
    var selectedAccessoryContactMethod: String? = null
    val salePersons: LiveData<List<SalesPersonEntity>> get() = _salePersons
    var selectedSalePerson: SalesPersonEntity? = null
    val createAccessoryEnabledButton: LiveData<Boolean> get() = _createAccessoryEnabledButton
    val chooseAccessoriesEnabledButton: LiveData<Boolean> get() = _chooseAccessoriesEnabledButton
    val favDealer: LiveData<DealerEntity?> get() = _favDealer
    val ownershipDealer: LiveData<DealerEntity?> get() = _ownershipDealer
    internal val _user = MutableLiveData<User>()
    private val _selectedDealer = MutableLiveData<DealerEntity?>()
    private val _salePersons = MutableLiveData<List<SalesPersonEntity>>()
    /**
     * Full unfiltered list for the current dealer, kept so filterSalePersonList can narrow it
     * repeatedly without refetching.
     */
    private var salePersonsList = listOf<SalesPersonEntity>()
    private val _createAccessoryEnabledButton = MutableLiveData<Boolean>()
    private val _chooseAccessoriesEnabledButton = MutableLiveData<Boolean>()
    private val _favDealer = MutableLiveData<DealerEntity?>()
    private val _ownershipDealer = MutableLiveData<DealerEntity?>()
    var canSelectOwnership: Boolean = true
    var accessories: List<Accessory> = listOf()
    var selectedAccessories: List<Accessory> = listOf()
    var selectedAccessoryOwnership: Ownership? = null
    var hasUserSelectedADealer = false

    fun getDealers() {
        // An explicit selection wins; otherwise an ownership is used only when exactly one is
        // eligible, since singleOrNull gives null for zero or several, and then an empty dealer
        // code is looked up.
        val ownership = selectedAccessoryOwnership ?: getOwnershipList().singleOrNull()
        viewModelScope.launch {
            _ownershipDealer.value = dealerRepository.getDealerByCode(
                ownership?.vehicle?.dealerCode.orEmpty()
            )
            // Picks the first favourite whose services include the sales value, or null when none
            // do.
            _favDealer.value = dealerRepository.getFavouriteDealers()
                .firstOrNull { it.availableServices.contains(DealerServiceType.SALES.value) }
        }
    }

    fun getUserData() {
        viewModelScope.launch {
            // The flow is collected for the life of the scope; non-success results are ignored, so
            // the last loaded user stays in place.
            userRepository.getCurrentUser().collect {
                if (it is Result.Success) _user.value = it.data
            }
        }
    }

    /**
     * Email comes first, then the phone; empty values are skipped, so the list may have zero, one
     * or two entries. Prefix 39 and phone 123456 give "+39 123456".
     */
    fun getUserContactMethods(): ArrayList<String?> {
        return arrayListOf<String?>().apply {
            if (!user.value?.email.isNullOrEmpty()) add(user.value?.email)
            if (!user.value?.mobilePhone.isNullOrEmpty()) {
                add("+${user.value?.mobileNationalPrefix} ${user.value?.mobilePhone}")
            }
        }
    }

    fun checkField() {
        // All four choices must be present; with accessories chosen but no dealer, for example,
        // the button stays disabled.
        val areValid = selectedAccessoryContactMethod != null &&
                !(selectedAccessories.isNullOrEmpty()) && selectedAccessoryOwnership != null &&
                selectedDealer.value != null
        _createAccessoryEnabledButton.value = areValid
    }

    fun updateChooseAccessoriesButton(isEnabled: Boolean) {
        // postValue lets this be called from a background thread; the value reaches observers
        // later on the main thread.
        _chooseAccessoriesEnabledButton.postValue(isEnabled)
    }

    fun areSelectedAccessoriesEqual(list1: List<Accessory>, list2: List<Accessory>): Boolean {
        // Compares by labelKey in order, so [A, B] and [B, A] count as different, and lists of
        // unequal size are never equal.
        return list1.size == list2.size && list1.indices.all { list1[it].labelKey == list2[it].labelKey }
    }

    fun setSelectedDealer(item: DealerEntity?) {
        _selectedDealer.value = item
        // Set even when item is null, marking that a choice was made through this path.
        hasUserSelectedADealer = true
        loadSalePersons()
    }

    fun setDealerForOnOrderOwnership(ownership: Ownership?) {
        viewModelScope.launch {
            // A null ownership or missing dealer code becomes an empty code passed to the
            // repository.
            val dealer = dealerRepository.getDealerByCode(ownership?.vehicle?.dealerCode.orEmpty())
            setSelectedDealer(dealer)
        }
    }

    fun resetStateCreateAccessoryError() {
        _createAccessory.value = CurrencyEvent.Empty
    }

    fun sendAccessoriesRequest() {
        viewModelScope.launch {
            _createAccessory.value = CurrencyEvent.Loading
            val response = opportunityRepository.sendAccessoryToDealer(buildAccessoryPayload())
            // Responses that are neither Failed nor Success leave the state at Loading.
            _createAccessory.value = if (response is CurrencyEvent.Failed) {
                CurrencyEvent.Failed
            } else if (response is CurrencyEvent.Success) {
                CurrencyEvent.Success
            } else {
                CurrencyEvent.Loading
            }
        }
    }

    private fun buildAccessoryPayload(): List<AccessoryEntity> {
        // Each entity repeats the same ownership, dealer, sales person and contact data and
        // differs only in the accessory label value and key. An empty list gives an empty payload.
        return selectedAccessories.map { accessory ->
            AccessoryEntity(
                selectedAccessoryOwnership?.vehicle?.vin?.takeIf { it.isNotEmpty() }
                    ?: selectedAccessoryOwnership?.orderNumber.orEmpty(),
                accessory.labelValue,
                accessory.labelKey,
                accessoryNotes.orEmpty(),
                getAccessorySource(accessoryEntryPoint),
                sfdcButtonData?.campaignId.orEmpty(),
                ContactMethod.getContactMethod(selectedAccessoryContactMethod.orEmpty()).method,
                sfdcButtonData?.modelType.orEmpty(),
                sfdcButtonData?.genericModel.orEmpty(),
                DateUtils.getFormattedDateStringFromDate(Date(), "yyyy-MM-dd"),
                selectedDealer.value?.id.orEmpty(),
                selectedSalePerson?.userId.orEmpty()
            )
        }
    }

    fun getOwnershipList(): List<Ownership> {
        // Keeps only confirmed or ordered ownerships, then narrows them by model type and generic
        // model when the button data supplies them.
        return ownershipRepository.getOwnershipList().filter {
            (it.status == OwnershipStatus.CONFIRMED || it.status == OwnershipStatus.ORDER)
        }.filterByModelType(sfdcButtonData?.modelType).filterByGeneralModel(sfdcButtonData?.genericModel)
    }

    private fun List<Ownership>.filterByModelType(modelType: String?): List<Ownership> {
        return if (!modelType.isNullOrEmpty()) {
            // Case-insensitive match; an ownership with no vehicle or no model type drops out,
            // because a null value never equals a non-empty string.
            filter { it.vehicle?.modelType.equals(modelType, ignoreCase = true) }
        } else {
            this
        }
    }

    private fun List<Ownership>.filterByGeneralModel(genericModel: String?): List<Ownership> {
        return if (!genericModel.isNullOrEmpty()) {
            filter { it.vehicle?.genericModel.equals(genericModel, ignoreCase = true) }
        } else {
            this
        }
    }

    private fun loadSalePersons() {
        // The selection and list are cleared first, so people from the previous dealer are not
        // shown while the new fetch runs.
        selectedSalePerson = null
        _salePersons.postValue(listOf())
        selectedDealer.value?.apply {
            viewModelScope.launch {
                val persons = dealerRepository.getDealerSalesPerson(id)
                // If the dealer changed while the fetch was running, this older result is dropped
                // so it cannot overwrite the newer dealer's list.
                if (selectedDealer.value?.id != id) return@launch
                salePersonsList = persons
                _salePersons.postValue(salePersonsList)
                // Keeps a sales person picked during the fetch only if they are in the new list;
                // otherwise the selection becomes null.
                selectedSalePerson = salePersonsList.firstOrNull { it.userId.equals(selectedSalePerson?.userId) }
            }
        }
    }

    fun filterSalePersonList(text: String) {
        // Filters the cached full list rather than the shown one, so each search starts fresh;
        // empty text matches everyone.
        _salePersons.postValue(salePersonsList.filter { it.name.contains(text, ignoreCase = true) })
    }
}
