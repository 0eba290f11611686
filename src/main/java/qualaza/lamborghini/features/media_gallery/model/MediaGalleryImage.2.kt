package qualaza.lamborghini.features.media_gallery.model

import qualaza.lamborghini.core.utils.DateUtils
import java.util.Date
import java.util.UUID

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
                    downloadData = mapOf(
                        image.details.getMetadataFor(MetadataType.RESOLUTION),
                        image.details.getMetadataFor(MetadataType.LOCATION),
                        image.details.getMetadataFor(MetadataType.SIZE),
                    ),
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
    downloadData = mapOf(
        MetadataType.RESOLUTION to null,
        MetadataType.LOCATION to null,
        MetadataType.SIZE to null,
    ),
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
