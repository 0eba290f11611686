/*
 * Search screen actions: a back click, text edits carrying the new text, and an explicit search
 * click.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.actions

sealed interface RequestsSearchScreenActions {
    data object OnGoBackClick : RequestsSearchScreenActions
    data class OnSearchTextChanged(val newText: String) : RequestsSearchScreenActions
    data object OnSearchClick : RequestsSearchScreenActions
}
