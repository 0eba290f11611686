/*
 * Because this interface is sealed, every implementation must be in this module and package.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.utils

sealed interface RequestsFilterTypes {
    val label: String
}
