/*
 * Serializable dealer request body; all three fields are nullable but have no defaults.
 */
package com.dorrabex.qualaza.garage.data.models

import kotlinx.serialization.Serializable

@Serializable
data class SendRequestToDealerBody(
    val message: String?,
    val salesPersonId: String?,
    val preferredContactChannel: String?
)
