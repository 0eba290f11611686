/*
 * Shows the invitation-code request form inside a web view. The root collects the view model's
 * state and turns each screen action into a view-model call or the back callback. The stateless
 * screen wraps the web view's file-chooser and toolbar events into those actions.
 */
package com.dorrabex.qualaza.auth.registration.presentation.request_inv_code

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrabex.qualaza.core.presentation.lambo_web_view.LamboWebViewComposable
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.lamborghini_design_system.file_selection.RichFile

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun RequestInvitationCodeScreenRoot(
    onGoBack: () -> Unit,
    viewModel: RequestInvitationScreenViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the URL is only read while the
    // screen is visible.
    val state by viewModel.requestInvitationScreenState.collectAsStateWithLifecycle()

    // Remembered on onGoBack and viewModel so the same lambda is passed down across
    // recompositions, which keeps the child's remember keys stable.
    val onAction: (RequestInvitationScreenActions) -> Unit = remember(onGoBack, viewModel) {
        {
            when (it) {
                is RequestInvitationScreenActions.OnShowFileChooser -> viewModel.onShowFileChooser(onFilesSelected = it.onFilesSelected)
                RequestInvitationScreenActions.OnHeadingToolbarIconClick -> onGoBack()
            }
        }
    }

    RequestInvitationCodeScreen(
        state = state,
        onAction = onAction,
    )
}

@Composable
fun RequestInvitationCodeScreen(
    state: RequestInvitationScreenState,
    onAction: (RequestInvitationScreenActions) -> Unit,
) {
    val url = state.url

    // The web view supplies its own callback for chosen files, and it is forwarded unchanged
    // inside the action so the view model can call it once the user picks.
    val onFilesSelected = remember(onAction) {
        { onFilesSelected: (List<RichFile>) -> Unit ->
            onAction(RequestInvitationScreenActions.OnShowFileChooser(onFilesSelected = onFilesSelected))
        }
    }

    val onHeadingClick = remember(onAction) {
        {
            onAction(RequestInvitationScreenActions.OnHeadingToolbarIconClick)
        }
    }

    LamboWebViewComposable(
        url = url,
        onShowFileChooser = onFilesSelected,
        onHeadingToolbarIconClick = onHeadingClick,
    )
}

@PreviewAllDevices
@Composable
private fun RequestInvitationCodeScreenPreview() {
    // Uses the default state, whose URL is empty, with no-op actions.
    RequestInvitationCodeScreen(
        state = RequestInvitationScreenState(),
        onAction = {},
    )
}
