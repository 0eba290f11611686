/*
 * Groups an optional disclaimer with emissions and consumption ranges, all nullable.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class EmissionData(
    val disclaimer: String? = null,
    val emissions: EmissionDataInfo? = null,
    val consumption: EmissionDataInfo? = null
) {
}
