/*
 * One smart guide's content; only id and section are required, and every other field defaults to
 * null when omitted.
 */
package com.dorrabex.qualaza.manuals.domain.models

import com.dorrabex.qualaza.home_page.domain.models.Section

data class SmartGuide(
    val id: String,
    val section: String,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val image: String? = null,
    val video: String? = null,
    val sections: List<Section>? = null,
)
