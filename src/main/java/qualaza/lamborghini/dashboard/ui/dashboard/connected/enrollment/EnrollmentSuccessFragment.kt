/*
 * Shows the enrollment-success screen and decides where the user goes next. It shares the
 * activity-scoped EnrollmentViewModel, reading the car name, vehicle images, VTS state and the
 * Splunk model from it. The back press, the dashboard button and the close icon all lead to
 * goToNextStep. That method either opens the VTS success screen or returns to
 * dashboardConnectedFragment after placing a pairingSucceded Event in that entry's saved state.
 * The view binding exists only between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentEnrollmentSuccessBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EnrollmentSuccessFragment : Hilt_EnrollmentSuccessFragment() {
    private var _binding: FragmentEnrollmentSuccessBinding? = null

    /**
     * This throws if read before onCreateView or after onDestroyView, because _binding is null
     * outside the view lifecycle.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so it is the same instance that earlier enrollment steps filled in.
     */
    private val enrollmentViewModel: EnrollmentViewModel by activityViewModels()

    /**
     * The callback is enabled from the start, so system back never just pops this screen and
     * always routes through goToNextStep. It is registered against viewLifecycleOwner, which
     * removes it when the view is destroyed.
     */
    private val callback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goToNextStep()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setScreenView("enrollment", "enrollment_success")
        _binding = FragmentEnrollmentSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        SplunkUtils.logEvent(
            process = "Enrollment",
            eventID = "enroll_step_4",
            splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment,
        )
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback,
        )
        // Every occurrence of the *car* placeholder in the translated title is replaced with the
        // view model's carName.
        binding.tvTitle.text =
            translateKey("post_enrollment_title").replace("*car*", enrollmentViewModel.carName)
        with(binding) {
            btnGoToDashboard.setOnClickListener {
                FirebaseUtils.sendDynamicAction("enrol_finish")
                goToNextStep()
            }
            close.setOnClickListener {
                FirebaseUtils.sendDynamicAction("enrol_finish_close")
                goToNextStep()
            }
        }

        // Background image: model type, then generic model, then the default image
        enrollmentViewModel.ownership?.vehicle?.let { vechile ->
            binding.enrollmentSuccessBackground.resourceUrl = vechile.enrollmentImageModelType.takeIf { !it.isNullOrEmpty() }
                    ?: vechile.enrollmentImageGenericModel.takeIf { !it.isNullOrEmpty() }
                    ?: vechile.enrollmentImagDefault
        }
    }

    private fun goToNextStep() {
        // The VTS screen is chosen only when both conditions hold. If VTS is already active or not
        // supported, the user goes back to the dashboard.
        if (enrollmentViewModel.isCarSupportVTS() &&
            enrollmentViewModel.isVtsNotActive
        ) {
            SplunkUtils.logEvent(
                process = "Enrollment",
                eventID = "enroll_click_goto_vts",
                splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment,
            )
            val action =
                EnrollmentSuccessFragmentDirections.actionSuccessFragmentFragmentToSuccessVTSFragment()
            findNavController().navigate(action)
        } else {
            SplunkUtils.logEvent(
                process = "Enrollment",
                eventID = "enroll_click_goto_dashboard",
                splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment,
            )
            // Tell the dashboard that pairing finished before returning to it
            findNavController().getBackStackEntry(R.id.dashboardConnectedFragment).savedStateHandle["pairingSucceded"] =
                Event(
                    true,
                )

            // With inclusive set to false, dashboardConnectedFragment stays on the stack and
            // everything above it is removed. The getBackStackEntry call above throws
            // IllegalArgumentException if that destination is not on the back stack.
            findNavController().popBackStack(R.id.dashboardConnectedFragment, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // stays on the back stack.
        _binding = null
    }
}
