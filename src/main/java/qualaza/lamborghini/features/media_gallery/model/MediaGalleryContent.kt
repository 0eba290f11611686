/*
 * Holds one gallery media entry and builds lists of entries from two sources: a remote content
 * response grouped by category, and plain image URLs the user uploaded. Parcelable is written by
 * hand, so writeToParcel and CREATOR must write and read fields in the same order. Extension
 * helpers sort entries by date and name, detect videos, rewrite a URL's divArea size and pull a
 * timestamp out of a URL query.
 */
package qualaza.lamborghini.features.media_gallery.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import qualaza.lamborghini.core.utils.DateUtils
import java.util.UUID

/**
 * hideStatus is the only mutable field, and metadata maps each MetadataType to an optional value.
 */
data class MediaGalleryContent(
    val id: String,
    val orderId: String,
    val contentType: String? ,
    val creationDate: Date? ,
    val url: String,
    val cluster: MediaGalleryCluster,
    val metadata: Map<MetadataType, String?>,
    var hideStatus: Boolean = false,
    val name: String?
) : MediaGalleryItem, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the parcel format, and CREATOR reads the same sequence, so adding or
     * reordering a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(orderId)
        parcel.writeString(contentType)
        parcel.writeSerializable(creationDate)
        parcel.writeString(url)
        parcel.writeString(cluster.name)
        // The count comes first so the reader knows how many key/value pairs follow, and each key
        // is stored by its enum name.
        parcel.writeInt(metadata.size)
        metadata.forEach { (key, value) ->
            parcel.writeString(key.name)
            parcel.writeString(value)
        }
        // The boolean is stored as an int: 1 for true, and any non-zero value reads back as true.
        parcel.writeInt(if (hideStatus) 1 else 0)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MediaGalleryContent> {
        override fun createFromParcel(parcel: Parcel): MediaGalleryContent {
            // id, orderId, url and every metadata key must be non-null, or reading
            // throws.
            val id = parcel.readString()!!
            val orderId = parcel.readString()!!
            val contentType = parcel.readString()
            // creationDate was written with writeSerializable, so a null date comes back as null.
            val creationDate = parcel.readSerializable() as Date?
            val url = parcel.readString()!!
            // Enum names are restored with valueOf, which throws IllegalArgumentException if the
            // name matches no constant.
            val cluster = MediaGalleryCluster.valueOf(parcel.readString()!!)
            val metadataSize = parcel.readInt()
            val metadata = mutableMapOf<MetadataType, String?>()
            repeat(metadataSize) {
                val key = MetadataType.valueOf(parcel.readString()!!)
                val value = parcel.readString()
                metadata[key] = value
            }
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

/**
 * Exact, case-sensitive match on "VIDEO", so a null or empty content type is not a video.
 */
fun MediaGalleryContent.isVideoThron() = this.contentType == "VIDEO"

/**
 * Sorts newest first. Entries without a date use Date(0, 0, 0), which the deprecated constructor
 * reads as 31 Dec 1899, so they sort last. Ties are broken by name ascending, with null names
 * first under Kotlin's natural ordering.
 */
fun List<MediaGalleryContent>.sortByCreationDateAndName(): List<MediaGalleryContent> {
    return this.sortedWith(
        compareByDescending<MediaGalleryContent> { it.creationDate ?: Date(0, 0, 0) }
            .thenBy { it.name }
    )
}

/**
 * Flattens every category group into one list and drops any image with no thumbnail URL. The first
 * thumbnail gives the URL, and the group name picks the cluster through fromString. The name comes
 * from the first locale tagged "IT" or "it", else empty. A null content type becomes empty, so
 * isVideoThron is false for it.
 */
fun ThronResponseEntity.mapToMediaGalleryImagesList(orderId: String) = this.data.flatMap { entity ->
    entity.images.mapNotNull { item ->
        item.thumbs.firstOrNull()?.url?.let { url ->
            MediaGalleryContent(
                id = item.id,
                orderId = orderId,
                contentType = item.contentType ?: "",
                creationDate = DateUtils.parseBackendTimeToDate(item.creationDate),
                url = url,
                cluster = MediaGalleryCluster.fromString(entity.name),
                metadata = mapOf(
                    item.details.getMetadataFor(MetadataType.RESOLUTION),
                    item.details.getMetadataFor(MetadataType.LOCATION),
                    item.details.getMetadataFor(MetadataType.SIZE)
                ),
                name = item.details.locales.firstOrNull { locale -> locale.locale == "IT" || locale.locale == "it" }?.name
                    ?: ""
            )
        }
    }
}

/**
 * Each uploaded URL becomes an ADDED_BY_ME entry built by mapToMediaGalleryImage.
 */
fun List<String>.mapToMediaGalleryImagesList(orderId: String) = this.map { image ->
    image.mapToMediaGalleryImage(orderId)
}

/**
 * The id is random on each call, so mapping the same URL twice gives entries that are not equal.
 * The t query value is passed to Date(Long), which treats it as milliseconds since the epoch. All
 * three metadata keys are present, with null values.
 */
fun String.mapToMediaGalleryImage(orderId: String) = MediaGalleryContent(
    id = "image_${UUID.randomUUID()}",
    orderId = orderId,
    contentType = null,
    creationDate = this.extractTimestamp()?.let { Date(it) },
    url = this,
    cluster = MediaGalleryCluster.ADDED_BY_ME,
    metadata = mapOf(
        Pair(MetadataType.RESOLUTION, null),
        Pair(MetadataType.LOCATION, null),
        Pair(MetadataType.SIZE, null)
    ),
    name = null
)

/**
 * Replaces every literal "divArea=0x0" and leaves a URL without it unchanged. For example, a
 * dimension of 400 turns divArea=0x0 into divArea=400x400.
 */
fun String.resizeImageToResolution(resolution: MediaGalleryImageResolution = MediaGalleryImageResolution.FULL) =
    this.replace(
        oldValue = "divArea=0x0",
        newValue = "divArea=${resolution.dimension}x${resolution.dimension}",
        ignoreCase = false
    )

/**
 * Takes the text after the first "?t=" up to the next "&" and parses it as a Long, so
 * "a.jpg?t=1700&x=1" gives 1700. A URL with no "?t=" fails on index 1, and a non-numeric value
 * fails to parse; both are caught and give null.
 */
fun String.extractTimestamp(): Long? = try {
    this.split("?t=")[1].split("&")[0].toLong()
} catch (e: Exception) {
    null
}
