package qualaza.lamborghini.core.domain.entities.state

import android.os.Parcel
import android.os.Parcelable

/** A state or province of a country that needs one in addresses (see SpecialCountry): its code and name. */
data class State(val code: String, val name: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<State> {
        override fun createFromParcel(parcel: Parcel): State =
            State(parcel.readString().orEmpty(), parcel.readString().orEmpty())

        override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
    }
}
