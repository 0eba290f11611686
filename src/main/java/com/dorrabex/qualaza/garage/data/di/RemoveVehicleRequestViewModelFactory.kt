/*
 * Builds RemoveVehicleRequestViewModel for Koin from the garage and dashboard repositories it
 * finds in the scope.
 */
package com.dorrabex.qualaza.garage.data.di

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.garage.presentation.view_models.RemoveVehicleRequestViewModel
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RemoveVehicleRequestViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * GarageRepository is resolved first and DashboardRepository second, matching the
     * constructor's parameters; if either lookup fails, no view model is created.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        RemoveVehicleRequestViewModel(
            scope.get<GarageRepository>(),
            scope.get<DashboardRepository>()
        )
}
