/*
 * Backs a screen for removing a car from the garage. It shows the user's confirmed ownerships,
 * holds the chosen ownership, sellTo, dealer and end date, and sends these to the ownership
 * repository. Choose the ownership before sellTo, and sellTo before the dealer, because each
 * setter clears the later values. The outcome is published as a one-shot event on removeCarResult.
 */
package qualaza.lamborghini.ui.garage.removecar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.DealerServiceType
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch

class CarRemovalViewModel @Inject constructor(
    private val dealerRepository: DealerRepository,
    private val ownershipRepository: OwnershipRepository
) : ViewModel() {

    private val _removeCarResult = MutableLiveData<Event<Result<Boolean>>>()
    val removeCarResult: LiveData<Event<Result<Boolean>>>
        get() = this._removeCarResult

    private val _ownerships = MutableLiveData<List<Ownership>>()
    val ownership: LiveData<List<Ownership>>
        get() = this._ownerships

    /**
     * Picking another ownership resets sellTo, and that setter clears selectedDealerId;
     * selectedDealer itself keeps its old value.
     */
    var selectedOwnership: Ownership? = null
        set(value) {
            field = value
            sellTo = null
            selectedDealerId = null
        }

    var sellTo: String? = null
        set(value) {
            field = value
            selectedDealerId = null
        }

    var selectedDealer: DealerEntity? = null
        set(value) {
            field = value
            // A null dealer clears the id as well.
            selectedDealerId = value?.id
        }

    var selectedDealerId: String? = null

    var endDate: Date? = null

    init {
        // This collects for the ViewModel's lifetime. Each Success emission reassigns
        // selectedDealer, even over a dealer the user picked, and sets it to null when no dealer
        // matches.
        viewModelScope.launch {
            // Preselect the first favourite dealer whose only service is sales
            dealerRepository.getFavouriteDealersFlow().collect { result ->
                if (result is Result.Success) selectedDealer =
                    result.data?.firstOrNull { it.availableServices == arrayListOf(DealerServiceType.SALES.value) }
            }
        }

        viewModelScope.launch {
            ownershipRepository.getOwnershipsFlow().collect { result ->
                _ownerships.value = result.filter { it.status == OwnershipStatus.CONFIRMED }
            }
        }
    }

    fun removeCarByVIN() {
        // peekContent reads the event without consuming it, so calls made while a removal is still
        // Loading are ignored.
        if (_removeCarResult.value?.peekContent() is Result.Loading) return
        _removeCarResult.postValue(Event(Result.Loading()))

        viewModelScope.launch {
            val vin = selectedOwnership?.vehicle?.vin
            // The property is copied to a local so the null check below can smart-cast it; a
            // mutable property cannot be smart-cast.
            val endDate = endDate
            if (vin == null || endDate == null) {
                _removeCarResult.postValue(Event(Result.Failed(Exception())))
                return@launch
            }
            val response = ownershipRepository.removeCarByVIN(
                vin, sellTo, selectedDealerId, endDate
            )
            _removeCarResult.postValue(Event(response))
        }
    }
}
