/*
 * Produces RemoveVehicleViewModel for Koin, wired with the same two repositories, garage and
 * dashboard, both taken from the scope.
 */
package com.dorrabex.qualaza.garage.data.di

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.garage.presentation.view_models.RemoveVehicleViewModel
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RemoveVehicleViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Both lookups happen on each invocation and are passed by position, so their order must
     * follow the constructor's parameters.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        RemoveVehicleViewModel(
            scope.get<GarageRepository>(),
            scope.get<DashboardRepository>()
        )
}
