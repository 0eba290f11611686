/*
 * Collects the user flow and stores each emitted value, null included, as the view model's
 * userResponse, replacing the previous one.
 */
package com.dorrabex.qualaza.pairing.presentation.view_models

import com.dorrabex.qualaza.profile.domain.models.User

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for PairingViewModel.
 */
internal class PairingUserCollector(
    private val viewModel: PairingViewModel
) : FlowCollector<User?> {
    override suspend fun emit(user: User?) {
        viewModel.userResponse = user
    }
}
