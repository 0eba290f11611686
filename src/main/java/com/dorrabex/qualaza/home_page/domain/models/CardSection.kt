/*
 * Holds card data whose optional content nests further sections, so cards can contain sections
 * recursively.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class CardSection(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean?,
    val content: CardContent? = null
) : Section {
    data class CardContent(
        val id: String,
        val sections: List<Section>? = null
    )
}
