/*
 * Immutable Section implementation that carries a call-to-action alongside its timeline style,
 * padding and anchoring flags. Every detail beyond id and style defaults to null or false. The
 * optional OpportunityCta payload groups routing fields, anchoring settings, and lists of Model
 * and Accessory entries, while AnchoredPosition turns raw position strings into enum values.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class OpportunityCtaSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val buttonTitle: String? = null,
    val anchored: Boolean? = null,
    val opportunityCTA: OpportunityCta? = null
) : Section {

    data class Model(
        val genericModel: String? = null,
        val modelType: List<String>? = null,
    )

    data class Accessory(
        val accessoryName: String? = null,
        val accessorySubtypology: String? = null
    )

    @Suppress("unused")
    enum class AnchoredPosition(val value: String) {
        TOP("top"),
        BOTTOM("bottom"),
        LEFT("left"),
        RIGHT("right");

        companion object {
            /**
             * Compares exactly and case-sensitively against each entry's value, so "Top" or any
             * unknown string returns null instead of throwing.
             */
            fun fromValue(value: String): AnchoredPosition? =
                entries.find { it.value == value }
        }
    }

    data class OpportunityCta(
        val subType: String?,
        val businessLine: String?,
        val channel: String?,
        val source: String?,
        val campaignId: String? = null,
        val afterSalesName: String? = null,
        val anchored: Boolean? = null,
        val anchoredText: String? = null,
        val anchoredPosition: AnchoredPosition? = null,
        val afterSalesServiceSubTypology: String? = null,
        val models: List<Model>? = null,
        val accessories: List<Accessory>? = null,

        val externalLink: String? = null,
    )
}
