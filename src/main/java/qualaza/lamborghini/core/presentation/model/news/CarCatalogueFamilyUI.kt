/*
 * Parcels a car family's priority, image, title, subtitle and optional car list by hand, putting a
 * 0/1 presence flag before each nullable non-string value. The reader in CREATOR mirrors
 * writeToParcel field for field, and each car is handed to CarsCatalogCarUI's own parcel methods.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

data class CarCatalogueFamilyUI(
    val familyPriority: Int?,
    val image: String?,
    val title: String?,
    val subtitle: String?,
    val familyCar: List<CarsCatalogCarUI>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag separates null from a real 0: null writes 0, while a priority of 5 writes 1
        // then 5.
        if (familyPriority == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(familyPriority)
        }
        parcel.writeString(image)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        // A null list writes only 0, while an empty list writes 1 then size 0, so the two stay
        // distinct after reading.
        if (familyCar == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(familyCar.size)
            familyCar.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CarCatalogueFamilyUI> {
        private fun readFromParcel(parcel: Parcel): CarCatalogueFamilyUI {
            // The flag is read first, and the value is read only when the flag is nonzero.
            val familyPriority = if (parcel.readInt() == 0) null else parcel.readInt()
            val image = parcel.readString()
            val title = parcel.readString()
            val subtitle = parcel.readString()
            val familyCarList = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = mutableListOf<CarsCatalogCarUI>()
                repeat(size) {
                    list.add(CarsCatalogCarUI.createFromParcel(parcel))
                }
                list
            }
            return CarCatalogueFamilyUI(familyPriority, image, title, subtitle, familyCarList)
        }

        override fun createFromParcel(parcel: Parcel): CarCatalogueFamilyUI {
            return readFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<CarCatalogueFamilyUI?> {
            return arrayOfNulls(size)
        }
    }
}
