/*
 * Ownership models one vehicle ownership record and adds checks on its status, vehicle data and
 * car model that decide connectivity, model-year and widget behaviour. It is Parcelable, with
 * hand-written serialization. writeToParcel writes every field in a fixed order, and the private
 * parcel constructor reads them back in exactly that order. Nullable enums, the vehicle and the
 * task lists are preceded by an int flag, 0 for null and 1 for present. CREATOR passes each parcel
 * to that constructor, so any added, removed or reordered field must be changed in the writer and
 * the reader together.
 */
package qualaza.lamborghini.core.domain.entities.ownership

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import android.text.TextUtils
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.Vehicle
import qualaza.lamborghini.core.model.network.ownerships.OwnershipTaskEntity
import java.time.LocalDate

/**
 * The var fields can be reassigned after construction, and because this is a data class, equals
 * and hashCode cover every constructor field, including those mutable ones.
 */
data class Ownership(
    var customizedName: String?,
    var licensePlate: String?,
    var header: String?,
    val id: String,
    val status: OwnershipStatus?,
    val orderStatus: OwnershipOrderStatus?,
    val startDate: LocalDate?,
    val orderNumber: String,
    val gallery: List<String>,
    val coverPage: String?,
    val caseId: String?,
    val showTimeline: Boolean,
    val vehicle: Vehicle?,
    val isFavorite: Boolean,
    val lastPairingStatus: PairingStatus?,
    var has360VM: Pair<Boolean, Boolean>? = Pair(false, false),
    val isPastOwnership: Boolean = false,
    val canHaveTelemetry: Boolean = false,
    var dashboardBg: String? = null,
    var laPrimaTaskList: List<OwnershipTaskEntity>? = null,
    var forceEnrollmentTaskList: List<OwnershipTaskEntity>? = null,
    val laPrima: Boolean = false,
    val carModel: CarModel,
    val supportPOI: Boolean = false,
    val endDate: LocalDate?= null,
    var hasIDP: Boolean = false
) : OwnershipInterface, Parcelable {

    /**
     * Connectivity needs a CONFIRMED status plus a non-null connectivity region and type; vehicle
     * is a val, so after the null-safe check it is smart-cast for the second access.
     */
    fun isConnectible(): Boolean {
        return status == OwnershipStatus.CONFIRMED &&
                vehicle?.connectivityRegion != null &&
                vehicle.connectivityType != null
    }

    fun isNewModelYear(): Boolean {
        // The isNotEmpty check keeps toInt away from an empty year; a year of "2023" passes as
        // 2023 >= 2022, while "MY23" fails isDigitsOnly and yields false.
        val isNewYear = vehicle?.productionYear?.isNotEmpty() == true
                && vehicle.productionYear.takeIf { TextUtils.isDigitsOnly(it) }?.toInt()
            ?.let { it >= 2022 } == true

        // A new model year counts only for URUS or AVENTADOR; other models return false whatever
        // their year.
        return isNewYear && (carModel == CarModel.URUS || carModel == CarModel.AVENTADOR)
    }

    /**
     * Model type and year are compared as exact strings, so "583" with year "2023" matches but
     * year "2023 " does not.
     */
    fun canShowMemoriesWidget(): Boolean {
        val is810 = vehicle?.modelType == "810"
        val is583AndProductionYear2023 =
            vehicle?.modelType == "583" && vehicle.productionYear == "2023"
        val isEligibleForConnectibility =
            (is810 || is583AndProductionYear2023) && isConnectible()

        // A confirmed 583 from 2023 that is connectible returns false, and the same car without
        // connectivity data returns true; any non-CONFIRMED status returns false.
        return status == OwnershipStatus.CONFIRMED && !isEligibleForConnectibility
    }

    /**
     * Each readInt().takeIf { it != 0 } consumes a presence flag, and the following value is read
     * only when that flag is non-zero, mirroring the writer's 0/1 prefixes so the parcel position
     * stays aligned.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt().takeIf { it != 0 }?.run {
            OwnershipStatus.valueOf(
                parcel.readString()!!
            )
        },
        parcel.readInt().takeIf { it != 0 }?.run {
            OwnershipOrderStatus.valueOf(
                parcel.readString()!!
            )
        },
        parcel.readSerializable() as LocalDate?,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt().takeIf { it != 0 }?.run { Vehicle.CREATOR.createFromParcel(parcel) },
        parcel.readInt() != 0,
        parcel.readInt().takeIf { it != 0 }?.run {
            PairingStatus.valueOf(
                parcel.readString()!!
            )
        },
        parcel.readSerializable() as Pair<Boolean, Boolean>?,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }?.run {
            // After the presence flag, a second int gives the element count, which is used both as
            // the list capacity and as the loop bound for reading each task.
            val tempList = ArrayList<OwnershipTaskEntity>(this)
            for(i in 0 until this)
                tempList.add(parcelableCreator<OwnershipTaskEntity>().createFromParcel(parcel))
            tempList
        },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }?.run {
            val tempList = ArrayList<OwnershipTaskEntity>(this)
            for(i in 0 until this)
                tempList.add(parcelableCreator<OwnershipTaskEntity>().createFromParcel(parcel))
            tempList
        },
        parcel.readInt() != 0,
        CarModel.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readSerializable() as LocalDate?,
        parcel.readInt() != 0,
    )

    /**
     * Field order here must match the parcel constructor read for read; inserting a write anywhere
     * shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customizedName)
        parcel.writeString(licensePlate)
        parcel.writeString(header)
        parcel.writeString(id)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        }
        if (orderStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(orderStatus.name)
        }
        // LocalDate is written through Java serialization, and a null date is read back as null.
        parcel.writeSerializable(startDate)
        parcel.writeString(orderNumber)
        parcel.writeStringList(gallery)
        parcel.writeString(coverPage)
        parcel.writeString(caseId)
        parcel.writeInt(if (showTimeline) 1 else 0)
        if (vehicle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vehicle.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isFavorite) 1 else 0)
        if (lastPairingStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(lastPairingStatus.name)
        }
        // The Boolean pair is serialized as a whole and cast back unchecked on read.
        parcel.writeSerializable(has360VM)
        parcel.writeInt(if (isPastOwnership) 1 else 0)
        parcel.writeInt(if (canHaveTelemetry) 1 else 0)
        parcel.writeString(dashboardBg)
        if(laPrimaTaskList == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because a var property cannot be smart-cast; the size is written
            // before the elements so the reader knows how many to create.
            parcel.writeInt(laPrimaTaskList!!.size)
            laPrimaTaskList!!.forEach{
                it.writeToParcel(parcel, flags)
            }
        }

        if(forceEnrollmentTaskList == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(forceEnrollmentTaskList!!.size)
            forceEnrollmentTaskList!!.forEach{
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (laPrima) 1 else 0)
        // carModel is non-null and written by enum name, and reading it uses valueOf, which throws
        // on a name the enum does not define.
        parcel.writeString(carModel.name)
        parcel.writeInt(if (supportPOI) 1 else 0)
        parcel.writeSerializable(endDate)
        parcel.writeInt(if (hasIDP) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives Ownership the static CREATOR field that Android uses to
     * rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<Ownership> {
        override fun createFromParcel(parcel: Parcel): Ownership {
            return Ownership(parcel)
        }

        override fun newArray(size: Int): Array<Ownership?> {
            return arrayOfNulls(size)
        }
    }


}
