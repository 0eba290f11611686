/*
 * One trip on a date, with a nullable travel time plus its averages and distances.
 */
package com.dorrabex.qualaza.home_page.rts.domain.models

import java.time.LocalDate

data class Trip(
    val date: LocalDate,
    val travelTime: Long?,
    val average: Average,
    val distance: Distance
)
