/*
 * Serializable picklist option whose value, label and isActive each decode to null when absent.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class PicklistValueDTO(
    val value: String? = null,
    val label: String? = null,
    val isActive: Boolean? = null
)
