/*
 * Marker interface for entries of the media gallery listing; it declares no members.
 */
package qualaza.lamborghini.features.media_gallery.model

interface MediaGalleryItem
