/*
 * Converts the model-type-and-year catalogue record between its network DTO, its local entity and
 * its domain model. Both the DTO and the entity are turned into the domain model field by field,
 * and the domain model is turned back into the entity for storage. Nested sections and emission
 * data go through the home-page mappers in each direction, so the entity holds them in their DTO
 * shape.
 */
package com.dorrabex.qualaza.vehicle_information.data.mappers

import com.dorrabex.qualaza.home_page.data.mappers.toDomainSection
import com.dorrabex.qualaza.home_page.data.mappers.toEmissionData
import com.dorrabex.qualaza.home_page.data.mappers.toEmissionDataDTO
import com.dorrabex.qualaza.home_page.data.mappers.toSectionDTO
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.vehicle_information.data.local.car_catalogue.ModelTypeAndYearCarCatalogueEntity
import com.dorrabex.qualaza.vehicle_information.data.models.ModelTypeAndYearCarCatalogueDto
import com.dorrabex.qualaza.vehicle_information.domain.models.ModelTypeAndYearCarCatalogue

/**
 * Model type text is parsed with CarModel.from, while null sections or emission data stay null
 * rather than becoming empty.
 */
fun ModelTypeAndYearCarCatalogueDto.toModelTypeAndYearCarCatalogue(): ModelTypeAndYearCarCatalogue {
    return ModelTypeAndYearCarCatalogue(
        id = id,
        modelType = CarModel.from(this.modelType),
        carLine = carLine,
        subtitle = subtitle,
        title = title,
        description = description,
        image = image,
        power = power,
        powerUnitOfMeasure = powerUnitOfMeasure,
        maxSpeed = maxSpeed,
        maxSpeedUnitOfMeasure = maxSpeedUnitOfMeasure,
        secondsTo100kmh = secondsTo100kmh,
        sections = this.sections?.map { it.toDomainSection() },
        carFamilyImageUrl = carFamilyImageUrl,
        emissionData = emissionData?.toEmissionData(),
        handbook = handbook
    )
}

/**
 * Reads a stored entity back into the domain model, mirroring the DTO mapping and reading the
 * DTO-shaped sections and emission data with the same converters.
 */
fun ModelTypeAndYearCarCatalogueEntity.toModelTypeAndYearCarCatalogue(): ModelTypeAndYearCarCatalogue {
    return ModelTypeAndYearCarCatalogue(
        id = id,
        modelType = CarModel.from(this.modelType),
        carLine = carLine,
        subtitle = subtitle,
        title = title,
        description = description,
        image = image,
        power = power,
        carFamilyImageUrl = carFamilyImageUrl,
        powerUnitOfMeasure = powerUnitOfMeasure,
        maxSpeed = maxSpeed,
        maxSpeedUnitOfMeasure = maxSpeedUnitOfMeasure,
        secondsTo100kmh = secondsTo100kmh,
        sections = this.sections?.map { it.toDomainSection() },
        emissionData = emissionData?.toEmissionData(),
        handbook = handbook
    )
}

/**
 * A null modelType is stored as an empty string, so on reading back CarModel.from receives that
 * empty string. The other fields copy across unchanged, and null sections or emission data remain
 * null.
 */
fun ModelTypeAndYearCarCatalogue.toModelTypeAndYearCarCatalogueEntity(): ModelTypeAndYearCarCatalogueEntity {
    return ModelTypeAndYearCarCatalogueEntity(
        modelType = modelType?.value ?: "",
        id = id,
        carLine = carLine,
        subtitle = subtitle,
        title = title,
        description = description,
        image = image,
        power = power,
        carFamilyImageUrl = carFamilyImageUrl,
        powerUnitOfMeasure = powerUnitOfMeasure,
        maxSpeed = maxSpeed,
        maxSpeedUnitOfMeasure = maxSpeedUnitOfMeasure,
        secondsTo100kmh = secondsTo100kmh,
        sections = this.sections?.map { it.toSectionDTO() },
        emissionData = emissionData?.toEmissionDataDTO(),
        handbook = handbook
    )
}
