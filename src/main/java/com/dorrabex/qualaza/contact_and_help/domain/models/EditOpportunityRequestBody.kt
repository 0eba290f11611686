/*
 * Fields for editing an opportunity, all nullable strings defaulting to null, so any subset can be
 * given by name.
 */
package com.dorrabex.qualaza.contact_and_help.domain.models

data class EditOpportunityRequestBody(
    val itemName: String? = null,
    val subTypology: String? = null,
    val notes: String? = null,
    val source: String? = null,
    val preferredContactChannel: String? = null,
    val salesPersonId: String? = null,
    val dealer: String? = null,
    val startDate: String? = null
)
