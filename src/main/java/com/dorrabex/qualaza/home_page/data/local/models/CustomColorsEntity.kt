/*
 * Holds one color as a string, with value-based equality and copying from the data class.
 */
package com.dorrabex.qualaza.home_page.data.local.models

data class CustomColorsEntity(
    val color: String
)
