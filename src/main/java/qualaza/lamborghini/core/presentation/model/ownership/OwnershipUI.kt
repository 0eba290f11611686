/*
 * Holds one vehicle ownership as shown in the UI and is made parcelable so it can be passed
 * between Android components. Its predicates derive display decisions from the raw fields:
 * model-year eligibility, unfinished pairing and special-series status. getSelectedVehicleImage
 * joins the image list with a per-VIN index read from shared preferences on the LamborghiniUnica
 * singleton.
 */
package qualaza.lamborghini.core.presentation.model.ownership

import android.os.Parcelable
import android.text.TextUtils
import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.ownership.PairingStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.VehicleImage
import qualaza.lamborghini.core.model.network.ownerships.OwnershipTaskEntity
import qualaza.lamborghini.core.model.network.ownerships.VechileImageType
import kotlinx.parcelize.Parcelize
import java.time.LocalDate

@Parcelize
data class OwnershipUI(
    var header: String?,
    val id: String,
    val productionYear: String?,
    val vin: String?,
    val orderNumber: String?,
    val modelType: String?,
    val genericModel: String?,
    val model: String?,
    val isConnectible: Boolean,
    val pairingStatus: PairingStatus?,
    val dashboardImage: String?,
    val status: OwnershipStatus?,
    var has360VM: Pair<Boolean, Boolean>? = Pair(false, false),
    val buildCountry: String?,
    val connectivityType: String?,
    val isPastOwnership: Boolean = false,
    var isCarPositionAvailable: Boolean = false,
    var dashboardBg: String?,
    val model3dUrl: String?,
    var carEmission: String? = null,
    var carConsumption: String? = null,
    var hasIDP: Boolean = false,
    val startDate: LocalDate?,
    val vehicleImagesList: List<VehicleImage>? = null,
    var operationListLoading: Boolean? = null,
    var isForceEnrolmentEnabled: Boolean? = false,
    var forceEnrollmentTaskList: List<OwnershipTaskEntity>? = null,
    var fewoff: Boolean? = null,
    val oneoff: Boolean? = null,
    val specialseries: Boolean? = null,
    var getPrivacyInfo: Boolean? = null,
    val laPrima: Boolean = false
) : Parcelable {


    fun isNewModelYear(): Boolean {
        // The digits check runs before parseInt, so a year such as "20x3" returns false instead of
        // throwing. For example, "2021" returns false, while "2023" goes on to the model check.
        if (this.productionYear.isNullOrEmpty() || !TextUtils.isDigitsOnly(this.productionYear) || Integer.parseInt(
                this.productionYear
            ) < 2022
        ) return false
        return CarModel.from(this.modelType) == CarModel.URUS
                || CarModel.from(this.modelType) == CarModel.URUS_MY25 ||
                CarModel.from(this.modelType) == CarModel.AVENTADOR
    }

    fun isPairingNotComplete(): Boolean {
        // A null pairingStatus never equals IN_PROCESS, so the result is false.
        return isConnectible && pairingStatus == PairingStatus.IN_PROCESS
    }

    fun isSpecialCars(): Boolean {
        // The flags are nullable, so comparing with true makes null count as false.
        return this.fewoff == true || this.oneoff == true || this.specialseries == true
    }

    fun getSelectedVehicleImage(): VehicleImage {

        // The dashboard image is the result whenever no stored choice matches an entry in the
        // list.
        var vehicleImage =
            VehicleImage(dashboardImage, VechileImageType.DefaultImage, 0.0f)

        // Index of the image the user picked for this VIN; falls back to the dashboard image
        val isSelectedImageIndex = LamborghiniUnica.getInstance().sharedPreferencesStorage.getInt(
            "${this.vin}_OWNERSHIP_SELECTED_IMAGE", 0
        ) ?: 0

        // A null list counts as size 0, which keeps the default. With three images, a stored index
        // of 3 is skipped and the default is returned.
        if (isSelectedImageIndex < (this.vehicleImagesList?.size ?: 0)) {
            this.vehicleImagesList?.get(isSelectedImageIndex)?.let {
                vehicleImage = it
            }
        }

        return vehicleImage
    }
}
