/*
 * Loads the user's virtual cars, attaches emission and consumption text from the emissions
 * catalogue to each car, tracks the favourite sales dealer, and adds or deletes virtual cars. The
 * init block starts three collectors on viewModelScope, one each for the current user, the
 * emissions catalogue and favourite dealers. The emissions and the car list can arrive in either
 * order, so both paths run the same model lookup and the later one fills in the text. Add and
 * delete results are published once per call as Event-wrapped booleans.
 */
package qualaza.lamborghini.ui.virtualcar.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.repository.VirtualCarRepository
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.EmissionsEntity
import qualaza.lamborghini.core.model.network.FamilyModel
import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result

import javax.inject.Inject

import kotlinx.coroutines.launch

class NextViewModel @Inject constructor(
    private val virtualCarRepository: VirtualCarRepository,
    private val userRepository: UserRepository,
    private val pastOwnershipRepository: PastOwnershipRepository,
    private val ownershipRepository: OwnershipRepository,
    private val dealerRepository: DealerRepository,
    private val emissionRepository: EmissionRepository,
) : ViewModel() {

    var scannedCode: String? = null
    var user: User? = null
    /**
     * Set once at construction to the number of ownerships with status CONFIRMED, for example
     * CONFIRMED, ORDER, CONFIRMED gives 2; later changes in the repository do not update it.
     */
    var ownershipNumber: Int

    private val _emissions = MutableLiveData<EmissionsEntity?>()
    private val _virtualCars = MutableLiveData<List<VirtualCarEntity>?>()
    private val _virtualCarAdded = MutableLiveData<Event<Boolean>>()
    private val _virtualCarDeleted = MutableLiveData<Event<Boolean>>()
    private val _favouriteDealer = MutableLiveData<DealerEntity?>()


    init {
        ownershipNumber = ownershipRepository.getOwnershipList()
            .count { it.status == OwnershipStatus.CONFIRMED }

        viewModelScope.launch {
            userRepository.getCurrentUser().collect { result ->
                if(result is Result.Success) {
                    user = result.data
                }
            }
        }

        viewModelScope.launch {
            emissionRepository.getEmissions().collect { entity ->
                _emissions.value = entity

                // If emissions arrive before any car list, this list is empty and nothing changes.
                // The cars are changed in place and set again so observers see the new text.
                val carList = _virtualCars.value ?: listOf()
                for (car in carList) {
                    //flatten all family models
                    val emission =
                        _emissions.value
                            ?.families
                            ?.flatMap { family -> family?.models ?: listOf() }
                            ?.firstOrNull { model -> model?.modelType == car.zlBoltModelName }

                    car.carEmission =
                        emission?.emission?.emissionMessage
                    car.carConsumption =
                        emission?.consumption?.consumptionMessage
                }
                _virtualCars.value = carList
            }
        }

        viewModelScope.launch {
            dealerRepository.getFavouriteDealersFlow().collect { result ->
                if (result is Result.Success) {
                    // A Success with a null or empty list keeps the previous dealer, while a
                    // non-success result clears it. Otherwise the value is the last dealer
                    // offering "sales", or null if none does.
                    if (!result.data.isNullOrEmpty()) {
                        _favouriteDealer.postValue(result.data.lastOrNull{
                            it.availableServices.contains("sales")
                        })
                    }
                } else {
                    _favouriteDealer.postValue(null)
                }
            }
        }
    }

    val emissions: LiveData<EmissionsEntity?>
        get() = _emissions

    val virtualCars: LiveData<List<VirtualCarEntity>?>
        get() = _virtualCars

    val virtualCarAdded: MutableLiveData<Event<Boolean>>
        get() = _virtualCarAdded

    val virtualCarDeleted: MutableLiveData<Event<Boolean>>
        get() = _virtualCarDeleted

    val favouriteDealer: LiveData<DealerEntity?>
        get() = _favouriteDealer

    fun getVirtualCarList() {
        viewModelScope.launch {
            // The lookup runs for each list the repository emits and uses whatever emissions are
            // loaded at that moment. Before emissions load, both texts stay null until the
            // emissions collector runs over the list again.
            virtualCarRepository.getVirtualCarList().collect { list ->
                for (car in list) {
                    //flatten all family models
                    val emission =
                        _emissions.value
                            ?.families
                            ?.flatMap { family -> family?.models ?: listOf() }
                            ?.firstOrNull { model -> model?.modelType == car.zlBoltModelName }

                    car.carEmission =
                        emission?.emission?.emissionMessage
                    car.carConsumption =
                        emission?.consumption?.consumptionMessage
                }
                _virtualCars.value = list
            }
        }
    }

    /**
     * The code is only stored here and is not read anywhere else in this class.
     */
    fun saveScannedCode(code: String) {
        scannedCode = code
    }

    fun addVirtualCar(ccCode: String) {
        viewModelScope.launch {
            // If the user collector has not delivered a Success yet, the user id passed is null.
            // Any result other than Success publishes false.
            val result = virtualCarRepository.addVirtualCar(user?.appUserId, ccCode)
            when (result) {
                is Result.Success -> {
                    _virtualCarAdded.value = Event(true)
                }
                is Result.Failed -> {
                    _virtualCarAdded.value = Event(false)
                }
                else -> {
                    _virtualCarAdded.value = Event(false)
                }
            }
        }
    }

    fun deleteVirtualCar(virtualCar: VirtualCarEntity) {
        viewModelScope.launch {
            val result = virtualCarRepository.deleteVirtualCar(virtualCar)
            when (result) {
                is Result.Success -> {
                    // The analytics action is sent only after a successful delete.
                    FirebaseUtils.sendAction(
                        "delete_virtual_car"
                    )
                    _virtualCarDeleted.value = Event(true)
                }
                is Result.Failed -> {
                    _virtualCarDeleted.value = Event(false)
                }
                else -> {
                    _virtualCarDeleted.value = Event(false)
                }
            }
        }
    }

    /**
     * Returns true if any past ownership exists. Otherwise it returns true only if a current
     * ownership is CONFIRMED or ORDER, and the ownership list is read only in that case.
     */
    fun shouldShowSendToDealer(): Boolean {
        val hasPastOwnerships = pastOwnershipRepository.hasPastOwnerships()
        return if (hasPastOwnerships) {
            true
        } else {
            ownershipRepository.getOwnershipList().any { ownership ->
                (ownership.status == OwnershipStatus.CONFIRMED || ownership.status == OwnershipStatus.ORDER)
            }
        }
    }

    /**
     * Unlike the car lookup, this matches on emissionsId and returns the whole family containing
     * the matching model rather than the model itself. It returns null if emissions are not
     * loaded, there are no families, or no model matches.
     */
    fun getEmissionForCarModel(emissionModel: String?): FamilyModel? {
        val emissions = emissions.value ?: return null
        val familyModels = emissions.families ?: return null
        return familyModels.firstOrNull { familyModel ->
            familyModel?.models?.any { modelEmission ->
                modelEmission?.emissionsId == emissionModel
            } == true
        }
    }
}
