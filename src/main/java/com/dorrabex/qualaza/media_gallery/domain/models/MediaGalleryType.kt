package com.dorrabex.qualaza.media_gallery.domain.models

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

/**
 * Enum class representing the types of media gallery content.
 *
 * Each enum value corresponds to a specific type of media gallery content, such as video,
 * picture, telemetry, memory, or dashcam.
 *
 * This enum also contains a `label` property, which is used for displaying
 * human-readable names of the different types of media.
 * Each label is translated using `TranslationProvider`.
 *
 * @property label Human-readable label for each media type.
 */
enum class MediaGalleryType(val label: String) {
    /**
     * Labels are translated once, when the enum class is first initialised, so a later change of
     * language does not update them.
     */
    VIDEO(TranslationProvider.translateString("gallery_filter_videos")),
    PICTURE(TranslationProvider.translateString("gallery_filter_pictures")),
    TELEMETRY(TranslationProvider.translateString("gallery_filter_telemetry")),
    MEMORY(TranslationProvider.translateString("gallery_filter_memories")),
    DASHCAM(TranslationProvider.translateString("gallery_filter_dashcam"));
}
