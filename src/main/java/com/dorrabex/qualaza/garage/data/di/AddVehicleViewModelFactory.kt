/*
 * Gives Koin a creator for AddVehicleViewModel, whose single dependency is looked up in the
 * calling scope.
 */
package com.dorrabex.qualaza.garage.data.di

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.garage.presentation.view_models.AddVehicleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AddVehicleViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    /**
     * GarageRepository is resolved anew on each invocation, so a missing Koin definition only
     * surfaces when this view model is requested.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        AddVehicleViewModel(
            scope.get<GarageRepository>()
        )
}
