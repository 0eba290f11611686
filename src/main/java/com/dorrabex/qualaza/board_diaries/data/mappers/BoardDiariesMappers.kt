/*
 * Converts board-diary records between network DTOs, local entities and domain models. Summaries
 * go from DTO to domain and both ways between domain and entity. Detailed diaries go from DTO to
 * domain, domain to entity and entity to domain. The entity reuses the DTO shapes for its nested
 * trips, videos and images, so the same trip and video mappers serve network and stored data. Enum
 * fields travel as strings and are turned back by two private lookups with fixed fallbacks. Only
 * the summary DTO mapping reads shared state, a stored set from PreferencesManager, which is why
 * it is the one suspend function.
 */
package com.dorrabex.qualaza.board_diaries.data.mappers

import com.dorrabex.qualaza.board_diaries.data.local.board_diary.BoardDiaryEntity
import com.dorrabex.qualaza.board_diaries.data.local.detailed_board_diary.DetailedBoardDiaryEntity
import com.dorrabex.qualaza.board_diaries.data.models.BoardDiaryDto
import com.dorrabex.qualaza.board_diaries.data.models.BoardDiaryImageDto
import com.dorrabex.qualaza.board_diaries.data.models.DetailedBoardDiaryDto
import com.dorrabex.qualaza.board_diaries.data.models.DetailedTripDto
import com.dorrabex.qualaza.board_diaries.data.models.MemoryVideoDto
import com.dorrabex.qualaza.board_diaries.data.models.TripDto
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiary
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiaryImage
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedBoardDiary
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedBoardDiaryModelType
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedTrip
import com.dorrabex.qualaza.board_diaries.domain.models.DrivingMode
import com.dorrabex.qualaza.board_diaries.domain.models.MemoryVideo
import com.dorrabex.qualaza.board_diaries.domain.models.Trip
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager

/**
 * Reads the stored id set on every call, so mapping N DTOs reads preferences N times. tags, title
 * and images are not passed, so they take the BoardDiary defaults.
 */
suspend fun BoardDiaryDto.toBoardDiary(preferencesManager: PreferencesManager): BoardDiary {
    // A missing key yields an empty set, so with no stored ids every diary maps with isNew true.
    val newDiaries = preferencesManager.getStringSetOnce("board_diary_new", emptySet())

    return BoardDiary(
        id = id,
        startDate = startDate,
        endDate = endDate,
        modelType = modelType,
        vin = vin,
        duration = duration,
        distance = distance,
        avgSpeed = avgSpeed,
        maxSpeed = maxSpeed,
        imageURL = imageURL,
        firstDiaryLatitude = firstDiaryLatitude,
        firstDiaryLongitude = firstDiaryLongitude,
        // A diary whose id is already stored under this key is no longer flagged as new
        isNew = !newDiaries.contains(id)
    )
}

/**
 * Field-for-field copy. Unlike the DTO path, isNew comes straight from the entity, and tags, title
 * and images are kept.
 */
fun BoardDiaryEntity.toBoardDiary(): BoardDiary {
    return BoardDiary(
        id = id,
        startDate = startDate,
        endDate = endDate,
        modelType = modelType,
        vin = vin,
        duration = duration,
        distance = distance,
        avgSpeed = avgSpeed,
        maxSpeed = maxSpeed,
        imageURL = imageURL,
        firstDiaryLatitude = firstDiaryLatitude,
        firstDiaryLongitude = firstDiaryLongitude,
        isNew = isNew,
        tags = tags,
        title = title,
        images = images
    )
}

/**
 * Inverse of the entity mapping above, copying the same sixteen fields.
 */
fun BoardDiary.toBoardDiaryEntity(): BoardDiaryEntity {
    return BoardDiaryEntity(
        id = id,
        startDate = startDate,
        endDate = endDate,
        modelType = modelType,
        vin = vin,
        duration = duration,
        distance = distance,
        avgSpeed = avgSpeed,
        maxSpeed = maxSpeed,
        imageURL = imageURL,
        firstDiaryLatitude = firstDiaryLatitude,
        firstDiaryLongitude = firstDiaryLongitude,
        isNew = isNew,
        tags = tags,
        title = title,
        images = images
    )
}

/**
 * Copies the six summary trip fields directly, with no conversion.
 */
fun TripDto.toTrip(): Trip {
    return Trip(
        id = id,
        startDate = startDate,
        endDate = endDate,
        duration = duration,
        distance = distance,
        nMemories = nMemories
    )
}

/**
 * tags, title, notes and images start empty whatever the DTO holds. googleDriveId is not passed,
 * so it takes the DetailedBoardDiary default. Nested trips and videos go through their own
 * mappers.
 */
fun DetailedBoardDiaryDto.toDetailedBoardDiary(): DetailedBoardDiary {
    return DetailedBoardDiary(
        id = id,
        startDate = startDate,
        endDate = endDate,
        trips = trips.map { it.toDetailedTrip() },
        modelType = stringToModelType(modelType),
        vin = vin,
        duration = duration,
        distance = distance,
        avgSpeed = avgSpeed,
        maxSpeed = maxSpeed,
        maxAccLong = maxAccLong,
        maxAccLat = maxAccLat,
        maxAltitude = maxAltitude,
        avgFuelConsumption = avgFuelConsumption,
        memoriesVideos = memoriesVideos.map { it.toMemoryVideo() },
        tags = listOf(),
        title = "",
        notes = "",
        images = listOf()
    )
}

/**
 * A null launchControl becomes false, and null or unknown driving modes become CITTA through
 * stringToDrivingMode. For points, [45.1, 11.2] becomes UnicaLatLng(45.1, 11.2) while [45.1] is
 * dropped. If both point fields are null, the list is empty.
 */
fun DetailedTripDto.toDetailedTrip(): DetailedTrip {
    return DetailedTrip(
        vin = vin,
        id = id,
        startDate = startDate,
        endDate = endDate,
        duration = duration,
        distance = distance,
        maxSpeed = maxSpeed,
        minSpeed = minSpeed,
        avgSpeed = avgSpeed,
        avgRPM = avgRPM,
        maxAltitude = maxAltitude,
        avgThrottle = avgThrottle,
        avgBrakePressure = avgBrakePressure,
        drivingMode = stringToDrivingMode(drivingMode),
        avgLongAcc = avgLongAcc,
        avgLatAcc = avgLatAcc,
        launchControl = launchControl ?: false,
        avgPowerInstant = avgPowerInstant,
        avgTorqueInstant = avgTorqueInstant,
        avgFuelEngine = avgFuelEngine,
        // Points may arrive under either field name; incomplete pairs are skipped
        dataPoints = (datapoints ?: dataPoints)?.mapNotNull {  arr ->
            arr.getOrNull(0)
                ?.let { lat ->
                    arr.getOrNull(1)?.let { lng ->
                        UnicaLatLng(lat, lng)
                    }
                }
        } ?: listOf(),
        nMemories = nMemories,
        memoriesVideos = memoriesVideos.map { it.toMemoryVideo() }
    )
}

/**
 * Compares the raw string with each mode's value in order. Null or any unmatched string falls back
 * to CITTA rather than failing.
 */
private fun stringToDrivingMode(mode: String?): DrivingMode {
    return if (mode == DrivingMode.CITTA.mode) {
        DrivingMode.CITTA
    } else if (mode == DrivingMode.STRADA.mode) {
        DrivingMode.STRADA
    } else if (mode == DrivingMode.SPORT.mode) {
        DrivingMode.SPORT
    } else if (mode == DrivingMode.CORSA.mode) {
        DrivingMode.CORSA
    } else if (mode == DrivingMode.CORSA_ESC_OFF.mode) {
        DrivingMode.CORSA_ESC_OFF
    } else DrivingMode.CITTA
}

/**
 * Timestamp and coordinates arrive as strings. A null or unparseable timestamp becomes null, but a
 * null or unparseable coordinate becomes 0.0. For example, latitude "45.5" with longitude null
 * gives UnicaLatLng(45.5, 0.0), so a missing position cannot be told apart from a real 0.0 after
 * mapping.
 */
fun MemoryVideoDto.toMemoryVideo(): MemoryVideo {
    return MemoryVideo(
        id = id,
        duration = duration,
        imageURL = imageURL,
        videoURL = videoURL,
        timestamp = timestamp?.toLongOrNull(),
        memoryCoordinates = UnicaLatLng(
            firstMemoryLatitude?.toDoubleOrNull() ?: 0.0,
            firstMemoryLongitude?.toDoubleOrNull() ?: 0.0
        ),
    )
}

/**
 * Same ordered lookup as stringToDrivingMode, over model types. Null or unmatched strings yield
 * TEMERARIO, just as TEMERARIO's own value does.
 */
private fun stringToModelType(modelType: String?): DetailedBoardDiaryModelType {
    return if (modelType == DetailedBoardDiaryModelType.HURACAN_EVO.type) {
        DetailedBoardDiaryModelType.HURACAN_EVO
    } else if (modelType == DetailedBoardDiaryModelType.HURACAN_STO.type) {
        DetailedBoardDiaryModelType.HURACAN_STO
    } else if (modelType == DetailedBoardDiaryModelType.HURACAN_BRIDGE.type) {
        DetailedBoardDiaryModelType.HURACAN_BRIDGE
    } else if (modelType == DetailedBoardDiaryModelType.HURACAN_STERRATO.type) {
        DetailedBoardDiaryModelType.HURACAN_STERRATO
    } else if (modelType == DetailedBoardDiaryModelType.TEMERARIO.type) {
        DetailedBoardDiaryModelType.TEMERARIO
    } else {
        DetailedBoardDiaryModelType.TEMERARIO
    }
}

/**
 * Enum fields are written back as their string values, with modelType null-safe via ?.type. Nested
 * lists use the DTO mappers, so stored trips and videos are read back through the same mappers as
 * network data.
 */
fun DetailedBoardDiary.toDetailedBoardDiaryEntity(): DetailedBoardDiaryEntity {
    return DetailedBoardDiaryEntity(
        id = id,
        googleDriveId = googleDriveId,
        startDate = startDate,
        endDate = endDate,
        trips = trips.map { it.toDetailedTripDto() },
        modelType = modelType?.type,
        vin = vin,
        duration = duration,
        distance = distance,
        avgSpeed = avgSpeed,
        maxSpeed = maxSpeed,
        maxAccLong = maxAccLong,
        maxAccLat = maxAccLat,
        maxAltitude = maxAltitude,
        avgFuelConsumption = avgFuelConsumption,
        memoriesVideos = memoriesVideos.map { it.toMemoryVideoDto() },
        tags = tags,
        title = title,
        notes = notes,
        images = images.map { it.toBoardDiaryImageDto() }
    )
}

/**
 * Positional: image first, then size, matching toBoardDiaryImage below.
 */
fun BoardDiaryImage.toBoardDiaryImageDto() = BoardDiaryImageDto(
    this.image,
    this.size
)

/**
 * Arguments are positional, so their order must match the DetailedTripDto constructor. The point
 * list is written into two consecutive slots, each point as listOf(lat, long). toDetailedTrip
 * turns each one back into UnicaLatLng using indexes 0 and 1.
 */
fun DetailedTrip.toDetailedTripDto() = DetailedTripDto(
    this.vin,
    this.id,
    this.startDate,
    this.endDate,
    this.duration,
    this.distance,
    this.maxSpeed,
    this.minSpeed,
    this.avgSpeed,
    this.avgRPM,
    this.maxAltitude,
    this.avgThrottle,
    this.avgBrakePressure,
    this.drivingMode?.mode,
    this.avgLongAcc,
    this.avgLatAcc,
    this.launchControl,
    this.avgPowerInstant,
    this.avgTorqueInstant,
    this.avgFuelEngine,
    this.dataPoints.map { listOf(it.lat, it.long) },
    this.dataPoints.map { listOf(it.lat, it.long) },
    this.nMemories,
    this.memoriesVideos.map { it.toMemoryVideoDto() }
)

/**
 * Inverse of toMemoryVideo: numbers become strings, and a null memoryCoordinates yields null
 * coordinate strings. Read back, those become 0.0 coordinates, and a null timestamp stays null.
 */
fun MemoryVideo.toMemoryVideoDto() = MemoryVideoDto(
    this.id,
    this.duration,
    this.imageURL,
    this.videoURL,
    this.timestamp?.toString(),
    this.memoryCoordinates?.lat?.toString(),
    this.memoryCoordinates?.long?.toString(),
)

/**
 * Rebuilds the diary from storage, restoring googleDriveId, tags, title, notes and images, which
 * the DTO path does not fill. An unknown stored model type becomes TEMERARIO, as with network
 * data.
 */
fun DetailedBoardDiaryEntity.toDetailedBoardDiary() = DetailedBoardDiary(
    id = id,
    googleDriveId = googleDriveId,
    startDate = startDate,
    endDate = endDate,
    trips = trips.map { it.toDetailedTrip() },
    modelType = stringToModelType(modelType),
    vin = vin,
    duration = duration,
    distance = distance,
    avgSpeed = avgSpeed,
    maxSpeed = maxSpeed,
    maxAccLong = maxAccLong,
    maxAccLat = maxAccLat,
    maxAltitude = maxAltitude,
    avgFuelConsumption = avgFuelConsumption,
    memoriesVideos = memoriesVideos.map { it.toMemoryVideo() },
    tags = tags,
    title = title,
    notes = notes,
    images = images.map { it.toBoardDiaryImage() }
)

/**
 * Positional pair mirroring toBoardDiaryImageDto.
 */
fun BoardDiaryImageDto.toBoardDiaryImage() = BoardDiaryImage(
    this.image,
    this.size
)
