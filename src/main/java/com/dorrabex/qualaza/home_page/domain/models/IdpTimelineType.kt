/*
 * Maps timeline type identifiers to enum constants and treats any unknown identifier as STANDARD.
 */
package com.dorrabex.qualaza.home_page.domain.models

enum class IdpTimelineType(val id: String) {
    GALLERY("thron"),
    STANDARD("standard"),
    VIRTUAL_MANUALS("virtual-manual");

    companion object {
        fun fromString(type: String): IdpTimelineType {
            // The match is case-sensitive, so "Thron" yields STANDARD rather than GALLERY.
            return entries.firstOrNull { it.id == type } ?: STANDARD
        }
    }
}
