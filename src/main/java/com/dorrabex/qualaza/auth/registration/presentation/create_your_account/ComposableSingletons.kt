/*
 * Holds one composable lambda that renders CreateYourAccountScreen with a fixed state, an
 * invitation code of "1", and an event handler that ignores every action passed to it.
 */
package com.dorrabex.qualaza.auth.registration.presentation.create_your_account

import androidx.compose.runtime.Composable

object `ComposableSingletons$CreateYourAccountScreenKt` {
    /**
     * Stored once as a val, so every caller gets the same lambda instance.
     */
    internal val `lambda$-63011316`: @Composable () -> Unit =
        {
            com.dorrabex.qualaza.auth.registration.presentation.create_your_account.CreateYourAccountScreen(
                state =
                    CreateYourAccountScreenState(
                        selectedInvitationCode = "1",
                    ),
                eventHandler = {},
            )
        }
}
