/*
 * Holds the state of an add-car flow. On creation it starts collecting the user's favourite
 * dealers, then it looks up a vehicle by VIN and creates an ownership from a photographed
 * document. Each outcome is published as a one-shot Event in LiveData, so an observer handles it
 * once. The screen sets plain fields such as vinLoaded, savedVin and startDate and reads them back
 * later. startDate goes into the ownership request as it stands, which may be null.
 */
package qualaza.lamborghini.ui.addcar

import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.ownerships.VehicleEntity
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.translateKey

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.launch

class AddCarViewModel @Inject constructor(
    private val ownershipRepository: OwnershipRepository,
    private val dealerRepository: DealerRepository,
    useCaseGetUserPreferences: UseCaseGetUserPreferences,
) : ViewModel() {

    /**
     * Temporary image of the camera
     * */
    var docBitmap: Bitmap? = null

    /**
     * URI of the image uploaded
     * */
    var uri: Uri? = null

    val minVinLength = 4
    val maxVinLength = 17

    private val _successVehicleFound = MutableLiveData<Event<Boolean>>()
    val successVehicleFound: LiveData<Event<Boolean>> get() = _successVehicleFound

    private val _successOwnershipCreated = MutableLiveData<Event<Boolean>>()
    val successOwnershipCreated: LiveData<Event<Boolean>> get() = _successOwnershipCreated

    private val _errorOwnershipCreated = MutableLiveData<Event<String>>()
    val errorOwnershipCreated: LiveData<Event<String>> get() = _errorOwnershipCreated

    /**
     * VIN number loaded
     * */
    var vinLoaded = ""

    /**
     * Name associated to the camera temporary stored image
     * */
    val tempFileName = "CameraUploadedDoc.jpg"
    var uploadedFileName = ""

    var model: String = "add_car_insert_unknown_model".translateKey()

    /**
     * Starts as an empty entity rather than null; getVehicleInGarage replaces it with the found
     * vehicle, or with null on failure.
     */
    var vehicle: VehicleEntity? = VehicleEntity()

    var savedText: String? = null
    var savedVin: String? = null
    var savedDealer: DealerEntity? = null

    var isFromLink: Boolean = false
    var isFromAppointment: Boolean = false
    var isUploadPdf = false

    var lengthSystem: LengthSystem = useCaseGetUserPreferences.execute().lengthSystem


    private val _favDealers = MutableLiveData<List<DealerEntity>>()
    val favDealers: LiveData<List<DealerEntity>> get() = _favDealers

    var startDate: Date? = null

    /**
     * Collection lasts as long as viewModelScope. Each Success replaces the list, and a Failed
     * result posts an empty list instead of keeping the last one. Any other Result kind leaves the
     * list unchanged.
     */
    init {
        viewModelScope.launch {
            dealerRepository.getFavouriteDealersFlow().collect { dealers ->
                if (dealers is Result.Success){
                    _favDealers.postValue((dealers.data))
                }else if(dealers is Result.Failed){
                    _favDealers.postValue(ArrayList())
                }
            }
        }
    }

    fun getVehicleInGarage(vin: String) {
        viewModelScope.launch {
            // The vehicle field is assigned before the event is set, so an observer reading it on
            // the event sees the new value. Result kinds other than Success and Failed change
            // nothing.
            when (val vehicleResponse = ownershipRepository.getVehicleInGarage(vin)) {
                is Result.Success -> {
                    vehicle = vehicleResponse.data
                    _successVehicleFound.value = Event(true)
                }

                is Result.Failed -> {
                    vehicle = null
                    _successVehicleFound.value = Event(false)
                }

                else -> {}
            }
        }
    }


    fun sendApplicationSummary(vin: String, doc: Bitmap) {
        viewModelScope.launch {
            // Newlines are stripped so the Base64 payload is one unbroken string. If encoding
            // yields null, no request is sent and the error event carries the "auth_generic" key.
            val textEncoded = GraphicUtils.compressAndEncodeBase64ForApplicationSummary(doc)?.replace("\n","")

            textEncoded?.let {
                when (val response =
                    ownershipRepository.createNewOwnership(
                        vin,
                        textEncoded,
                        startDate
                    )) {
                    is Result.Success -> {
                        // Observers are told of success before the ownership refresh starts. The
                        // refresh's result is not checked here.
                        _successOwnershipCreated.value = Event(true)
                        ownershipRepository.downloadOwnershipsData()
                    }

                    is Result.Failed -> {
                        // The error event carries the failure's message text as received.
                        _errorOwnershipCreated.value =
                            Event(response.throwable.message!!)
                    }

                    else -> {}
                }
            } ?: run { _errorOwnershipCreated.postValue(Event("auth_generic")) }
        }
    }

    /**
     * Fire-and-forget: no result is reported back, so favDealers changes only if the repository's
     * favourites flow emits again.
     */
    fun updateDealer(dealer: DealerEntity) {
        viewModelScope.launch {
            dealerRepository.updateDealer(dealer)
        }
    }

}
