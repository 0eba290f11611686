/*
 * Holds the dashboard state for one owned or previously owned car, identified by the VIN passed in
 * saved state. loadCarInfo takes a synchronous snapshot from the matching repository, then, for
 * current ownerships only, keeps collecting repository flows into LiveData. The model and
 * production year derived from that ownership drive the model and year checks and the choice of
 * backgrounds. Per-car display choices persist in shared preferences under keys prefixed by the
 * current vin, so vin must be set before those getters and setters are used.
 */
package qualaza.lamborghini.dashboard.ui

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository
import qualaza.lamborghini.core.domain.entities.ownership.LegalDocumentType
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.utils.ResultState
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.BackgroundOwnershipType
import qualaza.lamborghini.dashboard.ui.dashboard.BackgroundOwnershipTypeUI
import qualaza.lamborghini.dashboard.util.NEW_MODEL_YEAR
import qualaza.lamborghini.dashboard.util.URUS_20
import qualaza.lamborghini.widgets.common.WidgetAppSection
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

open class CarInformationViewModel @Inject constructor(
    private val ownershipRepository: OwnershipRepository,
    private val pastOwnershipRepository: PastOwnershipRepository,
    savedStateHandle: SavedStateHandle,
    @ApplicationContext protected val context: Context,
    private val sharedPreferencesStorage: SharedPreferencesStorage,
    private val appDynamicImagesRepository: AppDynamicImagesRepository
) : ViewModel() {

    /**
     * Reassigned by loadCarInfo, and every preference key below is built from it, so the stored
     * values follow the most recently loaded car.
     */
    var vin = savedStateHandle.get<String>("vin") ?: ""
    val isPastOwnership: Boolean = savedStateHandle.get<Boolean>("isPastOwnership") ?: false

    /**
     * Raw model string from the loaded vehicle; the model checks convert this string rather than
     * reading carModel.
     */
    var modelType: String = ""

    var carName: String = ""

    /**
     * Starts from the saved-state model key and is replaced with the model derived from modelType
     * whenever an ownership is loaded.
     */
    var carModel: CarModel = CarModel.from(savedStateHandle.get<String>("modelType"))

    val huracanTutorialUrl =
        "https://cdn.example/video/Tutorial_Huracan_Enrolment.mp4"
    val urusTutorialUrl =
        "https://cdn.example/video/Tutorial_Urus_Enrolment.mp4"



    /**
     * Set only on the main thread, through direct assignment in loadCarInfo and its collector.
     */
    val _carInformation = MutableLiveData<Ownership>()
    val carInformation: LiveData<Ownership> get() = _carInformation

    internal val _unityModelAvailable = MutableLiveData<Boolean>()
    val unityModelAvailable: LiveData<Boolean> get() = _unityModelAvailable

    private val _privacyTerms = MutableLiveData<String>()
    val privacyTerms: LiveData<String> get() = _privacyTerms

    /**
     * Starts as Initial so observers see no outcome until an update runs.
     */
    internal val _updateLicensePlateProcess: MutableLiveData<ResultState<Boolean>> = MutableLiveData(
        ResultState.Initial
    )
    open val updateLicensePlateProcess: LiveData<ResultState<Boolean>>
        get() = _updateLicensePlateProcess

    /**
     * Fixed at construction, after the synchronous load in init, so later flow updates to the
     * ownership do not change it.
     */
    val vehicleProductionYear: Int

    init {
        if (vin.isNotEmpty()) {
            loadCarInfo(vin, isPastOwnership)
        }
        // Falls back to 2010 when no ownership was loaded or its year is not purely numeric.
        vehicleProductionYear = numericProductionYear() ?: 2010
    }

    /**
     * Parses the production year only when it is non-empty and all digits: "2021" gives 2021,
     * while "" or "MY21" give null.
     */
    private fun numericProductionYear(): Int? {
        val yearString = carInformation.value?.vehicle?.productionYear
        return if (!yearString.isNullOrEmpty() && TextUtils.isDigitsOnly(yearString)) {
            yearString.toInt()
        } else {
            null
        }
    }

    /**
     * A value stored for this vin wins; otherwise the default GIF id for the model and generic
     * model is used, and EXAGONS is the fallback when that id is null or empty.
     */
    fun getOwnershipBackground(): String {
        var background = sharedPreferencesStorage.getString("${vin}_OWNERSHIP_BACKGROUND") ?: run {
            // Reads from the application singleton's repository, not the injected one.
            val imageId = LamborghiniUnica.getInstance().appDynamicImagesRepository.getOwnershipDefaultBackgroundGifId(
                modelType,
                _carInformation.value?.vehicle?.genericModel
            )
            if (!imageId.isNullOrEmpty()) {
                LamborghiniUnica.getInstance().appDynamicImagesRepository.getOwnershipDefaultBackgroundGifId(
                    modelType,
                    _carInformation.value?.vehicle?.genericModel
                )!!
            } else {
                BackgroundOwnershipType.EXAGONS.toString()
            }
        }
        return background
    }

    fun setOwnershipBackground(value: String) {
        sharedPreferencesStorage.putString("${vin}_OWNERSHIP_BACKGROUND", value)
    }

    /**
     * Returns an empty string when nothing is stored.
     */
    fun getOwnershipBackgroundDynamicID() =
        sharedPreferencesStorage.getString("${vin}_OWNERSHIP_BACKGROUND_DYNAMIC_ID").orEmpty()

    fun setOwnershipBackgroundDynamicID(value: String) {
        sharedPreferencesStorage.putString("${vin}_OWNERSHIP_BACKGROUND_DYNAMIC_ID", value)
    }

    /**
     * Defaults to 0 both through the default argument and when the storage returns null.
     */
    fun getOwnershipSelectedImage(): Int =
        sharedPreferencesStorage.getInt("${vin}_OWNERSHIP_SELECTED_IMAGE", 0) ?: 0


    fun setOwnershipSelectedImage(value: Int) {
        sharedPreferencesStorage.putInt("${vin}_OWNERSHIP_SELECTED_IMAGE", value)
    }

    /**
     * True only for a numeric production year at or above NEW_MODEL_YEAR whose model string maps
     * to URUS, URUS_MY25 or AVENTADOR.
     */
    fun isNewModelYear(): Boolean {
        val year = numericProductionYear()
        return year != null && year >= NEW_MODEL_YEAR && CarModel.from(modelType).let {
            it == CarModel.URUS || it == CarModel.URUS_MY25 || it == CarModel.AVENTADOR
        }
    }

    /**
     * Same shape as isNewModelYear, but with the URUS_20 year threshold and only the two Urus
     * models.
     */
    fun isUrus(): Boolean {
        val year = numericProductionYear()
        return year != null && year >= URUS_20 && CarModel.from(modelType).let {
            it == CarModel.URUS || it == CarModel.URUS_MY25
        }
    }

    /**
     * Needs a numeric production year but applies no year threshold.
     */
    fun isHuracan(): Boolean {
        val yearString = carInformation.value?.vehicle?.productionYear
        return !yearString.isNullOrEmpty() && TextUtils.isDigitsOnly(yearString) &&
            CarModel.from(modelType) == CarModel.HURACAN
    }

    /**
     * The stored flag is keyed by the bare vin; resetPrivacyRead writes false there, which makes
     * this true again for new-model-year cars.
     */
    fun getShouldShowPrivacyEnrollment() = isNewModelYear() && (!sharedPreferencesStorage.getBoolean(vin))

    /**
     * Also true when the vehicle or build country is missing, because null is never equal to "DK".
     */
    fun getCanShowVtsSpecialMode(): Boolean = _carInformation.value?.vehicle?.buildCountry?.uppercase(Locale.ROOT) != "DK"

    /**
     * Uses carModel, which still holds the saved-state model if no ownership has been loaded.
     */
    fun loadPrivacyAndTerms(documentType: LegalDocumentType) {
        val privacy = appDynamicImagesRepository.getSpecificItemPrivacyAndTerms(
            model = carModel,
            documentType = documentType
        )
        _privacyTerms.value = privacy
    }

    /**
     * A null snapshot leaves the earlier LiveData and model fields untouched.
     */
    fun loadCarInfo(vin: String, isPastOwnership : Boolean) {
        this.vin = vin
        val data = if(!isPastOwnership) {
            ownershipRepository.getOwnershipByVin(vin)
        } else {
            pastOwnershipRepository.getPastOwnershipByVin(vin)
        }

        if (data != null) {
            _carInformation.value = data
            modelType = data.vehicle?.modelType.orEmpty()
            carName = data.vehicle?.model.orEmpty()
            carModel = CarModel.from(modelType)
        }

        // Past ownerships get only the snapshot, so neither flow is collected and
        // unityModelAvailable is never posted for them.
        if(!isPastOwnership) {
            viewModelScope.launch {
                // Each non-null emission overwrites the snapshot and recomputes modelType, carName
                // and carModel, keeping them consistent with the LiveData.
                ownershipRepository.getOwnershipFlowByVin(vin).collect { ownership ->
                    if (ownership != null) {
                        _carInformation.value = ownership
                        modelType = ownership.vehicle?.modelType.orEmpty()
                        carName = ownership.vehicle?.model.orEmpty()
                        carModel = CarModel.from(modelType)
                    }
                }
            }

            viewModelScope.launch {
                // postValue is used here, so observers may only see the latest value when several
                // arrive close together.
                ownershipRepository.isUnityModelsAvailable(vin).collect { available ->
                    _unityModelAvailable.postValue(available)
                }
            }
        }
    }

    fun resetPrivacyRead() {
        sharedPreferencesStorage.putBoolean(vin, false)
    }

    /**
     * Builds the picker list: dynamic entries from the repository first, then the two static
     * entries, which are always appended, so a null list still yields two items.
     */
    fun getOwnershipBackgroundsList(): MutableList<BackgroundOwnershipTypeUI> {
        val tmpList: MutableList<BackgroundOwnershipTypeUI> = mutableListOf()

        val imageIds = LamborghiniUnica.getInstance().appDynamicImagesRepository
            .getOwnershipBackgroundGifList(modelType, _carInformation.value?.vehicle?.genericModel)

        imageIds?.forEach { backgrounds ->

            val day = backgrounds.day
            // A non-null day id adds a day entry even when it is empty; only the dynamic entry
            // below requires non-empty ids.
            if (day != null) {
                tmpList.add(
                    BackgroundOwnershipTypeUI(BackgroundOwnershipType.GIF_DAY, true,
                        typeId = day,
                        title = day.translateKey(),
                        dayImage = LamborghiniUnica.getInstance().appDynamicImagesRepository
                            .getWidgetDynamicImage(WidgetAppSection.OWNERSHIP_GIF_BACKGROUNDS_FOLDER, day))
                )
            }

            val night = backgrounds.night
            if (night != null) {
                tmpList.add(
                    BackgroundOwnershipTypeUI(BackgroundOwnershipType.GIF_NIGHT, true,
                        typeId = night,
                        title = night.translateKey(),
                        dayImage = LamborghiniUnica.getInstance().appDynamicImagesRepository
                            .getWidgetDynamicImage(WidgetAppSection.OWNERSHIP_GIF_BACKGROUNDS_FOLDER, night))
                )
            }

            // For day "a" and night "b" the loop adds entries with type ids "a", "b" and
            // "a_dynamic", the last one carrying both images and the entry's imageId.
            if (backgrounds.day.isNullOrEmpty().not() && backgrounds.night.isNullOrEmpty().not()) {
                tmpList.add(
                    BackgroundOwnershipTypeUI(BackgroundOwnershipType.GIF_DYNAMIC, true,
                        typeId = "${backgrounds.day}_dynamic",
                        title = "${backgrounds.day}_dynamic".translateKey(),
                        isDynamic = true,
                        dayImage = LamborghiniUnica.getInstance().appDynamicImagesRepository
                            .getWidgetDynamicImage(WidgetAppSection.OWNERSHIP_GIF_BACKGROUNDS_FOLDER, backgrounds.day),
                        nightImage = LamborghiniUnica.getInstance().appDynamicImagesRepository
                            .getWidgetDynamicImage(WidgetAppSection.OWNERSHIP_GIF_BACKGROUNDS_FOLDER, backgrounds.night),
                        dynamicImageId = backgrounds.imageId
                    )
                )
            }
        }

        // Add the other static values
        tmpList.add(
            BackgroundOwnershipTypeUI(BackgroundOwnershipType.EXAGONS, false,
                typeId = BackgroundOwnershipType.EXAGONS.getStaticTypeId(),
                title = BackgroundOwnershipType.EXAGONS.getStaticTypeTitle(),
                drawableImage = BackgroundOwnershipType.EXAGONS.getStaticTypeImage(),
            )
        )
        tmpList.add(
            BackgroundOwnershipTypeUI(BackgroundOwnershipType.TUNNEL, false,
                typeId = BackgroundOwnershipType.TUNNEL.getStaticTypeId(),
                title = BackgroundOwnershipType.TUNNEL.getStaticTypeTitle(),
                drawableImage = BackgroundOwnershipType.TUNNEL.getStaticTypeImage(),
            )
        )

       return tmpList
    }

    fun updateCustomizedName(customName: String) {
        viewModelScope.launch {
            // Uses an empty id when no ownership has been loaded yet.
            val ownershipId = _carInformation.value?.id.orEmpty()
            ownershipRepository.updateOwnershipCustomName(
                ownershipId = ownershipId,
                customName = customName
            )
        }
    }

    /**
     * Each ResultState the repository emits is pushed to the LiveData in order, so observers can
     * follow progress through to the final outcome.
     */
    open fun updateLicensePlate(newLicensePlate: String) {
        viewModelScope.launch {
            ownershipRepository.updateOwnershipLicensePlate(
                ownershipId = _carInformation.value?.id.orEmpty(),
                ownershipVin = _carInformation.value?.vehicle?.vin.orEmpty(),
                newLicensePlate = newLicensePlate
            ).collect {
                _updateLicensePlateProcess.value = it
            }
        }
    }

    /**
     * Returns the process to Initial so observers do not act again on the previous outcome.
     */
    open fun resetLicensePlateProcess() {
        _updateLicensePlateProcess.value = ResultState.Initial
    }
}
