/*
 * Tracks whether the Pilopa tutorials have been seen, and exposes the BLE information for one VIN.
 * Three boolean flags in SharedPreferencesStorage hold the tutorial state: park-me-out read,
 * park-me-in read, and don't-show-again. The tutorial counts as done when both read flags are set
 * or the don't-show flag is set. The init block publishes that value once, and each save method
 * writes its flag and then posts a fresh Event to tutorialDone. loadBleInformation stores the VIN
 * that getOwnership later looks up, and collects the repository's BLE map into
 * vehicleBleInformation.
 */
package qualaza.lamborghini.dashboard.pilopa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.common.VehicleBleInformation
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.pilopa.PilopaRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.utils.Event
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class PilopaInfoViewModel @Inject constructor(
    private val sharedPreferencesStorage: SharedPreferencesStorage,
    private val pilopaRepository: PilopaRepository,
    private val ownershipRepository: OwnershipRepository
) : ViewModel() {

    val isPilopa500Error = pilopaRepository.isThere500Error()

    private val _tutorialDone: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val tutorialDone: LiveData<Event<Boolean>>
        get() = _tutorialDone

    var vin: String = ""

    val urlPMI: String =
        "https://media.example/tutorials/remote_park_in.mp4"
    val urlPMO: String =
        "https://media.example/tutorials/remote_park_out.mp4"

    /**
     * Runs before _VehicleBleInformation below is initialized, so it may touch only _tutorialDone
     * and the storage. Example: park-me-out read, park-me-in unread and don't-show unset give
     * false.
     */
    init {
        _tutorialDone.value = Event(
            content = ((isParkMeOutTutorialDone() && isParkMeInTutorialDone())
                    || dontShowTutorialAgain())
        )
    }

    private val _VehicleBleInformation = MutableLiveData<VehicleBleInformation?>()
    val vehicleBleInformation: LiveData<VehicleBleInformation?>
        get() = _VehicleBleInformation

    fun loadBleInformation(vin: String) {
        this.vin = vin
        // Each call launches another collector that keeps running until the ViewModel is cleared.
        // The lambda uses the vin argument, not the field, and postValue lets values be posted
        // from any thread.
        viewModelScope.launch {
            pilopaRepository.getVehiclesBleInformation().collect() { map ->
                Timber.i("getVehiclesBleInformation() : $map")
                // fall back to the generic entry when the VIN has none
                val information = map.get(vin) ?: map.get("SUPERQ70000000000")
                _VehicleBleInformation.postValue(information)
            }
        }
    }

    fun downloadDdaData() {
        viewModelScope.launch {
            pilopaRepository.downloadDdaData()
        }
    }

    fun saveExitTutorialRead(){
        sharedPreferencesStorage.putBoolean("PILOPA_PARK_ME_OUT_TUTORIAL_READ", true)
        // With park-me-out now read, the result reduces to whether park-me-in is read; the
        // don't-show flag is not consulted here.
        _tutorialDone.postValue(Event(isParkMeInTutorialDone()))
    }

    fun getPilopaTutorialDone() {
        _tutorialDone.postValue(
            Event(((isParkMeOutTutorialDone() && isParkMeInTutorialDone())
                    || dontShowTutorialAgain())
            )
        )
    }

    fun saveEnterTutorialRead(){
        sharedPreferencesStorage.putBoolean("PILOPA_PARK_ME_IN_TUTORIAL_READ", true)
        // Mirror of saveExitTutorialRead: the posted value is true only if park-me-out was read
        // earlier.
        _tutorialDone.postValue(Event(isParkMeOutTutorialDone()))
    }

    fun setDontShowTutorialAgain() {
        sharedPreferencesStorage.putBoolean("PILOPA_TUTORIAL_DONT_SHOW_AGAIN", true)
        _tutorialDone.postValue(Event(true))
    }

    private fun isParkMeOutTutorialDone(): Boolean =
        sharedPreferencesStorage.getBoolean(
            "PILOPA_PARK_ME_OUT_TUTORIAL_READ"
        )

    private fun isParkMeInTutorialDone(): Boolean = sharedPreferencesStorage.getBoolean(
        "PILOPA_PARK_ME_IN_TUTORIAL_READ"
    )

    private fun dontShowTutorialAgain(): Boolean = sharedPreferencesStorage.getBoolean(
        "PILOPA_TUTORIAL_DONT_SHOW_AGAIN"
    )

    /**
     * Looks up the ownership for whatever vin holds at call time, so it depends on
     * loadBleInformation having run or on vin being set directly.
     */
    fun getOwnership(): Ownership?{
        return ownershipRepository.getOwnershipByVin(vin)
    }

}
