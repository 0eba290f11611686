/*
 * Holds the display fields of one vehicle warning. It is Parcelable so that lists of warnings can
 * travel in intents and navigation arguments.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.warning

import android.os.Parcel
import android.os.Parcelable
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.warning.WarningAction

data class WarningUI(
    val title: String?,
    val description: String?,
    val icon: String?,
    val action: WarningAction?,
    val extraDescription: String? = null,
    // Read by the dashboard's warning sort; no warning source sets it, so it keeps this default
    // and is not written to the parcel.
    val priority: Int = 0
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. The int flag decides
     * whether an action name follows, and valueOf throws if that name matches no WarningAction
     * constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else WarningAction.valueOf(parcel.readString()!!) },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(description)
            writeString(icon)
            // For example, a null action writes only 0, while a non-null action writes 1 followed
            // by its enum name.
            action.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(action?.name)
                }
            }
            writeString(extraDescription)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field when unparcelling, which is why the companion
     * carries that name.
     */
    companion object CREATOR : Parcelable.Creator<WarningUI> {
        override fun createFromParcel(parcel: Parcel): WarningUI {
            return WarningUI(parcel)
        }

        override fun newArray(size: Int): Array<WarningUI?> {
            return arrayOfNulls(size)
        }
    }
}
