/*
 * Carries the owner, address and vehicle details gathered for tracking setup so Android can pass
 * them between components as a Parcelable. writeToParcel flattens the fields in one fixed
 * sequence, and CREATOR.createFromParcel reads that same sequence back, so the two must change
 * together. Country and State use their own parcel methods, enums travel as constant names, and
 * the birth date as a Serializable.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.setup

import android.os.Parcel
import android.os.Parcelable

import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.VTSCarColors
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.VehicleBodyType
import qualaza.lamborghini.core.domain.entities.state.State
import qualaza.lamborghini.core.domain.entities.user.UserTitle

import java.time.LocalDate
import kotlinx.parcelize.parcelableCreator

data class VTSConfiguration(
    val city: String,
    val countryOfAddress: Country,
    val state: State?,
    val addressLine1: String,
    val countryOfRegistration: Country,
    val licensePlate: String,
    val firstName: String,
    val lastName: String,
    val phoneNumber1: String,
    val language: String,
    val model: CarModel,
    val primaryColor: VTSCarColors,
    val title: UserTitle,
    val zipcode: String,
    val birthDate: LocalDate?,
    val securityQuestion2: String,
    val securityAnswer2: String,
    val bodyType: VehicleBodyType,
): Parcelable {
    /**
     * Returns 0 because no field writes a file descriptor into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the wire format; adding, removing or reordering a field without
     * matching createFromParcel misaligns every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        countryOfAddress.writeToParcel(parcel, flags)
        // A nullable state is preceded by a 1 or 0 marker int, which createFromParcel checks to
        // decide whether State data follows.
        state?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(addressLine1)
        countryOfRegistration.writeToParcel(parcel, flags)
        parcel.writeString(licensePlate)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phoneNumber1)
        parcel.writeString(language)
        // Enums are written by constant name; renaming a constant makes valueOf throw
        // IllegalArgumentException when reading a parcel written before the rename.
        parcel.writeString(model.name)
        parcel.writeString(primaryColor.name)
        parcel.writeString(title.name)
        parcel.writeString(zipcode)
        // LocalDate is Serializable, so a null birth date round-trips as null.
        parcel.writeSerializable(birthDate)
        parcel.writeString(securityQuestion2)
        parcel.writeString(securityAnswer2)
        parcel.writeString(bodyType.name)
    }

    companion object CREATOR : Parcelable.Creator<VTSConfiguration> {
        /**
         * Reads mirror writeToParcel step for step; readString()!! throws NullPointerException if
         * a null sits where a string is expected, for example after a misaligned read.
         */
        override fun createFromParcel(parcel: Parcel): VTSConfiguration {
            return VTSConfiguration(
                city = parcel.readString()!!,
                countryOfAddress = parcelableCreator<Country>().createFromParcel(parcel),
                state = if (parcel.readInt() == 0) null else State.CREATOR.createFromParcel(parcel),
                addressLine1 = parcel.readString()!!,
                countryOfRegistration = parcelableCreator<Country>().createFromParcel(parcel),
                licensePlate = parcel.readString()!!,
                firstName = parcel.readString()!!,
                lastName = parcel.readString()!!,
                phoneNumber1 = parcel.readString()!!,
                language = parcel.readString()!!,
                model = CarModel.valueOf(parcel.readString()!!),
                primaryColor = VTSCarColors.valueOf(parcel.readString()!!),
                title = UserTitle.valueOf(parcel.readString()!!),
                zipcode = parcel.readString()!!,
                birthDate = parcel.readSerializable() as LocalDate?,
                securityQuestion2 = parcel.readString()!!,
                securityAnswer2 = parcel.readString()!!,
                bodyType = VehicleBodyType.valueOf(parcel.readString()!!),
            )
        }

        /**
         * Used by Android to size typed arrays; entries start as null.
         */
        override fun newArray(size: Int): Array<VTSConfiguration?> {
            return arrayOfNulls(size)
        }
    }

}
