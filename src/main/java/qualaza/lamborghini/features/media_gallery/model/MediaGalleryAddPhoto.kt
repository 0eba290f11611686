/*
 * Stateless MediaGalleryItem whose type alone is its content, so instances differ only by
 * identity.
 */
package qualaza.lamborghini.features.media_gallery.model

class MediaGalleryAddPhoto : MediaGalleryItem
