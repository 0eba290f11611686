/*
 * Builds the main activity's view model through Koin each time it is invoked, using the activity's
 * own view model store and Koin scope.
 */
package com.dorrabex.qualaza

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class MainActivityViewModelInitializer(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * resolveViewModel is marked as internal Koin API, so this opt-in is needed for the call to
     * compile.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        return resolveViewModel(
            MainActivityViewModel::class,
            activity.viewModelStore,
            null,
            extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            activity.getKoinScope(),
            parameters
        )
    }
}
