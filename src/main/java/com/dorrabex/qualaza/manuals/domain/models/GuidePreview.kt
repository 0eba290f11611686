/*
 * Two preview kinds as a sealed type, so an exhaustive when must cover Smart and Manual.
 */
package com.dorrabex.qualaza.manuals.domain.models

sealed class GuidePreview {
    data class Smart(
        val section: String,
        val title: String,
        val image: String?
    ): GuidePreview()

    data class Manual(
        val id: String,
        val title: String,
        val filter: String,
        val image: String?
    ): GuidePreview()
}
