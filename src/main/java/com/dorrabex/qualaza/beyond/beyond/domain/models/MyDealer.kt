/*
 * Describes a dealer whose sales and service roles are read from its id.
 */
package com.dorrabex.qualaza.beyond.beyond.domain.models

data class MyDealer(
    val id: String,
    val companyName: String,
    val isFavorite: Boolean? = null,
    val isAssociated: Boolean? = null
) {
    /**
     * Case-insensitive, so id "7_SALES" gives true; these body flags are left out of equals and
     * toString.
     */
    val isSalesDealer: Boolean = id.contains("_Sales", ignoreCase = true)
    val isServiceDealer: Boolean = id.contains("_Service", ignoreCase = true)
}
