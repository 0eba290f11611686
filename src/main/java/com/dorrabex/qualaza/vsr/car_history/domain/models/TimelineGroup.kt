/*
 * Serializable timeline buckets: one future bucket, one current bucket, and a bucket per year.
 */
package com.dorrabex.qualaza.vsr.car_history.domain.models

import kotlinx.serialization.Serializable

@Serializable
sealed class TimelineGroup {

    @Serializable
    data object Future : TimelineGroup()

    @Serializable
    data object Now : TimelineGroup()

    @Serializable
    data class Year(val value: String) : TimelineGroup()
}
