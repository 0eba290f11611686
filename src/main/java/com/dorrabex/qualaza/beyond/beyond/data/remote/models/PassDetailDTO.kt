/*
 * Serializable data holder for pass details, carrying no logic of its own.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

/**
 * Null defaults make every key optional when decoding; a missing key yields null.
 */
@Serializable
data class PassDetailDTO(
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
