/*
 * Defines fixed gallery clusters, each pairing a category key with a label that is translated once
 * when the enum class initializes, and fromString maps a key back to its entry.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

enum class StaticThronCluster(
    override val category: String,
    override val label: String
) : MediaGalleryCluster {
    AD_PERSONAM("ad-personam", TranslationProvider.translateString("gallery_filter_ad_personam")),
    LA_PRIMA("la-prima", TranslationProvider.translateString("gallery_filter_la_prima")),
    POLO_STORICO("polo-storico-restauri", TranslationProvider.translateString("gallery_filter_polo_storico_restorage"));

    companion object {
        /**
         * Only exact keys match, so "polo-storico" without its suffix, like any other string,
         * gives null.
         */
        fun fromString(value: String): MediaGalleryCluster? = when (value) {
            POLO_STORICO.category -> POLO_STORICO
            AD_PERSONAM.category -> AD_PERSONAM
            LA_PRIMA.category -> LA_PRIMA
            else -> null
        }
    }
}
