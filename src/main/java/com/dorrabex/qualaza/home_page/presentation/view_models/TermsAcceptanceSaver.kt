/*
 * Records terms acceptance as true under a key built from the given id. For id "X1", the key ends
 * with "/X1".
 */
package com.dorrabex.qualaza.home_page.presentation.view_models

internal class TermsAcceptanceSaver(
    private val viewModel: HomePageViewModel,
    private val id: String,
) {
    suspend fun save() {
        val key = "accept_vehicle_terms_and_conditions/{identifier}".replace("{identifier}", id)
        viewModel.preferencesManager.putBoolean(key, true)
    }
}
