/*
 * Runs the enrollment consent screen, where the user ticks privacy and terms boxes and the accept
 * button then leads to a pairing screen or back to the connected dashboard. State comes from a
 * view model scoped to the enrollment navigation graph and from the activity-wide dashboard view
 * model. One-shot events from loadSteps and needSpinMigration drive the step indicator and the
 * navigation after accept. Checkbox changes are written into the view model, and its
 * confirmButtonEnabled stream sets the accept button's enabled state. When the privacy-only
 * enrollment flag is set, several steps are skipped or changed, and the isFromHome argument picks
 * the exit path.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.setClickableSpan
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.databinding.FragmentForceEnrollmentBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EnrollmentFragment : Hilt_EnrollmentFragment() {
    /**
     * Assigned in onCreateView, so nothing may read it before that call.
     */
    private lateinit var binding: FragmentForceEnrollmentBinding
    private val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()
    /**
     * Scoped to the R.id.enrollment back-stack entry, so the instance lives while that graph is on
     * the back stack and is shared by any destination asking for the same scope.
     */
    private val enrollmentViewModel: EnrollmentViewModel by navGraphViewModels(
        R.id.enrollment
    ) {
        defaultViewModelProviderFactory
    }

    /**
     * isFromHome, together with the privacy-only flag, decides whether accept returns to the
     * dashboard and whether the toolbar hides its page indicator.
     */
    private val args: EnrollmentFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Screen-view tracking is skipped in the privacy-only flow.
        if (!enrollmentViewModel.getShouldShowPrivacyEnrollment())
            setScreenView("enrollment", "enrollment")

        binding = FragmentForceEnrollmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            tvTitle.label = "enrollment_page_title".translateKey()
            tvSubtitle.label = "enrollment_disclaimer".translateKey()
            btnAcceptCondition.label = "enrollment_accept_button".translateKey()

            // Logged on every view creation, which includes coming back from the privacy or terms
            // screen, because the fragment's view is rebuilt then.
            SplunkUtils.logEvent(
                process = "Enrollment",
                eventID = "enroll_step_1",
                splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
            )
            // Outside the privacy-only flow, a car whose SPIN is unset or needs migration is sent
            // straight to SPIN pairing with the popup animations. The rest of this setup still
            // runs on the current view.
            if (!enrollmentViewModel.getShouldShowPrivacyEnrollment())
                if (dashboardViewModel.isSpinNotSetOrNeedMigration()) {
                    val navOption =
                        NavOptions.Builder().setEnterAnim(R.anim.popup_spin_enter_anim)
                            .setExitAnim(R.anim.popup_spin_enter_anim)
                            .setPopEnterAnim(R.anim.popup_spin_out_anim)
                            .setPopExitAnim(R.anim.popup_spin_out_anim)
                            .build()
                    findNavController().navigate(
                        EnrollmentFragmentDirections.actionEnrollmentFragmentToPairingSPINFragment(),
                        if (!dashboardViewModel.isSpinNotSetOrNeedMigration()) null else navOption
                    )
                }
            // For a SPIN car, the progress bar replaces the toolbar until getSpinVersion(true)
            // answers through loadSteps. Other cars show step 1 of 2 at once. A null ownership or
            // car model counts as no SPIN.
            if (enrollmentViewModel.ownership?.carModel?.hasSPIN() == true) {
                enrollmentViewModel.getSpinVersion(true)
                loadToolbarSteps(isLoading = true)
            } else {
                loadToolbarSteps(isLoading = false)
                toolbarWithPageIndicator.currentPage = 1
                toolbarWithPageIndicator.numberOfPages = 2
            }

            // getContentIfNotHandled yields null once the event has been consumed, so a value
            // redelivered to a new view does not redo this. Example: isSpinCar true with a SPIN
            // car model gives page 1 of 3, and any other combination gives 1 of 2.
            enrollmentViewModel.loadSteps.observe(viewLifecycleOwner) { event ->
                val isSpinCar =
                    event.getContentIfNotHandled() ?: return@observe

                loadToolbarSteps(isLoading = false)
                val steps =
                    if (isSpinCar && enrollmentViewModel.carModel.hasSPIN()) 1 to 3
                    else 1 to 2
                toolbarWithPageIndicator.currentPage = steps.first
                toolbarWithPageIndicator.numberOfPages = steps.second
            }

            // Only the link text opens the privacy screen, and the checkbox stays a separate
            // control.
            tvPrivacy.setClickableSpan(
                "enrollment_privacy_checkbox".translateKey(),
                R.color.white
            ) {
                SplunkUtils.logEvent(
                    process = "Enrollment",
                    eventID = "enroll_click_privacy_link",
                    splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
                )
                findNavController().navigate(
                    EnrollmentFragmentDirections.actionEnrollmentFragmentToEnrollmentPrivacyFragment()
                )
            }

            tvTerms.setClickableSpan(
                "enrollment_terms_checkbox".translateKey(),
                R.color.white
            ) {
                SplunkUtils.logEvent(
                    process = "Enrollment",
                    eventID = "enroll_click_terms_link",
                    splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
                )
                findNavController().navigate(
                    EnrollmentFragmentDirections.actionEnrollmentFragmentToEnrollmentTermsCondition()
                )
            }

            // Routes once per event. With a PIN set and no migration needed, the user goes to
            // plain pairing. Without a PIN, or when migration is needed, the user goes to SPIN
            // pairing.
            enrollmentViewModel.needSpinMigration.observe(viewLifecycleOwner) { event ->
                val needMigration = event.getContentIfNotHandled() ?: return@observe

                if (enrollmentViewModel.isPinSet && !needMigration)
                    findNavController().navigate(
                        EnrollmentFragmentDirections.actionEnrollmentFragmentToPairingFragment()
                    )
                else findNavController().navigate(
                    EnrollmentFragmentDirections.actionEnrollmentFragmentToPairingSPINFragment()
                )
            }

            // The button and both checkboxes are disabled together so a second tap cannot start a
            // second navigation or request. Nothing in this listener re-enables them, and only the
            // confirmButtonEnabled observer sets the button again.
            btnAcceptCondition.setOnClickListener {
                btnAcceptCondition.isEnabled = false
                ckbPrivacy.isEnabled = false
                ckbTerms.isEnabled = false
                SplunkUtils.logEvent(
                    process = "Enrollment",
                    eventID = "enroll_click_continue",
                    splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
                )
                FirebaseUtils.sendDynamicAction("enrol_accept")
                // Non-SPIN cars go straight to pairing. A SPIN car in the privacy-only flow opened
                // from home records privacy as done and pops back to the connected dashboard,
                // which stays on the stack because inclusive is false. Otherwise the SPIN version
                // is requested, and navigation then waits on the observers above.
                if (!enrollmentViewModel.carModel.hasSPIN())
                    findNavController().navigate(
                        EnrollmentFragmentDirections.actionEnrollmentFragmentToPairingFragment()
                    )
                else {
                    if (enrollmentViewModel.getShouldShowPrivacyEnrollment() && args.isFromHome) {
                        enrollmentViewModel.setPrivacyEnrollmentDone()
                        findNavController().popBackStack(R.id.dashboardConnectedFragment, false)
                    } else {
                        enrollmentViewModel.getSpinVersion()
                    }
                }
            }

            toolbarWithPageIndicator.setOnNavigationIconClickListener { requireActivity().onBackPressed() }

            // The accepted state is kept in the graph-scoped view model, so it outlives this view.
            // The event is logged only on checking, not on unchecking.
            ckbTerms.setOnCheckedChangeListener { _, isChecked -> enrollmentViewModel.termsConditionAccepted = isChecked
                if (isChecked) {
                    SplunkUtils.logEvent(
                        process = "Enrollment",
                        eventID = "enroll_click_terms_checkbox",
                        splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
                    )
                }
            }
            // Mirrors the terms checkbox for privacy acceptance.
            ckbPrivacy.setOnCheckedChangeListener { _, isChecked -> enrollmentViewModel.privacyAccepted = isChecked
                if (isChecked) {
                    SplunkUtils.logEvent(
                        process = "Enrollment",
                        eventID = "enroll_click_privacy_checkbox",
                        splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
                    )
                }
            }
            // Because the observer is bound to the view lifecycle, it stops with the view and is
            // added again on the next onViewCreated.
            enrollmentViewModel.confirmButtonEnabled.observe(viewLifecycleOwner) {
                btnAcceptCondition.isEnabled = it
            }
        }
        // Image preloading is skipped in the privacy-only flow.
        if (!enrollmentViewModel.getShouldShowPrivacyEnrollment()) {
            enrollmentViewModel.preloadEnrollmentImages()
        }
    }

    /**
     * While loading, the progress bar shows and the toolbar is hidden. When done, the progress bar
     * is removed from layout with gone, and the toolbar reappears, without its page indicator in
     * the privacy-only flow opened from home.
     */
    private fun loadToolbarSteps(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.show()
            binding.toolbarWithPageIndicator.hide()
        } else {
            binding.progressBar.gone()
            if (enrollmentViewModel.getShouldShowPrivacyEnrollment() && args.isFromHome) {
                binding.toolbarWithPageIndicator.show()
                binding.toolbarWithPageIndicator.hideIndicator()
            } else {
                binding.toolbarWithPageIndicator.show()
            }
        }
    }
}
