/*
 * Four optional trip-experience counts, each defaulting to null so a missing value stays distinct
 * from zero.
 */
package com.dorrabex.qualaza.home_page.rts.domain.models

data class TripExperienceData(
    val telemetrySessions: Int? = null,
    val memoriesSessions: Int? = null,
    val boardDiaries: Int? = null,
    val dashcamSessions: Int? = null,
)
