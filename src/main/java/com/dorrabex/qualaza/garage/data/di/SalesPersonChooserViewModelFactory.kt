/*
 * Lets Koin create SalesPersonChooserViewModel, whose only dependency is the DealerRepository
 * resolved from the scope.
 */
package com.dorrabex.qualaza.garage.data.di

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.choose_sales_person.SalesPersonChooserViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SalesPersonChooserViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The repository is fetched from the given scope each time the view model is requested.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        SalesPersonChooserViewModel(scope.get<DealerRepository>())
}
