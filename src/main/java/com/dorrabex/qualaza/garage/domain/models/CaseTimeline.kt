/*
 * Optional open, acceptance and close dates of a case, each defaulting to null.
 */
package com.dorrabex.qualaza.garage.domain.models

import java.util.Date

data class CaseTimeline(
    val openDate: Date? = null,
    val acceptanceDate: Date? = null,
    val closeDate: Date? = null
)
