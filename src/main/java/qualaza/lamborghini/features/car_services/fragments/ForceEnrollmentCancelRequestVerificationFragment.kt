/*
 * Shows a screen asking the user to confirm cancelling a forced enrollment request, then follows
 * that request's progress. Pressing Yes logs an analytics action and asks the activity-scoped
 * EnrollmentViewModel to delete the request. The view model's forceEnrollmentCancelRequest events
 * then drive the screen: Loading locks the buttons, Failed opens the error screen, and Success
 * resets the ownership's banner visibility and leaves. No, and the toolbar icon, simply go back.
 */
package qualaza.lamborghini.features.car_services.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel
import qualaza.lamborghini.databinding.FragmentForceEnrollmentCancelRequestVerificationBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class ForceEnrollmentCancelRequestVerificationFragment: Hilt_ForceEnrollmentCancelRequestVerificationFragment() {
    /**
     * activityViewModels scopes the view model to the host activity, so ownership, request state
     * and isDashboardForceEnrollment set by other screens of that activity are read here.
     */
    private val enrollmentViewModel by activityViewModels<EnrollmentViewModel>()

    private lateinit var binding: FragmentForceEnrollmentCancelRequestVerificationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentForceEnrollmentCancelRequestVerificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivToolbarIcon.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // These labels are given as keys, while btnNo below receives a string already passed
        // through translateKey.
        binding.tvTitle.label = "force_enrollment_cancel_request_verification_title"
        binding.tvDescription.label = "force_enrollment_cancel_request_verification_description"
        binding.btnYes.label = "yes_cancel_request"

        val forceEnrollmentCancelRequest = enrollmentViewModel.forceEnrollmentCancelRequest
        // Observing with viewLifecycleOwner ties the callbacks to this fragment's view; events
        // other than Failed, Loading and Success are only logged.
        forceEnrollmentCancelRequest.observe(viewLifecycleOwner) { forceEnrollmentCancelRequestEvent ->
            when (forceEnrollmentCancelRequestEvent) {
                is EnrollmentViewModel.CurrencyEvent.Failed -> {
                    binding.progressBar.gone()
                    // The buttons disabled during Loading are not re-enabled on this path before
                    // the error screen opens.
                    findNavController().navigate(
                        ForceEnrollmentCancelRequestVerificationFragmentDirections.actionForceEnrollmentCancelRequestVerificationFragmentToForceEnrollmentErrorFragment()
                    )
                    enrollmentViewModel.resetStateForceEnrollmentCancelRequestError()
                }

                is EnrollmentViewModel.CurrencyEvent.Loading -> {
                    binding.progressBar.show()
                    // Both buttons are disabled while the request runs, so neither a second delete
                    // nor a back navigation via No can start.
                    binding.btnYes.isEnabled = false
                    binding.btnNo.isEnabled = false
                }

                is EnrollmentViewModel.CurrencyEvent.Success -> {
                    binding.progressBar.gone()
                    enrollmentViewModel.resetStateForceEnrollmentCancelRequestError()

                    // This null check is what makes the !! below hold.
                    if (enrollmentViewModel.ownership != null) {
                        enrollmentViewModel.resetForcedEnrollmentBannerUserControlledVisibility(
                            getOwnershipId(
                                enrollmentViewModel.ownership!!
                            )
                        )
                    }

                    // If the flow began on the dashboard, the back stack pops to
                    // dashboardConnectedFragment and keeps it (inclusive is false); otherwise the
                    // whole activity finishes.
                    if (enrollmentViewModel.isDashboardForceEnrollment) findNavController().popBackStack(
                        R.id.dashboardConnectedFragment,
                        false
                    )
                    else requireActivity().finish()
                }

                else -> {
                    Timber.d("Force Enrollment Cancel Request Status: $forceEnrollmentCancelRequestEvent")
                }
            }
        }

        binding.btnYes.setOnClickListener {
            FirebaseUtils.sendDynamicAction("enrollment/cancel_request")
            // Either id can be null when ownership is missing or has no tasks; only the first
            // task's id is sent.
            enrollmentViewModel.deleteForceEnrollmentRequest(
                enrollmentViewModel.ownership?.forceEnrollmentTaskList?.firstOrNull()?.id,
                enrollmentViewModel.ownership?.id
            )
        }

        binding.btnNo.label = translateKey("no")
        binding.btnNo.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Prefers the VIN and falls back to orderNumber when vehicle or VIN is null or empty; the
     * result is null if that fallback is null too.
     */
    private fun getOwnershipId(ownership: Ownership): String? {
        return if (ownership.vehicle?.vin.isNullOrEmpty()) ownership.orderNumber
        else ownership.vehicle?.vin
    }
}
