/*
 * Holds one circuit advice; every field defaults to null, so any subset can be supplied.
 */
package com.dorrabex.qualaza.get_on_track.domain.models

import com.dorrabex.qualaza.home_page.domain.models.Section

data class CircuitAdvices(
    val id: String? = null,
    val title: String? = null,
    val circuitAdviceType: String? = null,
    val sections: List<Section>? = null
)
