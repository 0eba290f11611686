/*
 * Holds display text, an image string, a publish date, favourite and like flags, and a list of
 * sections.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import com.dorrabex.qualaza.home_page.domain.models.Section

data class DynamicOurValues(
    val title: String,
    val subtitle: String,
    val image: String,
    val description: String,
    val publishedDate: String,
    val isFavourite: Boolean,
    val isLiked: Boolean,
    val sections: List<Section>
)
