/*
 * Copy helpers that return a new filter entry with only the visible or highlighted flag replaced;
 * the receiver itself is never modified.
 */
@file:JvmName("MediaGalleryFilterItemKt")

package qualaza.lamborghini.features.media_gallery.model

/**
 * Arguments are positional, so they must follow the constructor's parameter order.
 */
fun MediaGalleryFilterCluster.setVisible(visible: Boolean) =
    MediaGalleryFilterCluster(this.id, this.clusters, this.label, this.weight, visible, this.highlighted)

fun MediaGalleryFilterDates.setVisible(visible: Boolean) =
    MediaGalleryFilterDates(this.id, this.label, visible, this.highlighted)

fun MediaGalleryFilterCluster.setHighlighted(highlighted: Boolean) =
    MediaGalleryFilterCluster(this.id, this.clusters, this.label, this.weight, this.visible, highlighted)

fun MediaGalleryFilterDates.setHighlighted(highlighted: Boolean) =
    MediaGalleryFilterDates(this.id, this.label, this.visible, highlighted)
