package qualaza.lamborghini.features.media_gallery.model

import qualaza.lamborghini.core.utils.DateUtils
import java.util.Date
import java.util.UUID

/**
 * Case-sensitive; a null contentType, as set for local images, never counts as video.
 */
fun MediaGalleryContent.isVideoThron() = this.contentType == "VIDEO"

fun List<MediaGalleryContent>.sortByCreationDateAndName(): List<MediaGalleryContent> {
    return this.sortedWith(
        compareByDescending<MediaGalleryContent> { it.creationDate ?: Date(0, 0, 0) }
            .thenBy { it.name }
    )
}

fun ThronResponseEntity.mapToMediaGalleryImagesList(orderId: String) = this.data.flatMap { entity ->
    entity.images.mapNotNull { item ->
        item.thumbs.firstOrNull()?.url?.let { url ->
            MediaGalleryContent(
                id = item.id,
                vehicleId = orderId,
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

fun List<String>.mapToMediaGalleryImagesList(orderId: String) = this.map { image ->
    image.mapToMediaGalleryImage(orderId)
}

fun String.mapToMediaGalleryImage(orderId: String) = MediaGalleryContent(
    id = "image_${UUID.randomUUID()}",
    vehicleId = orderId,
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

fun String.resizeImageToResolution(resolution: MediaGalleryImageResolution = MediaGalleryImageResolution.FULL) =
    this.replace(
        oldValue = "divArea=0x0",
        newValue = "divArea=${resolution.dimension}x${resolution.dimension}",
        ignoreCase = false
    )

/**
 * Reads the text after the first "?t=" up to "&", e.g. "a?t=1700&b=2" gives 1700. A missing marker
 * or a non-number gives null.
 */
fun String.extractTimestamp(): Long? = try {
    this.split("?t=")[1].split("&")[0].toLong()
} catch (e: Exception) {
    null
}
