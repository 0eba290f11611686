/*
 * Implements the MediaGalleryItem interface with no body, so it adds no state.
 */
package qualaza.lamborghini.features.media_gallery.model

class WidgetMediaGallery : MediaGalleryItem
