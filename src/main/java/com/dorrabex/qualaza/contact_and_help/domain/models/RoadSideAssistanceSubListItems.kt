/*
 * Holds one road-side assistance entry: a phone number string and its subtitle.
 */
package com.dorrabex.qualaza.contact_and_help.domain.models

data class RoadSideAssistanceSubListItems(
    val phone: String,
    val subtitle: String,
)
