/*
 * Gives Koin a creator for SavedVehicleStatusViewModel, a view model from the contact-and-help
 * package that depends only on the garage repository.
 */
package com.dorrabex.qualaza.garage.data.di

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.SavedVehicleStatusViewModel
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SavedVehicleStatusViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * GarageRepository is resolved from the passed scope at call time and handed straight to the
     * constructor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        SavedVehicleStatusViewModel(scope.get<GarageRepository>())
}
