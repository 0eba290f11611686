/*
 * Maps a deserialized CarCatalogueDTO to the domain CarCatalogue, producing one CarCatalogueItem
 * per DTO item and keeping their order.
 */
@file:JvmName("CarCatalogueDTOKt")

package com.dorrabex.qualaza.beyond.beyond.data.remote.models

/**
 * Null strings become empty strings and a null isConfigurable becomes false, while
 * thermicEngineSound and hexColor pass through unchanged; a null items list yields a catalogue
 * with no items.
 */
fun CarCatalogueDTO.toDomain(): CarCatalogue = CarCatalogue(
    items = this.items?.map { item ->
        CarCatalogueItem(
            carLine = item.carLine ?: "",
            carLineTitle = item.carLineTitle ?: "",
            carFamily = item.carFamily ?: "",
            modelType = item.modelType ?: "",
            modelYear = item.modelYear ?: "",
            producedSince = item.producedSince ?: "",
            producedUntil = item.producedUntil ?: "",
            image = item.image ?: "",
            modelTitle = item.modelTitle ?: "",
            carFamilyImageUrl = item.carFamilyImageUrl ?: "",
            isConfigurable = item.isConfigurable ?: false,
            carLineCode = item.carLineCode ?: "",
            thermicEngineSound = item.thermicEngineSound,
            hexColor = item.hexColor
        )
    }.orEmpty()
)
