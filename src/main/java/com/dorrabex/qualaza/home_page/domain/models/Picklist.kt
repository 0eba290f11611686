/*
 * Pairs an optional language tag with a required, non-null list of picklist items.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class Picklist(
    val language: String? = null,
    val items: List<PicklistItem>
)
