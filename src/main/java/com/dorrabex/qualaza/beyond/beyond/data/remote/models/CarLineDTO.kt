package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class CarLineDTO(val items: List<CarLineItemDTO>? = null)

/**
 * A missing items list becomes an empty list.
 */
fun CarLineDTO.toDomain(): CarLine = CarLine(
    items = this.items?.map {
        /**
         * Each absent item field becomes an empty string.
         */
        CarLineItem(
            carLine = it.carLine ?: "",
            image =  it.image ?: "",
            title =  it.title ?: "",
            description = it.description ?: "",
            carFamilyImageUrl = it.carFamilyImageUrl ?: "",
        )
    } ?: emptyList()
)
