/*
 * Drives the SPIN and password user flows for one fragment by chaining dialogs and activities.
 * Each public start method opens a SpinDialog, ShowSecretDialog, ConfirmationDialog or activity,
 * and wires its callbacks to the next step. The forgot, reveal and change flows can lead into one
 * another. SPIN checks and updates go through the activity-scoped SpinOperationsViewModel, and
 * results come back through the optional onCompletion callback. Two BiometricAuthManager
 * instances, one for SPIN data and one for password data, gate the reveal steps and are handed to
 * the dialogs.
 */
package qualaza.lamborghini.features.biometric_auth

import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.biometric_auth.spin_dialog.SpinDialog
import qualaza.lamborghini.features.biometric_auth.spin_dialog.SpinDialogMode
import qualaza.lamborghini.features.biometric_auth.view_models.SpinOperationsViewModel
import qualaza.lamborghini.ui.profile.activities.ResetPasswordActivity
import qualaza.lamborghini.ui.profile.activities.YourExperienceChangePasswordActivity
import qualaza.lamborghini.widgets.composables.dialogs.ConfirmationDialog
import qualaza.lamborghini.widgets.composables.dialogs.DialogIconConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogNegativeButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogPositiveButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.utils.LamboColors

/**
 * The optional car model and path are used only to fill the forgot-SPIN subtitle, and orientation
 * is passed to every dialog and auth manager.
 */
class BiometricFlowsHandler(
    private val fragment: Fragment,
    private val biometricEntryPoint: BiometricEntryPoint,
    private val vin: String? = null,
    private val carModel: String? = null,
    private val path: String? = null,
    private val orientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
) {

    /**
     * Scoped to the host activity, so every handler built from fragments of the same activity
     * shares this instance and its state.
     */
    internal val viewModel: SpinOperationsViewModel by fragment.activityViewModels()

    /**
     * The two managers differ only in the BiometricDataType they are built with.
     */
    private val spinAuthManager: BiometricAuthManager =
        BiometricAuthManager(fragment, BiometricDataType.SPIN, biometricEntryPoint, orientation)

    private val passwordAuthManager: BiometricAuthManager =
        BiometricAuthManager(fragment, BiometricDataType.PASSWORD, biometricEntryPoint, orientation)

    /**
     * Writes the vin onto the shared view model at construction, so a later handler created with a
     * null vin clears a vin set by an earlier one.
     */
    init {
        viewModel.vin = vin
    }

    /**
     * Starts with the enrollment permission check. Only a false result opens the SPIN verification
     * dialog. A true result does nothing further here.
     */
    fun startEnrollSpinWithConfirmationFlow(onCompletion: ((Boolean) -> Unit)? = null) {
        val setupSpinCompletionHandler = { success: Boolean ->
            if (!success) {
                startSpinValidationEnrollmentFlow(onCompletion = onCompletion)
            }
        }

        spinAuthManager.enrollPermissionCheck(onPermissionGranted = setupSpinCompletionHandler)
    }

    /**
     * The SETUP_SPIN dialog is built only after the user taps the positive button of the setup
     * confirmation. Its old-SPIN argument is ignored because the new SPIN is stored through
     * resetSpin.
     */
    fun startSetupSpinFlow(onCompletion: ((Boolean) -> Unit)? = null) {
        showConfirmSetupSpinDialog {
            SpinDialog.Builder(SpinDialogMode.SETUP_SPIN, spinAuthManager, orientation)
                .onSpinConfirmationNeeded { _, newSpin, onConfirmation ->
                    viewModel.resetSpin(newSpin) { isSuccess -> onConfirmation(isSuccess) }
                }
                .onProcessComplete { isSuccess, _, dismiss ->
                    dismiss()
                    // Both branches simply forward isSuccess to onCompletion after the dialog is
                    // dismissed.
                    if (isSuccess) {
                        onCompletion?.invoke(true)
                    } else {
                        onCompletion?.invoke(false)
                    }
                }
                .show(fragment.childFragmentManager)
        }
    }

    /**
     * onFailure fires on cancel and also before switching to the forgot flow. In that case
     * onCompletion is handed to the forgot flow, so it reports that flow's outcome instead.
     */
    fun startSpinValidationEnrollmentFlow(
        onFailure: (() -> Unit)? = null,
        onCompletion: ((Boolean) -> Unit)? = null,
    ) {
        SpinDialog.Builder(SpinDialogMode.VERIFY_SPIN_TO_ENROLL_BIOMETRIC, spinAuthManager, orientation)
            .onSpinValidationNeeded { spin, onResult ->
                viewModel.validateSpin(spin) { isValid -> onResult(isValid) }
            }
            .onForgotSpin { dismiss ->
                dismiss()
                // Runs after dismiss, so the caller is notified before any forgot-flow dialog
                // appears.
                onFailure?.invoke()
                startForgotSpinFlow(onCompletion = onCompletion)
            }
            .onProcessComplete { isSuccess, _, dismiss ->
                dismiss()
                if (isSuccess) {
                    onCompletion?.invoke(true)
                } else {
                    onCompletion?.invoke(false)
                }
            }
            .onCancel {
                onFailure?.invoke()
            }
            .show(fragment.childFragmentManager)
    }

    /**
     * Unlike the other SPIN flows, this one has no onCancel handler.
     */
    fun startSpinValidationFlow(
        onCompletion: ((Boolean) -> Unit)? = null,
        onSpinValidated: (String) -> Unit,
    ) {
        SpinDialog.Builder(SpinDialogMode.VERIFY_SPIN, spinAuthManager, orientation)
            .onSpinValidationNeeded { spin, onResult ->
                viewModel.validateSpin(spin) { isValid -> onResult(isValid) }
            }
            .onForgotSpin { dismiss ->
                dismiss()
                startForgotSpinFlow(onCompletion = onCompletion)
            }
            .onProcessComplete { isSuccess, spin, dismiss ->
                dismiss()
                // The entered SPIN is passed out before onCompletion, and it is passed even when
                // isSuccess is false.
                onSpinValidated.invoke(spin)
                if (isSuccess) {
                    onCompletion?.invoke(true)
                } else {
                    onCompletion?.invoke(false)
                }
            }
            .show(fragment.childFragmentManager)
    }

    /**
     * The reveal step is offered only when it is allowed and biometrics are active for SPIN;
     * otherwise the reset path runs directly. With the default true and active biometrics, the
     * user sees the revealed SPIN first.
     */
    fun startForgotSpinFlow(allowRevealSpinStep: Boolean = true, onCompletion: ((Boolean) -> Unit)? = null) {
        if (allowRevealSpinStep && spinAuthManager.isBiometricActive()) {
            startSpinRevealFlow(onCompletion)
        } else {
            actualForgotSpinFlow(onCompletion)
        }
    }


    /**
     * The old SPIN is checked through validateSpin first, then the old and new values go together
     * to changeSpin, whose result decides the confirmation.
     */
    fun startChangeSpinFlow(onCompletion: ((Boolean) -> Unit)? = null) {
        SpinDialog.Builder(SpinDialogMode.CHANGE_SPIN, spinAuthManager, orientation)
            .onSpinValidationNeeded { spin, onResult ->
                viewModel.validateSpin(spin) { isValid -> onResult(isValid) }
            }
            .onSpinConfirmationNeeded { oldSpin, newSpin, onConfirmation ->
                viewModel.changeSpin(oldSpin = oldSpin, newSpin = newSpin) { isSuccess -> onConfirmation(isSuccess) }
            }
            .onForgotSpin { dismiss ->
                dismiss()
                // From here, forgetting the SPIN can lead back to the reveal dialog, whose edit
                // action returns to this method.
                startForgotSpinFlow(onCompletion = onCompletion)
            }
            .onProcessComplete { isSuccess, _, dismiss ->
                dismiss()
                if (isSuccess) {
                    onCompletion?.invoke(true)
                } else {
                    onCompletion?.invoke(false)
                }
            }
            .show(fragment.childFragmentManager)
    }

    /**
     * When biometrics are not active, nothing is shown and onCompletion is never invoked.
     */
    fun startSpinRevealFlow(onCompletion: ((Boolean) -> Unit)? = null) {
        if (spinAuthManager.isBiometricActive()) {
            ShowSecretDialog.Builder(ShowSecretDialogMode.SPIN, spinAuthManager)
                .onEditSpin { dismiss ->
                    dismiss()
                    startChangeSpinFlow(onCompletion)
                }
                .onAuthFailed { dismiss ->
                    dismiss()
                    // Goes straight to the reset path rather than startForgotSpinFlow, so a failed
                    // authentication cannot reopen the reveal dialog.
                    actualForgotSpinFlow(onCompletion)
                }
                .setOrientation(orientation)
                .show(fragment.childFragmentManager)
        }
    }

    /**
     * Asks for confirmation first, then runs FORGOT_SPIN, which stores a new SPIN through
     * resetSpin without needing the old one.
     */
    private fun actualForgotSpinFlow(onCompletion: ((Boolean) -> Unit)?) {
        showConfirmForgotSpinDialog {
            SpinDialog.Builder(SpinDialogMode.FORGOT_SPIN, spinAuthManager, orientation)
                .onSpinConfirmationNeeded { _, newSpin, onConfirmation ->
                    viewModel.resetSpin(newSpin) { isSuccess -> onConfirmation(isSuccess) }
                }
                .onProcessComplete { isSuccess, _, dismiss ->
                    dismiss()
                    if (isSuccess) {
                        onCompletion?.invoke(true)
                    } else {
                        onCompletion?.invoke(false)
                    }
                }
                .show(fragment.childFragmentManager)
        }
    }

    private fun showConfirmForgotSpinDialog(onConfirmed: () -> Unit) {
        // Both values must be non-null to use the translated text. For example, with carModel "X"
        // and path "Y", every "*car*" becomes "X" and every "*path*" becomes "Y". Otherwise the
        // raw key string is passed untranslated to DialogSubtitleConfig.
        val subtitle = if (carModel != null && path != null) {
            translateKey("forget_pin_description_modal")
                .replace("*car*", carModel)
                .replace("*path*", path)
        } else {
            "forget_pin_description_modal_profile"
        }

        ConfirmationDialog.Builder(
            DialogTitleConfig("biometrics_pin_did_you_forget_your_pin_description", 36.sp)
        )
            .setOrientation(orientation)
            .setSubtitle(DialogSubtitleConfig(subtitle))
            .setPositiveButton(DialogPositiveButtonConfig("btn_yes_thanks"))
            .setNegativeButton(DialogNegativeButtonConfig("btn_maybe_later"))
            .setIcon(
                DialogIconConfig(
                    R.drawable.forgot_pin_icon,
                    DpSize(100.dp, 100.dp),
                    28.dp,
                    PaddingValues(start = 24.dp),
                    LamboColors.TextColor,
                )
            )
            .onConfirm { dismiss ->
                onConfirmed.invoke()
                // onConfirmed runs before dismiss, so the next dialog is shown while this one is
                // still open.
                dismiss()
            }
            .show(fragment.childFragmentManager)
    }

    private fun showConfirmSetupSpinDialog(onConfirmed: () -> Unit) {
        ConfirmationDialog.Builder(DialogTitleConfig("first_time_SPin_title", 36.sp))
            .setOrientation(orientation)
            .setSubtitle(DialogSubtitleConfig("first_time_SPin_description"))
            .setPositiveButton(DialogPositiveButtonConfig("set_up_SPin_Button"))
            .setNegativeButton(DialogNegativeButtonConfig("dismiss_SPin_setup_Button"))
            .onConfirm { dismiss ->
                onConfirmed.invoke()
                // Same order as the forgot dialog: the follow-up dialog is shown first, then this
                // one closes.
                dismiss()
            }
            .show(fragment.childFragmentManager)
    }

    /**
     * Uses canAuthenticate for the password, whereas the SPIN path checks isBiometricActive.
     */
    fun startForgotPasswordFlow() {
        if (passwordAuthManager.canAuthenticate()) {
            startPasswordRevealFlow()
        } else {
            actualForgotPasswordFlow()
        }
    }

    private fun actualForgotPasswordFlow() {
        // The analytics event is sent before the reset activity is launched.
        FirebaseUtils.sendDynamicAction("forgot_password/tap_profile_step_0")
        val intent = Intent(fragment.activity, ResetPasswordActivity::class.java)
        // requireActivity throws if the fragment is not attached at this point.
        fragment.requireActivity().startActivity(intent)
    }

    fun startChangePasswordFlow() {
        FirebaseUtils.sendDynamicAction("password_modify/click")
        val intent = Intent(fragment.activity, YourExperienceChangePasswordActivity::class.java)
        fragment.requireActivity().startActivity(intent)
    }

    /**
     * Failed authentication only closes the dialog, with no fallback to reset. onAuthNotPossible
     * covers only the case where authentication cannot start at all.
     */
    fun startPasswordRevealFlow(onAuthNotPossible: (() -> Unit)? = null) {
        if (passwordAuthManager.canAuthenticate()) {
            ShowSecretDialog.Builder(ShowSecretDialogMode.PASSWORD, passwordAuthManager)
                .onEditPassword { dismiss ->
                    dismiss()
                    startChangePasswordFlow()
                }
                .onAuthFailed { dismiss -> dismiss() }
                .setOrientation(orientation)
                .show(fragment.childFragmentManager)
        } else {
            onAuthNotPossible?.invoke()
        }
    }

}
