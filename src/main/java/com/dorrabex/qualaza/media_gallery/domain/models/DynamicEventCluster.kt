/*
 * A gallery cluster built from a raw event label, which reads back with dashes and underscores
 * turned into spaces.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

import com.dorrabex.lamborghini_design_system.extensions.capitalize

data class DynamicEventCluster(private val _label: String) : MediaGalleryCluster {
    override val label: String
        get() = _label
            .replace("-", " ")
            .replace("_", " ")
            .capitalize()

    /**
     * Every instance shares this category, whatever its label.
     */
    override val category = "all-events"
}
