/*
 * One dated data point with a required main value and its percentages.
 */
package com.dorrabex.qualaza.home_page.rts.domain.models

import java.time.LocalDate

data class RTSElement(
    val date: LocalDate,
    val mainValue: Float,
    val percents: Percents
)
