package qualaza.lamborghini.features.media_gallery.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import qualaza.lamborghini.core.utils.DateUtils
import java.util.UUID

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

/**
 * Sort function to order the image list by creation date (newest first) and then by name.
 */
fun List<MediaGalleryImage>.sortByCreationDateAndName(): List<MediaGalleryImage> {
    // Undated images get a deprecated-constructor Date in 1899, before any real timestamp, so they
    // sort after every dated image.
    return sortedWith(compareByDescending<MediaGalleryImage> {
        (it.creationDate ?: Date(0, 0, 0))
    }.thenBy {
        // Within the same date, null names compare lower than non-null ones, so they come first.
        it.name
    })
}

/**
 * Converts the [ThronResponseEntity] into a [List] of [MediaGalleryImage].
 */
fun ThronResponseEntity.mapToMediaGalleryImagesList(orderId: String) =
    this.data.fold(emptyList<MediaGalleryImage>()) { acc, content ->
        acc.plus(
            content.images.mapNotNull { image ->
                MediaGalleryImage(
                    id = image.id,
                    orderId = orderId,
                    url = image.thumbs.firstOrNull()?.url ?: return@mapNotNull null,
                    creationDate = DateUtils.parseBackendTimeToDate(image.creationDate),
                    cluster = MediaGalleryCluster.fromString(content.name),
                    metadata = mapOf(
                        image.details.getMetadataFor(MetadataType.RESOLUTION),
                        image.details.getMetadataFor(MetadataType.LOCATION),
                        image.details.getMetadataFor(MetadataType.SIZE),
                    ).mapNotNull { (type, value) -> value?.let { type to it } }.toMap(),
                    name = image.details.locales.find { it.locale == "IT" || it.locale == "it" }?.name ?: ""
                )
            }
        )
    }

/**
 * Converts a [List] of [String] URLs associated with the downloadables images into a [List] of [MediaGalleryImage].
 */
fun List<String>.mapToMediaGalleryImagesList(orderId: String) = this.map {
    // Each call draws a fresh random id, so mapping the same URLs twice yields different ids.
    it.mapToMediaGalleryImage(orderId)
}

/**
 * Converts a [String] URL associated with the downloadable image into a [MediaGalleryImage].
 */
fun String.mapToMediaGalleryImage(orderId: String) = MediaGalleryImage(
    id = "image_${UUID.randomUUID()}",
    orderId = orderId,
    url = this,
    creationDate = this.extractTimestamp()?.let { Date(it) },
    cluster = MediaGalleryCluster.ADDED_BY_ME,
    metadata = mapOf(
        MetadataType.RESOLUTION to null,
        MetadataType.LOCATION to null,
        MetadataType.SIZE to null,
    ).mapNotNull { (type, value) -> value?.let { type to it } }.toMap(),
    name = null
)

/**
 * Returns the provided [String] URL resized to the provided [MediaGalleryImageResolution].
 *
 * @param resolution The desired [MediaGalleryImageResolution] to resize the image to.
 * @return The resized URL as a [String].
 */
fun String.resizeImageToResolution(resolution: MediaGalleryImageResolution = MediaGalleryImageResolution.FULL) = replace(
    "divArea=0x0",
    "divArea=${resolution.dimension}x${resolution.dimension}"
)

/**
 * Extracts the embedded timestamp in epoch format from the provided [String].
 * The timestamp is obtained from the token 't' parameter in the URL.
 */
fun String.extractTimestamp(): Long? = try {
    // Example: "…/img.jpg?t=1700000000000&s=x" gives 1700000000000. Only a "t" placed first in the
    // query is found.
    split("?t=")[1].split("&")[0].toLong()
} catch (e: Exception) {
    // A missing, non-numeric or overflowing "t" ends here, leaving the image undated.
    null
}
