package com.dorrabex.qualaza.media_gallery.data.mappers

import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.media_gallery.data.models.DrivingExperienceGalleryResponseDTO
import com.dorrabex.qualaza.media_gallery.data.models.ThronMediaItemDTO
import com.dorrabex.qualaza.media_gallery.data.models.ThronMediaItemThumbnailDTO
import com.dorrabex.qualaza.media_gallery.data.models.ThronResponseDTO
import com.dorrabex.qualaza.media_gallery.data.models.ThronResponseItemDTO
import com.dorrabex.qualaza.media_gallery.domain.models.DynamicEventCluster
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryCluster
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryContent
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryImage
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryImageResolution
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryPaginatedResponse
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryType
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryVideo
import com.dorrabex.qualaza.media_gallery.domain.models.MetadataType
import com.dorrabex.qualaza.media_gallery.domain.models.PersonalImagesCluster
import com.dorrabex.qualaza.media_gallery.domain.models.StaticThronCluster
import java.util.Date
import java.util.UUID

/**
 * A getter rather than a stored value, so every read yields a fresh UUID. Ids generated here
 * differ each time the same source is mapped again.
 */
private val imageDefaultId: String
    get() = "image_${UUID.randomUUID()}"

private val videoDefaultId: String
    get() = "video_${UUID.randomUUID()}"

/**
 * Function that maps a list of [String] to a list of [MediaGalleryImage].
 * This extensions function is used to map the user uploaded images to [MediaGalleryImage] models to be used in the user interface
 */
fun List<String>.mapUserUploadedImagesToMediaGalleryContents() = map { it.toMediaGalleryContent() }

/**
 * Map a [String] to a [MediaGalleryImage]
 *
 * @return [MediaGalleryImage]
 */
private fun String.toMediaGalleryContent() = MediaGalleryImage(
    id = imageDefaultId,
    type = MediaGalleryType.PICTURE,
    cluster = PersonalImagesCluster.PERSONAL_IMAGES,
    creationDate = extractTimestamp()?.let { Date(it) },
    imageUrl = this,
    name = null
)

/**
 * Map a [ThronResponseDTO] to [MediaGalleryPaginatedResponse]
 */
fun ThronResponseDTO.toMediaGalleryPaginatedResponse() = MediaGalleryPaginatedResponse(
    contents = mapThronImagesToMediaGalleryContents(
        items = items
    ),
    pageCount = pageCount,
    nextPageTokens = nextPageTokens
)

/**
 * Map a list of [ThronResponseItemDTO] to a list of [MediaGalleryContent].
 *
 * @param items List of [ThronResponseItemDTO]
 * @return List of [MediaGalleryContent]
 */
private fun mapThronImagesToMediaGalleryContents(items: List<ThronResponseItemDTO>) = items
    .filter { it.name != null }
    .fold(emptyList<MediaGalleryContent>()) { acc, item ->
        val contents = item.images.mapNotNull { image ->
            when (image.contentType) {
                "IMAGE", "image" -> image.toGalleryImage(item.name)
                "VIDEO", "video" -> image.toGalleryVideo(item.name)
                else -> null
            }
        }
        // The result keeps the item order, and within each item the image order. Content types
        // spelled other than all upper or all lower case ("Image") were dropped above.
        acc.plus(contents)
    }

/**
 * Map a [ThronMediaItemDTO] to a [MediaGalleryImage].
 *
 * @param clusterName Name of the cluster the item belongs to
 * @return [MediaGalleryImage]
 */
private fun ThronMediaItemDTO.toGalleryImage(clusterName: String?): MediaGalleryImage? {

    // Only the first thumbnail is considered. If its url is null, the item is dropped even when a
    // later thumbnail has one.
    val thumbnailImage: ThronMediaItemThumbnailDTO = thumbnails.firstOrNull()
        ?: return null // Discard images without an attached thumbnail

    val coverImage: String = thumbnailImage.url
        ?: return null // Discard images without a cover

    val imageId: String = id ?: imageDefaultId
    val type: MediaGalleryType = MediaGalleryType.PICTURE
    // Any name not matched by StaticThronCluster becomes a DynamicEventCluster. A null name is
    // mapped through the empty string.
    val cluster: MediaGalleryCluster = StaticThronCluster.fromString(clusterName.orEmpty()) ?: DynamicEventCluster(
        clusterName.orEmpty()
    )
    val publishDate: Date? = creationDate?.let { DateUtils.parseFromIsoToDate(it) }
    // Only an Italian locale tagged exactly "IT" or "it" supplies the title. Otherwise the title
    // is the empty string, never null.
    val title: String = details.locales
        .firstOrNull { it.locale == "IT" || it.locale == "it" }
        ?.name
        .orEmpty()

    // Built from pairs, so if two lookups produce the same key, the later pair wins.
    val metadata: Map<MetadataType, String?> = mapOf(
        details.getMetadataFor(MetadataType.RESOLUTION),
        details.getMetadataFor(MetadataType.LOCATION),
        details.getMetadataFor(MetadataType.SIZE),
    )

    return MediaGalleryImage(
        id = imageId,
        type = type,
        cluster = cluster,
        creationDate = publishDate,
        imageUrl = coverImage,
        name = title,
        metadata = metadata
    )
}

/**
 * Map a [ThronMediaItemDTO] to a [MediaGalleryVideo].
 *
 * @param clusterName Name of the cluster the item belongs to
 * @return [MediaGalleryVideo]
 */
private fun ThronMediaItemDTO.toGalleryVideo(clusterName: String?): MediaGalleryVideo? {

    // Same discard rules as for images: only the first thumbnail counts, and it must carry a url.
    val thumbnailImage: ThronMediaItemThumbnailDTO = thumbnails.firstOrNull()
        ?: return null // Discard videos without an attached thumbnail
    val coverImage: String = thumbnailImage.url
        ?: return null // Discard videos without a cover

    val videoId: String = id ?: videoDefaultId
    val type: MediaGalleryType = MediaGalleryType.VIDEO
    val cluster: MediaGalleryCluster = StaticThronCluster.fromString(clusterName.orEmpty()) ?: DynamicEventCluster(
        clusterName.orEmpty()
    )
    val publishDate: Date? = creationDate?.let { DateUtils.parseFromIsoToDate(it) }
    val title: String = details.locales
        .firstOrNull { it.locale == "IT" || it.locale == "it" }
        ?.name
        .orEmpty()

    val metadata: Map<MetadataType, String?> = mapOf(
        details.getMetadataFor(MetadataType.RESOLUTION),
        details.getMetadataFor(MetadataType.LOCATION),
        details.getMetadataFor(MetadataType.SIZE),
    )

    return MediaGalleryVideo(
        id = videoId,
        type = type,
        cluster = cluster,
        creationDate = publishDate,
        imageUrl = coverImage,
        videoUrl = null,
        name = title,
        0L,
        metadata = metadata
    )
}

/**
 * Map a list of [DrivingExperienceGalleryResponseDTO] to a list of [MediaGalleryVideo].
 *
 * @return List of [MediaGalleryVideo]
 */
fun List<DrivingExperienceGalleryResponseDTO>.toMediaGalleryContents() = mapNotNull { it.toGalleryVideo() }

/**
 * Map a [DrivingExperienceGalleryResponseDTO] to a [MediaGalleryVideo].
 *
 * @return [MediaGalleryVideo]
 */
private fun DrivingExperienceGalleryResponseDTO.toGalleryVideo(): MediaGalleryVideo? {

    val coverImage: String = imageUrl
        ?: return null // Discard videos without an attached thumbnail

    val videoId: String = id ?: videoDefaultId
    // A null or unrecognised type falls back to a plain VIDEO.
    val type: MediaGalleryType = when (type) {
        "memories" -> MediaGalleryType.MEMORY
        "dashcam" -> MediaGalleryType.DASHCAM
        "connected_telemetry_v2" -> MediaGalleryType.TELEMETRY
        else -> MediaGalleryType.VIDEO
    }

    // Driving experience videos carry no cluster or title, unlike Thron items.
    return MediaGalleryVideo(
        id = videoId,
        type = type,
        cluster = null,
        creationDate = recordingStartTime?.let { DateUtils.parseFromIsoToDate(it) },
        imageUrl = coverImage,
        videoUrl = videoUrl,
        name = null,
        0L
    )
}


/**
 * Resize the image URL to the specified [resolution]
 *
 * @param resolution The resolution to resize the image. Default is [MediaGalleryImageResolution.FULL]
 * @return The image URL with its `divArea=0x0` parameter set to the resolution's dimension
 */
fun String.resizeImageToResolution(
    resolution: MediaGalleryImageResolution = MediaGalleryImageResolution.FULL
): String = this.replace(
    oldValue = "divArea=0x0",
    newValue = "divArea=${resolution.dimension}x${resolution.dimension}",
    ignoreCase = false,
)

/**
 * Reads the number between the first "?t=" and the next "&". For example, "img.jpg?t=1700&s=2"
 * gives 1700, and "img.jpg?t=1700" also gives 1700. The caller passes it to Date(Long), which
 * reads it as milliseconds since the epoch.
 */
fun String.extractTimestamp(): Long? = try {
    split("?t=")[1].split("&")[0].toLong()
} catch (_: Exception) {
    // A missing "?t=" (index out of bounds) or a non-numeric value (NumberFormatException) ends
    // here. The publish date is then left null.
    null
}
