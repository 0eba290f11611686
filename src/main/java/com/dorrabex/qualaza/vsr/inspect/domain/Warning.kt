/*
 * Describes one warning by id and text id; action and priority stay mutable, with priority Low
 * unless given.
 */
package com.dorrabex.qualaza.vsr.inspect.domain

import com.dorrabex.qualaza.connectivity.services.WarningAction

data class Warning(
    val id: String,
    val textID: String,
    val iconID: String?,
    var action: WarningAction? = null,
    var warningPriority: WarningPriority = WarningPriority.Low,
    val listWarning: List<String>? = null
)
