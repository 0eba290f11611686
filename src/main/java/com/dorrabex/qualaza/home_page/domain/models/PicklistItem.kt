/*
 * Groups picklist values under optional obj and field keys; only the values list is required.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class PicklistItem(
    val obj: String? = null,
    val field: String? = null,
    val values: List<PicklistValue>
)
