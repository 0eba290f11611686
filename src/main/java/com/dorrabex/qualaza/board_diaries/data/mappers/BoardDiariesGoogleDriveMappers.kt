package com.dorrabex.qualaza.board_diaries.data.mappers

import com.dorrabex.qualaza.board_diaries.data.models.BoardDiaryGDDto
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiaryGD

/**
 * Maps the Drive DTO to the domain model; null images stay null rather than becoming empty.
 */
fun BoardDiaryGDDto.toBoardDiaryGD(): BoardDiaryGD {
    return BoardDiaryGD(
        id = id,
        driveFileId = driveFileId,
        title = title,
        notes = notes,
        images = images?.map { it.toBoardDiaryImage() },
        tags = tags
    )
}

/**
 * Maps the domain model to the Drive DTO that is stored as the diary's JSON document.
 */
fun BoardDiaryGD.toBoardDiaryGDDto(): BoardDiaryGDDto {
    return BoardDiaryGDDto(
        id = id,
        driveFileId = driveFileId,
        title = title,
        notes = notes,
        images = images?.map { it.toBoardDiaryImageDto() },
        tags = tags
    )
}
