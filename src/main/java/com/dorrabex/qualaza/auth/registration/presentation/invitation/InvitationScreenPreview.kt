/*
 * Preview rendering InvitationScreen with a default state and an action handler that ignores all
 * actions.
 */
package com.dorrabex.qualaza.auth.registration.presentation.invitation

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun InvitationScreenPreview() {
    InvitationScreen(
        state = InvitationScreenState(),
        onAction = {}
    )
}
