/*
 * Lets Koin build ImportConfigurationViewModel from the garage repository and the user repository
 * available in the scope.
 */
package com.dorrabex.qualaza.garage.data.di

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.garage.presentation.view_models.ImportConfigurationViewModel
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ImportConfigurationViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    /**
     * Resolves GarageRepository and then UserRepository at call time and passes them by position
     * into the constructor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        ImportConfigurationViewModel(
            scope.get<GarageRepository>(),
            scope.get<UserRepository>()
        )
}
