/*
 * Orders gallery clusters by comparing their label values with compareValues, which puts a null
 * label before any non-null one.
 */
package com.dorrabex.qualaza.media_gallery.presentation

import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryCluster

import java.util.Comparator

class MediaGalleryClusterLabelComparator : Comparator<MediaGalleryCluster> {
    override fun compare(a: MediaGalleryCluster, b: MediaGalleryCluster): Int {
        return compareValues(a.label, b.label)
    }
}
