/*
 * Holds one pass's display and booking fields, all nullable and defaulting to null, so any subset
 * may be supplied.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

/**
 * As a data class, instances compare by field values and copy() can change individual fields.
 */
data class PassDetail(
    val logo: String? = null,
    val sponsorList: List<String>? = null,
    val backgroundImage: String? = null,
    val backgroundVideo: String? = null,
    val qrCode: String? = null,
    val companionNumber: Int? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val bookingEventId: String? = null,
    val packageType: String? = null
)
