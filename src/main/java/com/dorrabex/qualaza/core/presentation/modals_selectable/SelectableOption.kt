/*
 * Contract for a choice that shows a text label and carries a typed value.
 */
package com.dorrabex.qualaza.core.presentation.modals_selectable

interface SelectableOption<T> {
    val label: String
    val value: T
}
