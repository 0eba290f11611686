/*
 * Handles the second spin entry in the spin-change flow. The spin typed here goes to
 * `changeViewModel.changeSpin`, and the fragment then waits for a one-shot result on
 * `spinSuccessValidation`. On success it enrolls the returned data with `BiometricAuthManager`,
 * shows a confirmation snackbar and pops back to the settings screen. On failure it shows the
 * translated error message and hides the soft keyboard.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_change

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricEnrollCallback
import qualaza.lamborghini.widgets.common.SnackbarCustomWithProgress

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InsertAgainSpinFragment : Hilt_InsertAgainSpinFragment() {

    /**
     * Each call builds a new black CLASSIC snackbar whose text is the receiver string.
     * `requireContext()` runs when the lambda is invoked, not when the lazy value is created, so
     * the fragment only needs to be attached at that point.
     */
    private val spinChangedSnackBar: String.() -> SnackbarCustomWithProgress by lazy {
        {
            SnackbarCustomWithProgress(
                requireContext(),
                SnackbarCustomWithProgress.SnackbarType.CLASSIC,
                R.color.black,
                this
            )
        }
    }

    /**
     * Configured the same way as `spinChangedSnackBar` and kept separate only by name.
     */
    private val spinErrorSnackBar: String.() -> SnackbarCustomWithProgress by lazy {
        {
            SnackbarCustomWithProgress(
                requireContext(),
                SnackbarCustomWithProgress.SnackbarType.CLASSIC,
                R.color.black,
                this
            )
        }
    }

    override val edtHint: String get() = translateKey("SPin_textfield_placeholder_insert_again")
    override val bottomText: String get() = ""
    /**
     * This screen sets both values to 3, while `NewSpinFragment` sets `activePage` to 2 with the
     * same `pageNumber`.
     */
    override val pageNumber: Int get() = 3
    override val activePage: Int get() = 3
    override fun onSpinInserted(spin: String) {
        changeViewModel.changeSpin(spin)
    }

    override fun onBottomTextPressed() {}


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The `?.run` block is skipped when `getContentIfNotHandled` yields null, so a result that
        // was already consumed does not trigger enrollment or a snackbar again.
        changeViewModel.spinSuccessValidation.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.run {
                when (this) {
                    is Result.Success -> {
                        BiometricAuthManager(
                            this@InsertAgainSpinFragment,
                            BiometricDataType.SPIN,
                            BiometricEntryPoint.CHANGE_SPIN
                        ).enroll(
                            data, true,
                            object : BiometricEnrollCallback() {
                                // The snackbar and navigation happen only after enrollment
                                // completes, not as soon as the Success result arrives.
                                override fun onEnrollCompleted() {
                                    translateKey("spin_changed_successfully")
                                        .spinChangedSnackBar().showSnackbar(view, true)
                                    // With `inclusive` set to false, everything above
                                    // `settingsFragment` is popped, including both spin entry
                                    // screens, and settings stays on top.
                                    findNavController().popBackStack(R.id.settingsFragment, false)
                                }
                            })
                    }
                    is Result.Failed -> {
                        // `throwable.message` is passed to `translateKey` as the key, so the text
                        // shown depends on what the failure carries.
                        translateKey(throwable.message).spinErrorSnackBar().showSnackbar(view, true)
                        val imm =
                            requireContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE
                            ) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    else -> {}
                }
            }
        }
    }
}
