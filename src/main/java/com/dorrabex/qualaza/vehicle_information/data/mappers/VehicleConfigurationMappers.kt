/*
 * Turns the vehicle-configuration response into its domain model through a chain of mappers: the
 * configuration maps its optionals, the optionals map three characteristic groups, and each group
 * maps its items. Every level keeps nulls as nulls, so an absent group or list shows up as null in
 * the domain rather than as an empty list.
 */
package com.dorrabex.qualaza.vehicle_information.data.mappers

import com.dorrabex.qualaza.vehicle_information.data.models.VehicleConfigurationDto
import com.dorrabex.qualaza.vehicle_information.data.models.VehicleConfigurationOptionalsCharacteristicsItemDto
import com.dorrabex.qualaza.vehicle_information.data.models.VehicleConfigurationOptionalsCharacteristicsItemsItemDto
import com.dorrabex.qualaza.vehicle_information.data.models.VehicleConfigurationOptionalsDto
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleConfiguration
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleConfigurationOptionals
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleConfigurationOptionalsCharacteristicsItem
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleConfigurationOptionalsCharacteristicsItemsItem

/**
 * Scalar fields copy through unchanged, and only optionals needs a nested conversion, which is
 * null when the response has none.
 */
fun VehicleConfigurationDto.toVehicleConfiguration(): VehicleConfiguration {
    return VehicleConfiguration(
        vin = vin,
        orderNumber = orderNumber,
        carImageUrl = carImageUrl,
        car360ImageUrl = car360ImageUrl,
        accessoriesCatalogueLink = accessoriesCatalogueLink,
        brochureUrl = brochureUrl,
        videoUrl = videoUrl,
        optionals = optionals?.toVehicleConfigurationOptionals()
    )
}

/**
 * Interiors, exteriors and others are each unwrapped to their items list before mapping, so a
 * missing group and a group with a null list both give null.
 */
fun VehicleConfigurationOptionalsDto.toVehicleConfigurationOptionals(): VehicleConfigurationOptionals {
    return VehicleConfigurationOptionals(
        interiors = interiors?.items?.map { it.toVehicleConfigurationOptionalsCharacteristicsItem() },
        exteriors = exteriors?.items?.map { it.toVehicleConfigurationOptionalsCharacteristicsItem() },
        others = others?.items?.map { it.toVehicleConfigurationOptionalsCharacteristicsItem() }
    )
}

fun VehicleConfigurationOptionalsCharacteristicsItemDto.toVehicleConfigurationOptionalsCharacteristicsItem(): VehicleConfigurationOptionalsCharacteristicsItem {
    return VehicleConfigurationOptionalsCharacteristicsItem(
        groupLabel = groupLabel,
        folderId = folderId,
        items = items?.map { it.toVehicleConfigurationOptionalsCharacteristicsItemsItem() }
    )
}

/**
 * The response field legacyoptioncode is renamed to legacyOptionCode here, while the other fields
 * keep their names.
 */
fun VehicleConfigurationOptionalsCharacteristicsItemsItemDto.toVehicleConfigurationOptionalsCharacteristicsItemsItem(): VehicleConfigurationOptionalsCharacteristicsItemsItem {
    return VehicleConfigurationOptionalsCharacteristicsItemsItem(
        id = id,
        legacyOptionCode = legacyoptioncode,
        label = label,
        description = description,
        imageUrl = imageUrl
    )
}
