/*
 * Maps the data-layer record DTO onto the domain DashcamRecord model.
 */
package com.dorrabex.qualaza.dashcam.data.mappers

import com.dorrabex.qualaza.dashcam.data.models.DashcamRecordDto
import com.dorrabex.qualaza.dashcam.domain.models.DashcamRecord

/**
 * Copies all five fields unchanged, so null URLs, size or timestamp reach the domain model as
 * null.
 */
fun DashcamRecordDto.toDashcamRecord(): DashcamRecord = DashcamRecord(
    id = this.id,
    imageURL = this.imageURL,
    videoURL = this.videoURL,
    videoSize = this.videoSize,
    timestamp = this.timestamp,
)
