/*
 * Events for the edit-dashboard screen; the single one reports that settings were updated
 * successfully.
 */
package com.dorrabex.qualaza.home_page.presentation.events

sealed interface EditDashboardEvents {
    data object OnUpdateSettingsSuccessfully: EditDashboardEvents
}
