/*
 * Describes the serialized shape of an "opportunity-cta" home page section, with nested CTA, model
 * and accessory payloads read by kotlinx.serialization.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is the type discriminator when decoded as a polymorphic SectionDTO; only id is
 * required, and any missing key takes its default, so padding becomes false and the rest null.
 */
@Serializable
@SerialName("opportunity-cta")
data class OpportunityCtaSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val buttonTitle: String? = null,
    val anchored: Boolean? = null,
    val opportunityCTA: OpportunityCtaDTO? = null,
) : SectionDTO {
    @Serializable
    data class OpportunityCtaDTO(
        val subType: String? = null,
        val businessLine: String? = null,
        val channel: String? = null,
        val source: String? = null,
        val campaignId: String? = null,
        val afterSalesName: String? = null,
        val anchored: Boolean? = null,
        val anchoredText: String? = null,
        val anchoredPosition: String? = null,
        val afterSalesServiceSubTypology: String? = null,
        val models: List<ModelDTO>? = null,
        val accessories: List<AccessoryDTO>? = null,
        val externalLink: String? = null,
    )

    /**
     * A missing models or accessories key yields null, not an empty list.
     */
    @Serializable
    data class ModelDTO(
        val genericModel: String? = null,
        val modelType: List<String>? = null,
    )

    @Serializable
    data class AccessoryDTO(
        val accessoryName: String? = null,
        val accessorySubtypology: String? = null,
    )
}
