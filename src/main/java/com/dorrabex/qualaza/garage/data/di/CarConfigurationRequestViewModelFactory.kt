/*
 * Lets Koin build a CarConfigurationRequestViewModel, fed only by the DashboardRepository found in
 * the scope.
 */
package com.dorrabex.qualaza.garage.data.di

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.CarConfigurationRequestViewModel
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CarConfigurationRequestViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Takes the repository from the scope passed in, so whatever definition that scope resolves is
     * the one the view model uses.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        CarConfigurationRequestViewModel(scope.get<DashboardRepository>())
}
