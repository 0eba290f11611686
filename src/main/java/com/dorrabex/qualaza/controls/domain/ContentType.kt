/*
 * Content categories with their type strings, which differ from the names for EVENT and ACCESSORY.
 */
package com.dorrabex.qualaza.controls.domain

enum class ContentType(val type: String) {
    NEWS("news"),
    ARTICLE("article"),
    EVENT("events"),
    VIDEO("video"),
    ACCESSORY("accessories-catalogue"),
    CAR_MODEL("car-model")
}
