/*
 * Holds the fields of an opportunity edit as a kotlinx-serializable request body.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import kotlinx.serialization.Serializable

@Serializable
data class EditOpportunityRequestBodyDto(
    val itemName: String? = null,
    val subTypology: String? = null,
    val notes: String? = null,
    val source: String? = null,
    val preferredContactChannel: String? = null,
    val salesPersonId: String? = null,
    val dealer: String? = null,
    val startDate: String? = null
)
