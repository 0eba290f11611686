/*
 * Keeps two composable lambdas as fixed values: the outer one draws a Scaffold and passes the
 * inner one as its content, which shows the prefix selection modal with default state and a
 * handler that ignores every action.
 */
package com.dorrabex.qualaza.auth.registration.presentation.confirm_data.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal object ComposableSingletonsPrefixSelectionModalKt {
    /**
     * The Scaffold's inner padding goes onto the modal, so the modal stays inside the space the
     * Scaffold leaves free.
     */
    val lambda344773434: @Composable (PaddingValues) -> Unit = { innerPadding ->
        PrefixSelectionModalUI(
            modifier = Modifier.padding(innerPadding),
            state = PrefixSelectionModalState(),
            actions = remember {
                { _: PrefixSelectionModalActions -> }
            })
    }

    val lambda1622265783: @Composable () -> Unit = {
        Scaffold(
            content = ComposableSingletonsPrefixSelectionModalKt.lambda344773434)
    }
}
