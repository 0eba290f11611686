/*
 * Reads the stored flag saying location permission was already requested; a missing flag counts as
 * false.
 */
package com.dorrabex.qualaza.home_page.presentation.view_models

internal class AskedForLocationPermissionLoader(
    private val viewModel: HomePageViewModel,
) {
    suspend fun load(): Boolean =
        viewModel.preferencesManager.getBooleanOnce(
            "has_been_asked_for_location_permission_once",
            false
        )
}
