package qualaza.lamborghini.features.media_gallery.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class MediaGalleryImage(
    val id: String,
    val orderId: String,
    val creationDate: Date?,
    val url: String,
    val cluster: MediaGalleryCluster,
    val metadata: Map<MetadataType, String>,
    var hideStatus: Boolean = false,
    val name: String?
) : MediaGalleryItem, Parcelable {
    override fun describeContents() = 0

    /**
     * Field order must match createFromParcel exactly. Any change here needs the same change
     * there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(orderId)
            // The Date is written as a Serializable, so a null creationDate survives the round
            // trip.
            writeSerializable(creationDate)
            writeString(url)
            // Written by name and read back with valueOf. A name the reader doesn't know throws
            // IllegalArgumentException.
            writeString(cluster.name)
            // The count goes first so the reader knows how many key/value pairs follow.
            writeInt(metadata.size)
            for ((type, value) in metadata) {
                writeString(type.name)
                writeString(value)
            }
            // Written as 1 or 0. On reading, any nonzero value becomes true.
            writeInt(hideStatus.let { if (it) 1 else 0 })
            writeString(name)
        }
    }

    companion object CREATOR : Parcelable.Creator<MediaGalleryImage> {
        override fun createFromParcel(parcel: Parcel): MediaGalleryImage {
            return with(parcel) {
                val id = readString()!!
                val orderId = readString()!!
                val creationDate = readSerializable() as Date?
                val url = readString()!!
                val cluster = MediaGalleryCluster.valueOf(readString()!!)
                val metadataSize = readInt()
                val metadata = mutableMapOf<MetadataType, String>().apply {
                    repeat(metadataSize) {
                        put(
                            MetadataType.valueOf(readString()!!),
                            readString()!!
                        )
                    }
                }
                val hideStatus: Boolean = readInt() != 0
                val name: String? = readString()
                MediaGalleryImage(id, orderId, creationDate, url, cluster, metadata, hideStatus, name)
            }
        }
        override fun newArray(size: Int): Array<MediaGalleryImage?> = arrayOfNulls(size)
    }
}
