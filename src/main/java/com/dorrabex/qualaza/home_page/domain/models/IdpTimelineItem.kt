/*
 * Holds one timeline entry whose fields are all optional, and works out from its type and sections
 * whether the entry can be opened.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class IdpTimelineItem(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val subtitle: String? = null,
    val orderStatus: String? = null,
    val image: String? = null,
    val thronTag: String? = null,
    val tag: String? = null,
    val type: IdpTimelineType? = null,
    val sections: List<Section>? = null,
    val video: String? = null
){

    // Gallery and manual items are always clickable; others only when they have sections
    val isClickable: Boolean
        get() = when (type) {
            // A null type falls to the else branch, so an untyped item is clickable only when it
            // has at least one section.
            IdpTimelineType.GALLERY,
            IdpTimelineType.VIRTUAL_MANUALS -> true
            else -> !sections.isNullOrEmpty()
        }

}
