/*
 * Holds a gallery section's style and optional image list, and flattens them into a Parcel so they
 * can pass between Android components. writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order: the style string, a presence flag, then the list size and each
 * image.
 */
package qualaza.lamborghini.core.presentation.model.news

import android.os.Parcel
import android.os.Parcelable
import qualaza.lamborghini.features.memories.gallery.GalleryImage

data class NewsGalleryUI(
    val style: String?,
     val galleryImages: List<GalleryImage>?
) : NewsUISection(style), Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsGalleryUI> {

            // A null list is written as a 0 flag, otherwise 1 followed by the size and the items
            override fun createFromParcel(parcel: Parcel): NewsGalleryUI =
                NewsGalleryUI(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        // Each GalleryImage reads its own fields from the shared parcel, so images
                        // come back in the order they were written. For example, a size of 2 reads
                        // two images one after the other.
                        GalleryImage.CREATOR.createFromParcel(parcel)
                    },
                )

            override fun newArray(size: Int): Array<NewsGalleryUI?> =
                arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(style)
        val images = galleryImages
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            for (image in images) {
                image.writeToParcel(parcel, flags)
            }
        }
    }

}
