/*
 * Loads the order timeline and the ownership record for one vehicle identifier and hands them to
 * the UI through LiveData. loadData starts a coroutine that keeps forwarding the repository's
 * timeline flow into timelineOrderStatus. It then resolves ownership synchronously and launches an
 * IO download keyed by the resolved order number and vin. ownership is a plain mutable field
 * shared by loadData and checkForLaPrima, so checkForLaPrima only re-reads a real record after
 * loadData has set it.
 */
package qualaza.lamborghini.features.duringproduction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.model.network.EmissionsEntity
import qualaza.lamborghini.core.model.network.OrderStatusTimeLine
import qualaza.lamborghini.core.presentation.model.news.NewsUISection
import qualaza.lamborghini.features.dynamic_contents.DynamicContentMapper

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DuringProductionViewModel @Inject constructor(
    private val timeLineRepository: OrderStatusTimeLineRepository,
    private val ownershipRepository: OwnershipRepository,
    emissionRepository: EmissionRepository,
    private val pastOwnershipRepository: PastOwnershipRepository,
    private val dynamicContentMapper: DynamicContentMapper
) : ViewModel() {

    private val _timelineOrderStatus = MutableLiveData<List<OrderStatusTimeLine>>()
    /**
     * Starts as false so observers get a value before loadData runs; only loadData ever sets it to
     * true.
     */
    private val _isPastOwnership = MutableLiveData<Boolean>(false)

    /**
     * Built once at construction from the repository flow, independent of any vin passed to
     * loadData.
     */
    val emissions: LiveData<EmissionsEntity?> = emissionRepository.getEmissions().asLiveData()
    var ownership: Ownership? = null

    val timelineOrderStatus: LiveData<List<OrderStatusTimeLine>>
        get() = _timelineOrderStatus

    val isPastOwnership: LiveData<Boolean>
        get() = _isPastOwnership

    fun loadData(vin: String) {
        // The collector lives as long as viewModelScope, and each loadData call launches another
        // one; postValue lets emissions arrive from any thread.
        viewModelScope.launch {
            timeLineRepository
                .getOrderTimelineStatusFlow(vin)
                .collect { _timelineOrderStatus.postValue(it) }
        }

        // A past ownership takes precedence; otherwise the vin may also be an order number
        val pastOwnership = pastOwnershipRepository.getPastOwnershipByVin(vin)
        // Example: a vin with no past ownership and no vin match falls through to the order-number
        // lookup; if that also returns null, ownership is null.
        ownership = if (pastOwnership != null) {
            _isPastOwnership.postValue(true)
            pastOwnership
        } else {
            ownershipRepository.getOwnershipByVin(vin) ?: ownershipRepository.getOwnershipByOrderNumber(vin)
        }

        // Launched after ownership is assigned so the download uses the resolved identifiers; with
        // no ownership, the vin argument itself is sent.
        viewModelScope.launch(Dispatchers.IO) {
            val orderNumber = ownership?.orderNumber ?: ""
            val vehicleVin = ownership?.vehicle?.vin ?: vin

            timeLineRepository.downloadOrderTimeLine(
                orderId = orderNumber,
                vin = vehicleVin
            )
        }
    }

    fun checkForLaPrima() {
        // Replaces the current ownership with a fresh lookup by its id, so loadData must have set
        // ownership first.
        ownership = ownershipRepository.getSyncOwnershipById(ownership?.id ?: "")
    }

    fun mapAccessoriesDynamicContentSections(sections: List<DynamicContentSection>): List<NewsUISection> {
        // Each section is mapped on its own, so the result keeps the input's size and order.
        return sections.map { dynamicContentMapper.mapTo(it) }
    }

}
