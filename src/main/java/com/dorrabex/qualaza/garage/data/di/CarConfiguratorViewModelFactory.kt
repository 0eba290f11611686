/*
 * Supplies Koin with a creator for CarConfiguratorViewModel, which takes nothing from the scope.
 */
package com.dorrabex.qualaza.garage.data.di

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.CarConfiguratorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CarConfiguratorViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Constructs a new view model on every call with no injected dependencies.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        CarConfiguratorViewModel()
}
