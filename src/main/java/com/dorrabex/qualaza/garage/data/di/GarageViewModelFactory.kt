/*
 * Assembles GarageViewModel, the factory here with the most dependencies: six collaborators
 * covering garage data and its cache, user data, dashboard data, connectivity and manual
 * widget-worker synchronization, all taken from Koin's scope.
 */
package com.dorrabex.qualaza.garage.data.di

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.presentation.utils.WidgetsWorkersManualSynchronizationManager
import com.dorrabex.qualaza.garage.domain.GarageCache
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.garage.presentation.view_models.GarageViewModel
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GarageViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Each scope.get runs in turn, left to right, in the order the constructor expects; a lookup
     * that finds no definition fails before the view model is built, so a new dependency needs
     * both a constructor slot and a registered Koin definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        GarageViewModel(
            scope.get<GarageRepository>(),
            scope.get<GarageCache>(),
            scope.get<UserRepository>(),
            scope.get<DashboardRepository>(),
            scope.get<ConnectivityRepository>(),
            scope.get<WidgetsWorkersManualSynchronizationManager>()
        )
}
