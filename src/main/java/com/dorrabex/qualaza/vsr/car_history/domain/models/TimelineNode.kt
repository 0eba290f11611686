package com.dorrabex.qualaza.vsr.car_history.domain.models

import kotlinx.serialization.Serializable

/**
 * One row in the car history timeline.
 */
@Serializable
data class TimelineNode(
    val id:              String,
    val type:            TimelineNodeType,
    val label:           String,
    val date:            String,
    val title:           String,
    val description:     String?,
    val appointment:     CarHistoryAppointment?,
    val packageType:     String?,
    val mileage:         String?,
    val mileageUnit:     String?,
    val dealer:          String?
)
