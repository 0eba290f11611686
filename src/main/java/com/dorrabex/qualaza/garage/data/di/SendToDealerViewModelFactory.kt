/*
 * Builds SendToDealerViewModel for Koin by combining the garage repository with the dealer
 * repository, both drawn from the scope.
 */
package com.dorrabex.qualaza.garage.data.di

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.garage.presentation.view_models.SendToDealerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SendToDealerViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    /**
     * Resolves GarageRepository and then DealerRepository, passing them by position; a missing
     * definition for either stops creation.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        SendToDealerViewModel(
            scope.get<GarageRepository>(),
            scope.get<DealerRepository>()
        )
}
