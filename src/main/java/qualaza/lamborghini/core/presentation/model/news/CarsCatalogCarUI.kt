/*
 * Parcels one catalogue car as a flat sequence of seven values: id, five nullable strings and
 * modelPriority. writeToParcel and the CREATOR's readFromParcel must keep exactly the same order,
 * because CarCatalogueFamilyUI reads several cars back to back from one Parcel.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable

data class CarsCatalogCarUI(
    val id: Int,
    val title: String?,
    val subtitle: String?,
    val video: String?,
    val image: String?,
    val emissionId: String?,
    val modelPriority: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Adding, removing or reordering a write here shifts every later read in readFromParcel,
        // and in any parent data read after this car.
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(video)
        dest.writeString(image)
        dest.writeString(emissionId)
        dest.writeInt(modelPriority)
    }

    companion object CREATOR : Parcelable.Creator<CarsCatalogCarUI> {
        private fun readFromParcel(parcel: Parcel): CarsCatalogCarUI {
            val id = parcel.readInt()
            // readString returns null where writeString was given null.
            val title = parcel.readString()
            val subtitle = parcel.readString()
            val video = parcel.readString()
            val image = parcel.readString()
            val emissionId = parcel.readString()
            val modelPriority = parcel.readInt()

            return CarsCatalogCarUI(
                id,
                title,
                subtitle,
                video,
                image,
                emissionId,
                modelPriority
            )
        }

        override fun createFromParcel(parcel: Parcel): CarsCatalogCarUI {
            return readFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<CarsCatalogCarUI?> {
            return arrayOfNulls(size)
        }
    }
}
