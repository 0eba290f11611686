/*
 * Serializable alert that pairs non-null text with a VMAlertType kind.
 */
package com.dorrabex.qualaza.manuals.data.mappers

import kotlinx.serialization.Serializable

@Serializable
data class VMAlert(
    val text: String,
    val type: VMAlertType
)
