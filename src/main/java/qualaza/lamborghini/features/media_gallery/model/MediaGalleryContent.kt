package qualaza.lamborghini.features.media_gallery.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * hideStatus is mutable and part of equals/hashCode, so changing it alters equality.
 */
data class MediaGalleryContent(
    val id: String,
    val orderId: String,
    val contentType: String? ,
    val creationDate: Date? ,
    val url: String,
    val cluster: MediaGalleryCluster,
    val metadata: Map<MetadataType, String>,
    var hideStatus: Boolean = false,
    val name: String?
) : MediaGalleryItem, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly. The map goes out as its size followed
     * by name/value pairs.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(orderId)
        parcel.writeString(contentType)
        parcel.writeSerializable(creationDate)
        parcel.writeString(url)
        // Enums travel by name, so renaming a constant breaks valueOf on read.
        parcel.writeString(cluster.name)
        parcel.writeInt(metadata.size)
        metadata.forEach { (key, value) ->
            parcel.writeString(key.name)
            parcel.writeString(value)
        }
        parcel.writeInt(if (hideStatus) 1 else 0)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MediaGalleryContent> {
        override fun createFromParcel(parcel: Parcel): MediaGalleryContent {
            // id, orderId, url and every metadata key and value must be non-null, or reading
            // throws.
            val id = parcel.readString()!!
            val orderId = parcel.readString()!!
            val contentType = parcel.readString()
            val creationDate = parcel.readSerializable() as Date?
            val url = parcel.readString()!!
            val cluster = MediaGalleryCluster.valueOf(parcel.readString()!!)
            val metadataSize = parcel.readInt()
            val metadata = mutableMapOf<MetadataType, String>()
            repeat(metadataSize) {
                val key = MetadataType.valueOf(parcel.readString()!!)
                val value = parcel.readString()!!
                metadata[key] = value
            }
            // Any non-zero value reads as true.
            val hideStatus = parcel.readInt() != 0
            val name = parcel.readString()

            return MediaGalleryContent(
                id,
                orderId,
                contentType,
                creationDate,
                url,
                cluster,
                metadata,
                hideStatus,
                name
            )
        }

        override fun newArray(size: Int): Array<MediaGalleryContent?> {
            return arrayOfNulls(size)
        }
    }
}
