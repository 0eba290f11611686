/*
 * Defines the serializable content variants a card can hold as one sealed hierarchy, so
 * kotlinx.serialization can encode and decode any variant polymorphically. A Carousel holds Slide
 * values, which are also a variant in their own right.
 */
package com.dorrabex.qualaza.manuals.data.mappers

import kotlinx.serialization.Serializable

@Serializable
sealed class CardElement {

    @Serializable
    data class ListElement(
        val text: String?,
    ) : CardElement()

    @Serializable
    data class Video(
        val video: String?,
        val image: String?,
        val text: String?,
    ) : CardElement()

    @Serializable
    data class Carousel(
        val slides: List<Slide>,
    ) : CardElement()

    @Serializable
    data class AlertGroup(
        val alerts: List<VMAlert>,
    ) : CardElement()

    @Serializable
    data class IconGrid(
        val items: List<VMIconGrid>,
    ) : CardElement()

    /**
     * The defaults let input leave out the image size and coordinates, which then decode as null
     * and an empty list.
     */
    @Serializable
    data class Slide(
        val order: Int,
        val text: String?,
        val image: String?,
        val imageWidth: Int? = null,
        val imageHeight: Int? = null,
        val coordinates: List<SlideCoordinate> = emptyList(),
    ) : CardElement()
}
