/*
 * Collects a SPIN on the forced-enrollment screen through an in-app keypad, enrolls it with
 * BiometricAuthManager and moves to the next screen. onViewCreated shows either migration texts
 * with a forgot-PIN link or first-time texts, then connects keypad presses to pinView. Once
 * SPIN_LENGTH digits are typed, it calls enrollmentViewModel.setSpin. The setSPINResult observer
 * then enrolls the PIN and calls setPinOk on success, or calls setPinKo on failure. Both
 * ViewModels are activity-scoped, so this screen shares spin and ownership state with the other
 * enrollment screens.
 */
package qualaza.lamborghini.features.car_services.fragments

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.path
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel
import qualaza.lamborghini.dashboard.util.SPIN_LENGTH
import qualaza.lamborghini.databinding.FragmentForceEnrollmentPinBinding
import qualaza.lamborghini.features.biometric_auth.BiometricFlowsHandler
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricEnrollCallback
import qualaza.lamborghini.widgets.common.SnackbarCustomWithProgress
import qualaza.lamborghini.widgets.common.SnackbarCustomWithProgress.SnackbarType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ForceEnrollmentPinFragment : Hilt_ForceEnrollmentPinFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view is inflated.
     */
    private lateinit var binding: FragmentForceEnrollmentPinBinding

    /**
     * Scoped to the activity, so isSpinSet and the spin checks made here match what the dashboard
     * sees.
     */
    internal val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()
    private val enrollmentViewModel: EnrollmentViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // Records the screen view on every view creation, before the layout is inflated.
        setScreenView(
            feature = "enrollment", screen = "enrollment_spin"
        )
        binding = FragmentForceEnrollmentPinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SplunkUtils.logEvent(
            process = "Enrollment",
            eventID = "enroll_step_2",
            splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment,
            typeEnrollmentView = "set_spin"
        )
        binding.toolbarWithPageIndicator.setOnNavigationIconClickListener {
            goBack()
        }
        // Tied to viewLifecycleOwner, so the callback is dropped when the view is destroyed.
        // goBack also removes it before forwarding the press, so the press does not loop back into
        // this callback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackCallCallback)

        // Existing SPIN to migrate: show the migration texts and the "forgot PIN" link
        if (enrollmentViewModel.needSpinMigration.value?.peekContent() == true || dashboardViewModel.isSpinSet.value == 1) {
            // The migration case logs a second step-2 event with its own view type, on top of the
            // one logged above.
            SplunkUtils.logEvent(
                process = "Enrollment",
                eventID = "enroll_step_2",
                splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment,
                typeEnrollmentView = "migration_spin"
            )
            binding.tvTitle.label = translateKey("enrollment_spin_migration_title")
            // getModelName() must not be null here, because its value replaces the *car*
            // placeholder.
            binding.tvSubtitle.label =
                translateKey("force_enrollment_spin_migration_subtitle").replace(
                    "*car*", enrollmentViewModel.getModelName()!!
                )
            binding.tvForgotPin.show()
            binding.tvForgotPin.label = translateKey("SPin_forgot_label")
            // OR-ing in the flag keeps the label's existing paint flags and adds an underline.
            binding.tvForgotPin.paintFlags = binding.tvForgotPin.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.tvForgotPin.setOnClickListener {
                val car = enrollmentViewModel.carInformation.value
                // Vehicle fields are passed as nullable values, so the flow starts even when
                // carInformation has no value yet. The reveal-SPIN step is switched off for this
                // entry point.
                BiometricFlowsHandler(
                    fragment = this@ForceEnrollmentPinFragment,
                    biometricEntryPoint = BiometricEntryPoint.FORGOT_SPIN,
                    vin = car?.vehicle?.vin,
                    carModel = car?.vehicle?.model,
                    path = car?.vehicle?.path
                ).startForgotSpinFlow(allowRevealSpinStep = false) {
                    // On completion this uses the first branch of setPinOk, but the else branch
                    // always goes to the type screen and never checks ORDER status.
                    if (dashboardViewModel.isSpinNotSetOrNeedMigration()) {
                        dashboardViewModel.checkSpin()
                        findNavController().popBackStack(R.id.dashboardConnectedFragment, false)
                    } else {
                        findNavController().navigate(
                            ForceEnrollmentPinFragmentDirections.actionForceEnrollmentPinFragmentToForceEnrollmentTypeFragment(
                                true
                            )
                        )
                    }
                }
            }
        } else {
            binding.tvTitle.label = translateKey("first_time_SPin_title")
            binding.tvSubtitle.label =
                translateKey("first_time_SPin_description").replace(
                    "*car*", enrollmentViewModel.getModelName()!!
                )
        }

        // This screen is page 2, and the total page count comes from the current ownership.
        binding.toolbarWithPageIndicator.currentPage = 2
        binding.toolbarWithPageIndicator.numberOfPages = enrollmentViewModel.getNumberOfForceEnrollmentSteps(enrollmentViewModel.ownership, true)

        // Together with setShowSoftInputOnFocus(false) and the click listener, this keeps the
        // system keyboard hidden, so digits come only from the in-app keypad.
        hideKeyboard()
        binding.pinView.setPasswordHidden(true)
        binding.pinView.setShowSoftInputOnFocus(false)
        binding.pinView.setOnClickListener {
            hideKeyboard()
        }
        binding.keyboard.setButtonsBackgroundDrawable(R.drawable.shape_lambo_keyboard_button)
        // Each key adds its digit to the current text. setSpin runs only when the length equals
        // SPIN_LENGTH exactly, so further keys do not submit the PIN again.
        binding.keyboard.onKeyClicked = {
            var pin = (binding.pinView.text ?: "").toString()
            pin = "$pin$it"
            binding.pinView.setText(pin)
            if (pin.length == SPIN_LENGTH) {
                enrollmentViewModel.setSpin(pin)
            }
        }
        // Removes the last digit, for example "12" becomes "1" and "1" becomes "". An empty field
        // is left as it is.
        binding.keyboard.onDeleteClicked = {
            val pin = binding.pinView.text ?: ""
            if (pin.length == 1) {
                binding.pinView.setText("")
            } else if (pin.length > 1) {
                binding.pinView.setText(pin.subSequence(0, pin.length - 1).toString())
            }
        }

        // Shows the progress bar while the ViewModel reports loading and removes it from the
        // layout otherwise.
        enrollmentViewModel.loading.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // Success is consumed through the handled flag, so a re-delivered success event does not
        // start enrollment again.
        enrollmentViewModel.setSPINResult.observe(viewLifecycleOwner) { event ->
            if (event.peekContent() is Result.Success && event.getContentIfNotHandled() != null) {
                // Success carries the submitted SPIN string, which is passed on to biometric
                // enrollment.
                val spin = (event.peekContent() as Result.Success<String>).data
                // Only onEnrollCompleted is overridden, so navigation to the next step happens
                // only through setPinOk.
                BiometricAuthManager(this, BiometricDataType.SPIN, BiometricEntryPoint.ENROLLMENT).enroll(spin,true, object : BiometricEnrollCallback() {
                    override fun onEnrollCompleted() {
                        setPinOk()
                    }
                })
            } else if (event.getContentIfNotHandled() is Result.Failed) {
                // A failure is consumed in the else-if condition, because the first condition
                // short-circuits before calling getContentIfNotHandled. The throwable message is
                // used as a translation key, and the snackbar text is empty when there is no
                // message.
                val failed = event.peekContent() as? Result.Failed
                val errorKey = failed?.throwable?.message
                val errorMessage = errorKey?.let { translateKey(it) }?:""
                setPinKo(errorMessage)
            }
        }
    }

    /**
     * While the spin is still unset or needs migration, this refreshes the check and pops back to
     * the connected dashboard. Otherwise, an ORDER ownership goes to the request-dealer screen and
     * any other status goes to the type screen, each with the argument true.
     */
    internal fun setPinOk() {
        if (dashboardViewModel.isSpinNotSetOrNeedMigration()) {
            dashboardViewModel.checkSpin()
            findNavController().popBackStack(R.id.dashboardConnectedFragment, false)
        } else {
            if (enrollmentViewModel.ownership?.status == OwnershipStatus.ORDER) {
                findNavController().navigate(
                    ForceEnrollmentPinFragmentDirections.actionForceEnrollmentPinFragmentToForceEnrollmentRequestDealerFragment(
                        true
                    )
                )
            } else {
                findNavController().navigate(
                    ForceEnrollmentPinFragmentDirections.actionForceEnrollmentPinFragmentToForceEnrollmentTypeFragment(
                        true
                    )
                )
            }
        }
    }

    /**
     * Clears the typed digits, so the user starts the SPIN again from an empty field.
     */
    private fun setPinKo(errorMessage: String) {
        binding.pinView.setText("")
        SnackbarCustomWithProgress(requireActivity(), SnackbarType.ERROR, R.color.lamborghini_gold, errorMessage).showSnackbar(true)
    }

    /**
     * Enabled from creation, so the system back press is caught as soon as it is registered.
     */
    private val onBackCallCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            goBack()
        }
    }

    /**
     * Removes the callback first, so the forwarded press reaches the next handler instead of this
     * one. Leaving while the spin is still unset or needs migration finishes the whole activity.
     */
    private fun goBack() {
        onBackCallCallback.remove()
        if(dashboardViewModel.isSpinNotSetOrNeedMigration()) {
            requireActivity().finish()
        } else {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the fragment view's window token, which is null if the view is not present.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
