/*
 * Helpers that list the Thron clusters and turn a cluster into display text.
 */
@file:JvmName("MediaGalleryClusterKt")

package qualaza.lamborghini.features.media_gallery.model

import qualaza.lamborghini.core.utils.translateKey

/**
 * Every cluster except ADDED_BY_ME, in declaration order.
 */
fun getAllThronClusters(): List<MediaGalleryCluster> {
    return listOf(
        MediaGalleryCluster.AD_PERSONAM,
        MediaGalleryCluster.LA_PRIMA,
        MediaGalleryCluster.EVENTS,
        MediaGalleryCluster.RESTORATIONS
    )
}

/**
 * AD_PERSONAM, LA_PRIMA and the fallback return raw translation keys, while EVENTS and
 * RESTORATIONS return text that is already translated, joined as "X - Y".
 */
fun MediaGalleryCluster.extractLabel(): String {
    return when (this) {
        MediaGalleryCluster.AD_PERSONAM -> "media_gallery_ad_personam"
        MediaGalleryCluster.LA_PRIMA -> "media_gallery_la_prima"
        MediaGalleryCluster.EVENTS -> "${"media_gallery_polo_storico".translateKey()} - ${"media_gallery_event".translateKey()}"
        MediaGalleryCluster.RESTORATIONS -> "${"media_gallery_polo_storico".translateKey()} - ${"media_gallery_restoration".translateKey()}"
        else -> "media_gallery_added_by_me"
    }
}
