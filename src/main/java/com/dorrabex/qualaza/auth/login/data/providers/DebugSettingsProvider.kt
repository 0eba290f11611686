/*
 * Supplies a Koin-resolved debug settings view model to a composable subtree through a composition
 * local, which DebugSettings then reads.
 */
package com.dorrabex.qualaza.auth.login.data.providers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.CompositionLocalProvider

import com.dorrabex.qualaza.auth.login.presentation.view_models.DebugSettingsViewModel

import org.koin.compose.viewmodel.koinViewModel

internal val LocalDebugSettingsViewModel =
    compositionLocalOf<DebugSettingsViewModel> {
        // Reading the local outside a DebugSettingsProvider throws IllegalStateException with this
        // message.
        error("No debug settings VM initialized yet!")
    }

@Composable
fun DebugSettingsProvider(
    content: @Composable () -> Unit,
) {
    val debugSettingsViewModel = koinViewModel<DebugSettingsViewModel>()
    CompositionLocalProvider(
        LocalDebugSettingsViewModel provides debugSettingsViewModel,
    ) {
        content()
    }
}
