/*
 * Holds the garage screen's state as LiveData: current ownerships, past ownerships and the
 * emissions catalogue. Emissions and past ownerships are collected from construction on, but
 * current ownerships are collected only once getOwnershipFlow is called. Each time either
 * emissions or ownerships arrive, mapEmissions writes emission and consumption messages into the
 * OwnershipUI items, so the later arrival fills them in.
 */
package qualaza.lamborghini.ui.garage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.model.network.EmissionsEntity
import qualaza.lamborghini.core.model.network.ModelEmission
import qualaza.lamborghini.core.model.network.ownerships.OwnershipSortingEntity
import qualaza.lamborghini.core.presentation.model.ownership.OwnershipMapper
import qualaza.lamborghini.core.presentation.model.ownership.OwnershipUI
import qualaza.lamborghini.core.presentation.model.ownership.PastOwnershipMapper
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Result

import javax.inject.Inject

import kotlinx.coroutines.launch

class GarageViewModel @Inject constructor(
    private val ownershipRepository: OwnershipRepository,
    private val pastOwnershipRepository: PastOwnershipRepository,
    private val emissionRepository: EmissionRepository
) : ViewModel() {

    private val ownershipMapper = OwnershipMapper()
    private val pastOwnershipMapper = PastOwnershipMapper()
    private val _emissions = MutableLiveData<EmissionsEntity>()
    val emissions: LiveData<EmissionsEntity>
        get() = _emissions
    private val _ownerships = MutableLiveData<List<OwnershipUI>>()
    val ownership: LiveData<List<OwnershipUI>>
        get() = _ownerships
    private val _pastOwnerships = MutableLiveData<List<OwnershipUI>>()
    val pastOwnerships: LiveData<List<OwnershipUI>>
        get() = _pastOwnerships

    init {
        viewModelScope.launch {
            emissionRepository.getEmissions().collect {
                _emissions.value = it
                // Reuses the existing items, which mapEmissions mutates in place, then re-sets the
                // list so observers are notified; before ownerships load this stores an empty
                // list.
                val ownerships = _ownerships.value ?: emptyList()
                mapEmissions(ownerships)
                _ownerships.value = ownerships
            }
        }
        viewModelScope.launch {
            pastOwnershipRepository.getPastOwnerships().collect {
                if (it is Result.Success)
                    // Two stable sorts: VIN descending first, then end date descending, so end
                    // date is the primary key and VIN breaks ties. Non-success results leave the
                    // previous list untouched.
                    _pastOwnerships.value =
                        it.data.orEmpty().sortedByDescending { v -> v.vehicleVin }
                            .sortedByDescending { v -> DateUtils.parseStandardTimeToDate(v.endDate) }.map { v -> pastOwnershipMapper.mapTo(v) }
            }
        }
    }

    /**
     * Each call launches another collector in viewModelScope.
     */
    fun getOwnershipFlow() {
        viewModelScope.launch {
            ownershipRepository.getOwnershipsFlow().collect {
                val list = it.map { ownership -> ownershipMapper.mapTo(ownership) }
                mapEmissions(list)
                _ownerships.value = list
            }
        }
    }

    fun sortOwnerships(sortedList: List<OwnershipUI>, onCompletion: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Each item's position in the given list becomes its sort index, so the third item is
            // sent with index 2.
            val result = ownershipRepository.postOwnershipsSorting(sortedList.mapIndexed { index, ownershipUI ->
                OwnershipSortingEntity(ownershipUI.id, index)
            })
            // The callback gets true only for Result.Success.
            onCompletion(result is Result.Success)
        }
    }

    /**
     * Sets the emission and consumption messages of each ownership from the
     * model with the same model type in the loaded emissions data.
     */
    private fun mapEmissions(ownerships: List<OwnershipUI>) {
        ownerships.onEach {
            // With no emissions loaded this skips the item and keeps its current messages.
            val emissions = emissions.value?.families ?: return@onEach
            val models: MutableList<ModelEmission> = mutableListOf()
            emissions.onEach { family ->
                models.addAll(family.models ?: emptyList())
            }
            // The first model with a matching modelType wins. With no match, both fields stay
            // unchanged; a match without emission or consumption data sets that field to null.
            models.firstOrNull { p -> p.modelType == it.modelType }?.let { model ->
                it.carEmission = model.emission?.emissionMessage
                it.carConsumption = model.consumption?.consumptionMessage
            }
        }
    }

    fun downloadPastOwnerships() {
        viewModelScope.launch {
            // The result of the download is not inspected here.
            pastOwnershipRepository.downloadPastOwnerships()
        }
    }
}
