/*
 * Acts as the second SPIN entry screen and passes each input to resetSpin, then observes the
 * outcome. A success starts biometric enrollment for SPIN with the returned data, and when
 * enrollment completes the hosting activity finishes with RESULT_OK. A failure shows a short toast
 * of its translated message.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricEnrollCallback

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReInsertSPinFragment : Hilt_ReInsertSPinFragment() {
    override val bottomText: String? get() {
        return ""
    }

    override val edtHint: String? get() {
        return translateKey("SPin_textfield_placeholder_insert_again")
    }

    override val pageNumber: Int? get() {
        return 3
    }

    override val activePage: Int? get() {
        return 3
    }

    /**
     * No comparison happens here; resetSpin checks the input against the SPIN stored earlier
     * through setNewSpin.
     */
    override fun onSpinInserted(spin: String) {
        viewModel.resetSpin(spin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Success and failure are both consumed with getContentIfNotHandled, so a redelivered
        // event neither runs enrollment again nor shows its toast twice.
        viewModel.spinSuccessValidation.observe(viewLifecycleOwner) {
            // peekContent is checked first, so this branch does not consume a Failed event, which
            // still reaches the else-if; for a Success, the && consumes the event so enrollment
            // runs only on its first delivery.
            if (it.peekContent() is Result.Success && it.getContentIfNotHandled() != null) {
                val data = (it.peekContent() as Result.Success).data
                BiometricAuthManager(
                    this,
                    BiometricDataType.SPIN,
                    BiometricEntryPoint.FORGOT_SPIN,

                ).enroll(data,true, object : BiometricEnrollCallback() {
                    override fun onEnrollCompleted() {
                        requireActivity().setResult(Activity.RESULT_OK, Intent())
                        requireActivity().finish()


                    }
                }

                )

            } else if (it.getContentIfNotHandled() is Result.Failed) {
                // Reached only for a Failed event on its first delivery, because an already
                // handled Success gives null from getContentIfNotHandled, and null is not Failed.
                // The throwable message is used as the key passed to translateKey.
                Toast.makeText(
                    requireContext(),
                    translateKey((it.peekContent() as Result.Failed).throwable.message),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }


        }

    }
}
