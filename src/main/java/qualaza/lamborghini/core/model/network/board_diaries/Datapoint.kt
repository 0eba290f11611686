/*
 * Holds one x/y point of a diary's data series, read from JSON and passed between Android
 * components as a Parcelable. writeToParcel and createFromParcel must keep the same order: x flag,
 * x value, then y flag, y value.
 */
package qualaza.lamborghini.core.model.network.board_diaries

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Datapoint(
    @SerializedName("x")
    val x: Double?,
    @SerializedName("y")
    val y: Double?
) : Parcelable {

    // Each nullable value is written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (x == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(x)
        }

        if (y == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(y)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Datapoint> {
        override fun createFromParcel(parcel: Parcel): Datapoint {
            // Kotlin evaluates arguments left to right, so x is read before y. For example, x=null
            // and y=2.5 is written as 0, 1, 2.5 and read back unchanged.
            return Datapoint(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<Datapoint?> {
            return arrayOfNulls(size)
        }
    }
}
