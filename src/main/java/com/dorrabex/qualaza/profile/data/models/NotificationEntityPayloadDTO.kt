/*
 * Serializable set of optional notification identifiers; every field defaults to null, so absent
 * keys still decode.
 */
package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

@Serializable
data class NotificationEntityPayloadDTO(
    val vin:String? = null,
    val contentId:String? = null,
    val sfid: String? = null,
   val serviceId: String?= null
)
