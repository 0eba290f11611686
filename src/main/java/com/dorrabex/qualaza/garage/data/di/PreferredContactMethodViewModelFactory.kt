/*
 * Supplies Koin with a creator for PreferredContactMethodViewModel, backed only by the
 * UserRepository resolved from the scope.
 */
package com.dorrabex.qualaza.garage.data.di

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.preferred_contact_method.PreferredContactMethodViewModel
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PreferredContactMethodViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    /**
     * The repository is looked up at call time, so whichever UserRepository definition the scope
     * resolves is the one used.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        PreferredContactMethodViewModel(scope.get<UserRepository>())

}
