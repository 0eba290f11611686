/*
 * Holds the nullable text of a single list entry.
 */
package com.dorrabex.qualaza.manuals.data.mappers

data class VMList(
    val text: String?
)
