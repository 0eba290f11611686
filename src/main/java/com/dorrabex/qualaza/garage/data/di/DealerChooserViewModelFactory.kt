/*
 * Produces a DealerChooserViewModel for Koin, combining dealer data with a geolocation source,
 * both drawn from the scope.
 */
package com.dorrabex.qualaza.garage.data.di

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser.DealerChooserViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DealerChooserViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * DealerRepository is resolved before GeolocationDataSource, in the same order as the
     * constructor's parameters, and an unresolvable definition stops creation.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        DealerChooserViewModel(
            scope.get<DealerRepository>(),
            scope.get<GeolocationDataSource>()
        )
}
