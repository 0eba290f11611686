/*
 * Lists the closed set of dashboard-editing user actions; only the custom-color click carries
 * data, a Long color.
 */
package com.dorrabex.qualaza.home_page.presentation.actions

sealed interface EditDashboardActions {
    data object OnGoBackClick : EditDashboardActions

    data object OnSaveButtonClick : EditDashboardActions

    data object OnInsertNewCustomColor : EditDashboardActions

    data class OnCustomColorClick(val color: Long) : EditDashboardActions
}
