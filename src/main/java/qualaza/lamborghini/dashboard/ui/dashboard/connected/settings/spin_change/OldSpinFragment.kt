/*
 * First step of changing the SPIN. The user types the current SPIN, and it is sent to the change
 * view model for validation. The result comes back through its spinSuccessValidation LiveData: a
 * success moves to the new-SPIN screen, and a failure clears the input and shows an error. The
 * bottom link opens a recovery activity with the car's vin and modelType, and an OK result from it
 * returns to the connected dashboard.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_change

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot.ForgotSpinActivity
import qualaza.lamborghini.core.utils.Result
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OldSpinFragment : BaseSpinFragment() {
    override val activePage: Int?
        get() = 1
    override val edtHint: String
        get() = translateKey("spin_insert_your_current_pin")
    override val pageNumber: Int?
        get() = 3
    override val bottomText: String
        get() = translateKey("SPin_forgot_label")
    private val carInformationViewModel: CarInformationViewModel by activityViewModels()
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED; only RESULT_OK pops back, so a cancelled recovery
     * leaves this screen showing.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // With inclusive set to false, connectedDashboard stays and every destination
                // above it is removed, which closes the whole SPIN change flow.
                findNavController().popBackStack(R.id.connectedDashboard, false)
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add a second one.
        changeViewModel.spinSuccessValidation.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { result ->
                when (result) {
                    is Result.Success -> {
                        findNavController().navigate(
                            OldSpinFragmentDirections.actionOldSpinFragmentToNewSpinFragment(),
                        )
                    }
                    is Result.Failed -> {
                        // On failure the typed value is wiped, the error label is shown and
                        // spinProgress is reset to 0, so the user retries from an empty input.
                        binding.apply {
                            edtSpin.setText("")
                            edtSpinText.show()
                            edtSpinText.label = "spin_pin_change_error"
                            spinProgress.setProgress(0)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The validation outcome arrives asynchronously through the observer above, not as a return
     * value.
     */
    override fun onSpinInserted(spin: String) {
        changeViewModel.validateCurrentSpin(spin)
    }

    override fun onBottomTextPressed() {
        // vin and modelType come from the activity-scoped view model, which is shared with the
        // other screens of the activity.
        val intent =
            ForgotSpinActivity.newIntent(
                requireActivity(),
                carInformationViewModel.vin,
                carInformationViewModel.modelType,
            )
        resultLauncher.launch(intent)
    }
}
