/*
 * Collects a PIN from an on-screen keypad during enrollment and passes it to the enrollment view
 * model once it reaches SPIN_LENGTH characters, then reacts to the view model's result event. On
 * success the PIN is enrolled through BiometricAuthManager, and its completion callback either
 * returns to the connected dashboard or moves on to pairing, depending on the dashboard view
 * model's spin state. On failure the entry is cleared and an error snackbar is shown. When a
 * migration is pending or the spin is already set, the screen switches to migration text and shows
 * a forgot-PIN link, whose biometric flow ends the same two ways.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.path
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.util.SPIN_LENGTH
import qualaza.lamborghini.databinding.FragmentForceEnrollmentPinBinding
import qualaza.lamborghini.features.biometric_auth.BiometricFlowsHandler
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricEnrollCallback
import qualaza.lamborghini.widgets.common.SnackbarCustomWithProgress
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EnrollmentSPINFragment : Hilt_EnrollmentSPINFragment() {

    private lateinit var binding: FragmentForceEnrollmentPinBinding

    /**
     * Scoped to the R.id.enrollment navigation graph, so the same instance is shared with the
     * other destinations of that graph while it stays on the back stack.
     */
    private val enrollmentViewModel: EnrollmentViewModel by navGraphViewModels(R.id.enrollment)

    internal val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()

    /**
     * Enabled from construction, so back presses route to goBack instead of the default navigation
     * until the callback is removed.
     */
    private val onBackCallCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            goBack()
        }
    }

    private fun goBack() {
        // Removing the callback first matters because the activity's onBackPressed dispatches to
        // enabled callbacks, so leaving it registered would loop back into goBack.
        onBackCallCallback.remove()

        if (dashboardViewModel.isSpinNotSetOrNeedMigration()) {
            requireActivity().finish()
        } else {
            requireActivity().onBackPressed()
        }
    }

    //region lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the dispatcher also drops the
        // callback when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackCallCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setScreenView("enrollment", "enrollment_spin")
        binding = FragmentForceEnrollmentPinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Removed here as well, so back presses stop reaching goBack once the view, and the
        // binding it relies on, is gone.
        onBackCallCallback.remove()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.label = "first_time_SPin_title".translateKey()

        // Replaces the *car* placeholder with the model name, falling back to the unknown_car text
        // when the model is null or an empty string.
        binding.tvSubtitle.label = "first_time_SPin_description".translateKey().replace(
            "*car*", enrollmentViewModel.ownership?.vehicle?.model?.let { model ->
                if (model.isEmpty()) "unknown_car".translateKey() else model
            } ?: "unknown_car".translateKey())
        
        SplunkUtils.logEvent(
            "Enrollment", null, "enroll_step_2", emptyMap(), null, null, enrollmentViewModel.splunkModelEnrollment, "set_spin")
        
        // In this branch, the title and subtitle set just above are overwritten with migration
        // wording.
        if (enrollmentViewModel.needSpinMigration.value?.peekContent() == true || dashboardViewModel.isSpinSet.value == 1) {
            SplunkUtils.logEvent(
                "Enrollment", null, "enroll_step_2", emptyMap(), null, null, enrollmentViewModel.splunkModelEnrollment, "migration_spin")

            binding.tvTitle.setText("enrollment_spin_migration_title".translateKey())
            binding.tvSubtitle.setText(
                "force_enrollment_spin_migration_subtitle".translateKey()
                    .replace("*car*", enrollmentViewModel.getModelName()!!)
            )

            binding.tvForgotPin.show()
            binding.tvForgotPin.label = "SPin_forgot_label".translateKey()
            binding.tvForgotPin.paintFlags = binding.tvForgotPin.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.tvForgotPin.setOnClickListener {
                SplunkUtils.logEvent(
                    "Enrollment",
                    null,
                    "enroll_click_forgot_spin",
                    splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment)

                val carInformation = enrollmentViewModel.carInformation.value

                BiometricFlowsHandler(
                    fragment = this,
                    biometricEntryPoint = BiometricEntryPoint.FORGOT_SPIN,
                    vin = carInformation?.vehicle?.vin,
                    carModel = carInformation?.vehicle?.model,
                    path = carInformation?.vehicle?.path,
                ).startForgotSpinFlow(false) {
                    // Same outcome as setSpinOk. If either branch changes, change both so that the
                    // forgot-PIN path and the normal path stay consistent.
                    if (dashboardViewModel.isSpinNotSetOrNeedMigration()) {
                        dashboardViewModel.checkSpin()
                        findNavController().popBackStack(R.id.dashboardConnectedFragment, false)
                    } else {
                        findNavController().navigate(
                            EnrollmentSPINFragmentDirections.actionSpinEnrollmentFragmentToPairingFragment(isFromSpinFragment = true)
                        )
                    }
                }
            }
        }

        binding.pinView.setPasswordHidden(true)
        binding.pinView.setShowSoftInputOnFocus(false)
        binding.pinView.setOnClickListener { hideKeyboard() }
        binding.keyboard.setButtonsBackgroundDrawable(R.drawable.shape_lambo_keyboard_button)

        // Each key is appended to the current entry: with "12" shown and key "3", the view shows
        // "123". setSpin is called only when the new length equals SPIN_LENGTH exactly.
        binding.keyboard.onKeyClicked = { key ->
            val text = (binding.pinView.text ?: "").toString()
            val newText = text + key

            binding.pinView.setText(newText)
            if (newText.length == SPIN_LENGTH) {
                enrollmentViewModel.setSpin(newText)
            }
        }

        // Drops the last character, so "123" becomes "12" and "1" becomes "". An empty entry is
        // left unchanged.
        binding.keyboard.onDeleteClicked = {
            val text = binding.pinView.text ?: ""

            if (text.length == 1) {
                binding.pinView.setText("")
            } else if (text.length > 1) {
                binding.pinView.setText(text.subSequence(0, text.length - 1).toString())
            }
        }

        // The progress bar is toggled between VISIBLE and GONE, so it takes up no layout space
        // while hidden.
        enrollmentViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        enrollmentViewModel.setSPINResult.observe(viewLifecycleOwner) {
            // The result is consumed once with getContentIfNotHandled, so an already handled
            // event is not replayed; the failure branch then re-reads with peekContent.
            val value = it.getContentIfNotHandled() ?: return@observe
            val isSuccess = value is Result.Success

            if (isSuccess) {
                // The cast relies on the success payload being the PIN string that was passed to
                // setSpin.
                val pin = (value as Result.Success<String>).data
                // setSpinOk runs only from the enroll completion callback, so navigation waits
                // until the PIN has been enrolled with the biometric manager.
                BiometricAuthManager(this, BiometricDataType.SPIN, BiometricEntryPoint.ENROLLMENT)
                    .enroll(pin, true, object : BiometricEnrollCallback() {
                        override fun onEnrollCompleted() {
                            setSpinOk()
                        }

                    })
            } else if (value is Result.Failed) {
                val failedResult = it.peekContent() as? Result.Failed<String>
                // The throwable's message is used as a translation key. A missing message leads to
                // an empty snackbar text.
                val message = failedResult?.throwable?.message?.translateKey() ?: ""
                setSpinKo(message)
            }
        }

        // Marks this screen as page 2 of 3 in the toolbar indicator. The navigation icon uses the
        // same exit logic as the system back button.
        binding.toolbarWithPageIndicator.run {
            currentPage = 2
            numberOfPages = 3
            setOnNavigationIconClickListener { goBack() }
        }
    }
    //endregion

    //region setSPIN

    internal fun setSpinOk() {
        // While the spin is unset or needs migration, checkSpin refreshes the dashboard state and
        // the back stack is popped to dashboardConnectedFragment, which stays because inclusive is
        // false. Otherwise, enrollment continues to pairing with isFromSpinFragment set to true.
        if (dashboardViewModel.isSpinNotSetOrNeedMigration()) {
            dashboardViewModel.checkSpin()
            findNavController().popBackStack(R.id.dashboardConnectedFragment, false)
        } else {
            findNavController().navigate(
                EnrollmentSPINFragmentDirections.actionSpinEnrollmentFragmentToPairingFragment(isFromSpinFragment = true)
            )
        }
    }

    private fun setSpinKo(errorMessage: String) {
        // Clearing the entry lets the next attempt start from an empty PIN, since keypad input
        // only appends to the current text.
        binding.pinView.setText("")

        SnackbarCustomWithProgress(
            requireActivity(),
            SnackbarCustomWithProgress.SnackbarType.ERROR,
            R.color.lamborghini_gold,
            errorMessage
        ).showSnackbar(true)
    }
    //endregion

    //region private methods
    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // view?.windowToken is null when there is no view, and that null is passed straight to
        // hideSoftInputFromWindow.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }
    //endregion
}
