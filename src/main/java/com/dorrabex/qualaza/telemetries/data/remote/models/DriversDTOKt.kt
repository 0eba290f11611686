/*
 * Converts driver DTOs to domain objects, keeping a null list null rather than empty.
 */
@file:JvmName("DriversDTOKt")

package com.dorrabex.qualaza.telemetries.data.remote.models

fun DriversDTO.toDomain() = Drivers(
   drivers = drivers?.map { it.toDomain() }
)

fun DriverDTO.toDomain() = Driver(
    id = id,
    name = name
)
