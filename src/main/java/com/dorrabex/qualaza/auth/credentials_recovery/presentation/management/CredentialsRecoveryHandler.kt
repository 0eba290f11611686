package com.dorrabex.qualaza.auth.credentials_recovery.presentation.management

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.CredentialsRecoveryTrigger
import com.dorrabex.qualaza.auth.credentials_recovery.presentation.view_models.CredentialsRecoveryViewModel
import com.dorrabex.qualaza.auth.otp.presentation.view_models.OtpViewModel
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.PasswordBiometricAuthManager
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.currentKoinScope

/**
 * Listens for credentials-recovery triggers emitted on [CredentialsRecoveryTriggerBus]
 * and shows the complete recovery flow with a [CredentialsRecoveryViewModel].
 *
 * The recovery ViewModels are only requested while a trigger is pending.
 */
class CredentialsRecoveryHandler() {
    @Composable
    fun CollectCredentialsRecoveryTriggers() {
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        var pendingTrigger by remember { mutableStateOf<CredentialsRecoveryTrigger.CompleteRecoveryFlow?>(null) }

        // Keyed on the lifecycle object, so collection restarts only if the lifecycle owner itself
        // changes.
        LaunchedEffect(lifecycle) {
            // Triggers are collected only while at least STARTED; collection is cancelled on stop
            // and starts again on the next start.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                CredentialsRecoveryTriggerBus.triggers.collect { incoming ->
                    when (incoming) {
                        is CredentialsRecoveryTrigger.CompleteRecoveryFlow -> {
                            // A later trigger replaces a pending one. The LaunchedEffect(Unit) in
                            // CompleteRecoveryFlowHandler does not rerun, so a flow that has
                            // already started keeps running.
                            pendingTrigger = incoming
                        }
                    }
                }
            }
        }

        // Instantiate the recovery ViewModel ONLY while a recovery flow is pending.
        pendingTrigger?.let { flow ->
            val model: CredentialsRecoveryViewModel = koinViewModel()
            val otpViewModel: OtpViewModel = koinViewModel()

            val scope = currentKoinScope()
            // Keyed on the Koin scope so recomposition reuses the manager instead of fetching it
            // again.
            val passwordBiometricAuthManager = remember(scope) {
                scope.get<PasswordBiometricAuthManager>()
            }

            val onlyResetPassword = flow.onlyResetPassword
            val onOpenContactAndHelp = flow.goToCustomerCare
            val onPasswordResetSuccess = flow.onPasswordResetSuccess
            // ViewModels outlive this block because they belong to the ViewModelStoreOwner. They
            // are reset before the trigger is cleared so the next trigger starts from a fresh
            // state.
            val totallyDismissRecoveryFlow = {
                model.resetState()
                otpViewModel.resetState()
                pendingTrigger = null // Dismisses the recovery flow
            }

            CompleteRecoveryFlowHandler(
                model,
                otpViewModel,
                passwordBiometricAuthManager,
                onlyResetPassword,
                onOpenContactAndHelp,
                onPasswordResetSuccess,
                totallyDismissRecoveryFlow
            )
        }
    }

    @Composable
    private fun CompleteRecoveryFlowHandler(
        model: CredentialsRecoveryViewModel,
        otpViewModel: OtpViewModel,
        passwordBiometricAuthManager: PasswordBiometricAuthManager,
        onlyResetPassword: Boolean = false,
        onOpenContactAndHelp: () -> Unit,
        onPasswordResetSuccess: () -> Unit = {},
        onTerminateFlow: () -> Unit
    ) {
        val context = LocalContext.current
        // This scope is cancelled when the handler leaves composition, which happens once
        // pendingTrigger is null.
        val coroutineScope = rememberCoroutineScope()

        ObserveAsEvents(
            flow = model.events,
            event = credentialsRecoveryEventsHandler(
                coroutineScope = coroutineScope,
                context = context,
                model = model,
                passwordBiometricAuthManager = passwordBiometricAuthManager,
                onOpenContactAndHelp = onOpenContactAndHelp,
                onPasswordResetSuccess = onPasswordResetSuccess,
                onTerminateFlow = onTerminateFlow
            )
        )

        // Runs once each time the handler enters composition, which means once per trigger that
        // arrives while none is pending.
        LaunchedEffect(Unit) {
            startCompleteCredentialsRecoveryFlow(
                coroutineScope = coroutineScope,
                model = model,
                otpViewModel = otpViewModel,
                onlyResetPassword = onlyResetPassword,
                onOpenContactAndHelp = onOpenContactAndHelp,
                onPasswordResetSuccess = onPasswordResetSuccess,
                onTerminateFlow = onTerminateFlow
            )
        }
    }
}
