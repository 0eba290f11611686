/*
 * Holds one calendar day together with the agenda elements listed under it.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import java.util.Date

data class AgendaDay(
    val date: Date,
    val agendaElements: List<AgendaElement>
)
