/*
 * Converts memory records between the network DTO, the domain model and the local database entity,
 * and turns platform Location fixes into domain locations. Each converter copies fields by name
 * and converts nested steps and their locations with the matching step and location converter. A
 * null list stays null rather than becoming empty. The entity keeps its steps in DTO form, so both
 * entity converters go through the DTO step converters.
 */
package com.dorrabex.qualaza.memories.data.mappers

import android.location.Location
import com.dorrabex.qualaza.memories.data.local.MemoryEntity
import com.dorrabex.qualaza.memories.data.models.MemoryDto
import com.dorrabex.qualaza.memories.data.models.MemoryLocationDTO
import com.dorrabex.qualaza.memories.data.models.MemoryStepDTO
import com.dorrabex.qualaza.memories.domain.models.Memory
import com.dorrabex.qualaza.memories.domain.models.MemoryLocation
import com.dorrabex.qualaza.memories.domain.models.MemoryStep

/**
 * Null images become an empty list here, but null steps stay null; isNew is not passed, so the
 * Memory constructor's default fills it.
 */
fun MemoryDto.toMemory() =
    Memory(
        id = id,
        herokuID = herokuID,
        driveFileId = driveFileId,
        lastUpdate = lastUpdate,
        timestamp = timestamp,
        recordID = recordID,
        vin = vin,
        altitude = altitude,
        avgSpeed = avgSpeed,
        cover = cover,
        distance = distance,
        duration = duration,
        maxSpeed = maxSpeed,
        minSpeed = minSpeed,
        images = images ?: emptyList(),
        title = title,
        steps = steps?.map { it.toMemoryStep() }
    )

/**
 * A null locations list stays null; otherwise each entry is converted in order.
 */
fun MemoryStepDTO.toMemoryStep() =
    MemoryStep(
        start = start,
        end = end,
        recordID = recordID,
        locations = locations?.map { it.toMemoryLocation() }
    )

fun MemoryLocationDTO.toMemoryLocation() =
    MemoryLocation(
        altitude = altitude,
        course = course,
        latitude = latitude,
        longitude = longitude,
        recordID = recordID,
        speed = speed,
        timestamp = timestamp
    )

/**
 * Altitude, course and speed are set only when the fix reports them, so a missing reading is null
 * rather than 0. recordID is left to the constructor default. The timestamp is the fix time in
 * milliseconds as a decimal string, so a time of 1234 gives "1234".
 */
fun Location.toMemoryLocation() =
    MemoryLocation(
        altitude = if (hasAltitude()) altitude else null,
        course = if (hasBearing()) bearing.toDouble() else null,
        latitude = latitude,
        longitude = longitude,
        speed = if (hasSpeed()) speed.toDouble() else null,
        timestamp = time.toString()
    )

/**
 * isNew has no DTO field and is dropped; images are copied as they are, with no empty-list
 * fallback.
 */
fun Memory.toMemoryDto() =
    MemoryDto(
        id = id,
        herokuID = herokuID,
        driveFileId = driveFileId,
        lastUpdate = lastUpdate,
        timestamp = timestamp,
        recordID = recordID,
        vin = vin,
        altitude = altitude,
        avgSpeed = avgSpeed,
        cover = cover,
        distance = distance,
        duration = duration,
        maxSpeed = maxSpeed,
        minSpeed = minSpeed,
        images = images,
        title = title,
        steps = steps?.map { it.toMemoryStepDto() }
    )

fun MemoryStep.toMemoryStepDto() =
    MemoryStepDTO(
        start = start,
        end = end,
        recordID = recordID,
        locations = locations?.map { it.toMemoryLocationDto() }
    )

fun MemoryLocation.toMemoryLocationDto() =
    MemoryLocationDTO(
        altitude = altitude,
        course = course,
        latitude = latitude,
        longitude = longitude,
        recordID = recordID,
        speed = speed,
        timestamp = timestamp
    )

/**
 * Steps are stored in DTO form, and isNew is kept.
 */
fun Memory.toMemoryEntity() =
    MemoryEntity(
        id = id,
        herokuID = herokuID,
        driveFileId = driveFileId,
        lastUpdate = lastUpdate,
        timestamp = timestamp,
        recordID = recordID,
        vin = vin,
        altitude = altitude,
        avgSpeed = avgSpeed,
        cover = cover,
        distance = distance,
        duration = duration,
        maxSpeed = maxSpeed,
        minSpeed = minSpeed,
        images = images,
        title = title,
        steps = steps?.map { it.toMemoryStepDto() },
        isNew = isNew,
    )

/**
 * Turns the stored DTO steps back into domain steps; images get no empty-list fallback, unlike
 * MemoryDto.toMemory.
 */
fun MemoryEntity.toMemory() =
    Memory(
        id = id,
        herokuID = herokuID,
        driveFileId = driveFileId,
        lastUpdate = lastUpdate,
        timestamp = timestamp,
        recordID = recordID,
        vin = vin,
        altitude = altitude,
        avgSpeed = avgSpeed,
        cover = cover,
        distance = distance,
        duration = duration,
        maxSpeed = maxSpeed,
        minSpeed = minSpeed,
        images = images,
        title = title,
        steps = steps?.map { it.toMemoryStep() },
        isNew = isNew
    )
