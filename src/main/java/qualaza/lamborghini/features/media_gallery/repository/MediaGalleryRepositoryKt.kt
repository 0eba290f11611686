@file:JvmName("MediaGalleryRepositoryKt")

package qualaza.lamborghini.features.media_gallery.repository

/**
 * Number of images that will be returned for each api call to Thron
 */
private const val THRON_APIS_PAGE_SIZE = 50
