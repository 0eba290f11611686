/*
 * Holds two composable lambdas for previewing the address screen: a Scaffold wraps
 * scaffoldContent, which shows ModalAddressScreen with a default state, an empty list of matching
 * places and an action handler that ignores every action.
 */
package com.dorrabex.qualaza.auth.registration.presentation.modal_address

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsModalAddressScreen {

    // Scaffold body: the address screen filling the padded area, with a no-op action handler
    internal val scaffoldContent: @Composable (PaddingValues) -> Unit = { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            ModalAddressScreen(
                state = ModalAddressState(),
                matchPlaces = listOf(),
                onActions = {},
            )
        }
    }

    /**
     * Passes scaffoldContent as the Scaffold body, so the screen is laid out inside whatever
     * padding the Scaffold supplies.
     */
    internal val previewScaffold: @Composable () -> Unit = @Composable {
        Scaffold(content = scaffoldContent)
    }
}
