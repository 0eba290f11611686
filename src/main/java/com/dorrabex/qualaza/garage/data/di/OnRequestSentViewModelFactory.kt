/*
 * Gives Koin a creator for OnRequestSentViewModel, which takes nothing from the scope.
 */
package com.dorrabex.qualaza.garage.data.di

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.OnRequestSentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnRequestSentViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Constructs a new, dependency-free view model each time Koin invokes this.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        OnRequestSentViewModel()
}
