/*
 * Lists the three manual kinds, CARD, IMAGE and IMAGE360, as fixed constants.
 */
package com.dorrabex.qualaza.manuals.data.mappers

enum class ManualType {
    CARD,
    IMAGE,
    IMAGE360
}
