/*
 * Builds an AddVehicleRequestViewModel for Koin by taking both of its repositories from the scope
 * it is handed.
 */
package com.dorrabex.qualaza.garage.data.di

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.garage.presentation.view_models.AddVehicleRequestViewModel
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AddVehicleRequestViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Resolves GarageRepository and then DashboardRepository at call time and passes them by
     * position, so their order must follow the view model's constructor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        AddVehicleRequestViewModel(
            scope.get<GarageRepository>(),
            scope.get<DashboardRepository>()
        )
}
