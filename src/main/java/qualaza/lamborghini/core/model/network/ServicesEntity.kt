/*
 * Holds a labelled value and a nested list of AppointmentService entries, which the JSON supplies
 * under the subValues key. It is Parcelable so it can move between components. Parceling writes
 * the label, the service count, each service and then the value, and the Parcel constructor reads
 * them back in that same order.
 */
package qualaza.lamborghini.core.model.network

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ServicesEntity(
    @SerializedName("label")
    val label: String,

    @SerializedName("subValues")
    val services: List<AppointmentService> = emptyList(),

    @SerializedName("value")
    val value: String,
) : Parcelable {
    /**
     * Label and value are read with !!, so a null in either slot throws. The list is rebuilt by
     * calling AppointmentService's creator as many times as the stored count.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        List(parcel.readInt()) { AppointmentService.CREATOR.createFromParcel(parcel) },
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        // Services are written as a count followed by each entry
        parcel.writeInt(services.size)
        services.map {
            it.writeToParcel(parcel, flags)
        }
        // This is written after the services, so a reader must consume every service before it
        // reaches this string.
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServicesEntity> {
        override fun createFromParcel(parcel: Parcel): ServicesEntity {
            return ServicesEntity(parcel)
        }

        override fun newArray(size: Int): Array<ServicesEntity?> {
            return arrayOfNulls(size)
        }
    }
}
