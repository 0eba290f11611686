/*
 * Creates a DealerPairingRequestViewModel for Koin, wiring in dashboard data and a remote pairing
 * source resolved from the scope.
 */
package com.dorrabex.qualaza.garage.data.di

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.DealerPairingRequestViewModel
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.pairing.domain.remote.PairingDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DealerPairingRequestViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Both lookups run at call time, DashboardRepository first and PairingDataSource second,
     * matching the constructor's positional order.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        DealerPairingRequestViewModel(
            scope.get<DashboardRepository>(),
            scope.get<PairingDataSource>()
        )
}
