/*
 * Groups tags, an optional panorama list and cards; only panoramas may be null.
 */
package com.dorrabex.qualaza.manuals.data.mappers

data class VirtualManuals(
    val tags: List<String>,
    val panoramas: List<Panorama360>?,
    val cards: List<ManualsCard>
)
