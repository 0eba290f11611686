/*
 * Serializable dealer record: id and companyName are required, while both flags default to null
 * when absent.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class MyDealerDto(
    val id: String,
    val companyName: String,
    val isFavourite: Boolean? = null,
    val isAssociated: Boolean? = null
)
