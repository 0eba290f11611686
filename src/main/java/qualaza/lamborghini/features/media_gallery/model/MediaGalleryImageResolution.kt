package qualaza.lamborghini.features.media_gallery.model

/**
 * Resolutions supported by the app
 */
enum class MediaGalleryImageResolution(val dimension: Int) {
    /**
     * 350 px
     */
    PREVIEW(350),

    /**
     * 1000 px
     */
    MEDIUM(1000),

    /**
     * Original image resolution
     */
    FULL(0),
}
