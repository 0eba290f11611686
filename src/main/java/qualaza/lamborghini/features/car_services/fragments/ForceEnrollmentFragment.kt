/*
 * Runs the enrollment acceptance screen, where the user ticks terms and privacy boxes and confirms
 * before moving on to the PIN, dealer-request or enrollment-type screens. Both view models are
 * activity-scoped, so the acceptance flags and ownership data set here are shared with the other
 * enrollment fragments. Control often leaves this fragment asynchronously: getSpinVersion is
 * called, and the needSpinMigration and loadSteps observers then pick the next destination and the
 * toolbar step count. The binding is inflated in onCreateView and must exist before onViewCreated
 * wires listeners and observers to it.
 */
package qualaza.lamborghini.features.car_services.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.setClickableSpan
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel
import qualaza.lamborghini.databinding.FragmentForceEnrollmentBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ForceEnrollmentFragment : Hilt_ForceEnrollmentFragment() {

    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    private lateinit var binding: FragmentForceEnrollmentBinding
    /**
     * Scoped to the hosting activity, so its state outlives this fragment and is visible to
     * sibling enrollment screens.
     */
    private val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()
    private val enrollmentViewModel: EnrollmentViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentForceEnrollmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SplunkUtils.logEvent(
            "Enrollment",
            eventID = "enroll_step_1",
            splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
        )

        // Screen tracking and image preloading are skipped in the privacy-only enrollment variant.
        if (!enrollmentViewModel.getShouldShowPrivacyEnrollment()) {
            setScreenView("enrollment", "enrollment")
            enrollmentViewModel.preloadEnrollmentImages()
        }

        // The dealer code is passed even when null, which happens if ownership or its vehicle is
        // missing.
        enrollmentViewModel.getOwnershipDealer(enrollmentViewModel.ownership?.vehicle?.dealerCode)

        // Skip directly to spin creation when the spin is not set or needs migration
        if (!enrollmentViewModel.getShouldShowPrivacyEnrollment() && dashboardViewModel.isSpinNotSetOrNeedMigration()) {
            // The outer condition already requires isSpinNotSetOrNeedMigration, so this branch
            // builds the spin popup animations rather than null.
            val options = if (dashboardViewModel.isSpinNotSetOrNeedMigration()) {
                navOptions {
                    anim {
                        enter = R.anim.popup_spin_enter_anim
                        exit = R.anim.popup_spin_enter_anim
                        popEnter = R.anim.popup_spin_out_anim
                        popExit = R.anim.popup_spin_out_anim
                    }
                }
            } else null

            findNavController().navigate(
                ForceEnrollmentFragmentDirections.actionForceEnrollmentFragmentToForceEnrollmentPinFragment(),
                options
            )
        }

        // Chooses the next screen after getSpinVersion reports back: for ORDER status with a PIN
        // set and no migration, it goes to dealer request; for other statuses with the same, it
        // goes to enrollment type; in every other case it goes to PIN creation. For example, a
        // non-ORDER ownership with isPinSet false goes to the PIN screen.
        enrollmentViewModel.needSpinMigration.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { needSpinMigration ->
                if (enrollmentViewModel.ownership?.status == OwnershipStatus.ORDER)
                    if (enrollmentViewModel.isPinSet && !needSpinMigration) {
                        findNavController().navigate(
                            ForceEnrollmentFragmentDirections.actionForceEnrollmentFragmentToForceEnrollmentRequestDealerFragment()
                        )
                    } else {
                        findNavController().navigate(
                            ForceEnrollmentFragmentDirections.actionForceEnrollmentFragmentToForceEnrollmentPinFragment()
                        )
                    }
                else {
                    if (enrollmentViewModel.isPinSet && !needSpinMigration) {
                        findNavController().navigate(
                            ForceEnrollmentFragmentDirections.actionForceEnrollmentFragmentToForceEnrollmentTypeFragment()
                        )
                    } else {
                        findNavController().navigate(
                            ForceEnrollmentFragmentDirections.actionForceEnrollmentFragmentToForceEnrollmentPinFragment()
                        )
                    }
                }
            }
        }

        // For SPIN-capable models the progress bar replaces the toolbar while the SPIN version
        // loads; the loadSteps observer later restores it with the right page count. Other models
        // show page 1 immediately.
        if (enrollmentViewModel.ownership?.carModel?.hasSPIN() == true) {
            enrollmentViewModel.getSpinVersion(true)
            loadToolbarSteps(true)
        } else {
            loadToolbarSteps(false)
            binding.toolbarWithPageIndicator.apply {
                currentPage = 1
                numberOfPages = enrollmentViewModel.getNumberOfForceEnrollmentSteps(enrollmentViewModel.ownership)
            }
        }

        // hasSpin from the event changes the step total returned by
        // getNumberOfForceEnrollmentSteps, so the indicator can differ from the initial non-SPIN
        // count.
        enrollmentViewModel.loadSteps.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { hasSpin ->
                loadToolbarSteps(false)
                binding.toolbarWithPageIndicator.apply {
                    currentPage = 1
                    numberOfPages =
                        enrollmentViewModel.getNumberOfForceEnrollmentSteps(enrollmentViewModel.ownership,
                            hasSpin)
                }
            }
        }

        // The flags are cleared before leaving because the shared view model would otherwise keep
        // them ticked on a return to this screen.
        binding.toolbarWithPageIndicator.setOnNavigationIconClickListener {
            enrollmentViewModel.privacyAccepted = false
            enrollmentViewModel.termsConditionAccepted = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // These labels are translation keys rather than display text.
        binding.tvTitle.label = "enrollment_page_title"
        binding.tvSubtitle.label = "enrollment_disclaimer"

        binding.btnAcceptCondition.label = "enrollment_accept_button"

        // Only the span built from the translated text opens the terms screen; the checkbox itself
        // handles acceptance.
        binding.tvTerms.setClickableSpan(
            translateKey("enrollment_terms_checkbox"),
            R.color.white
        ) {

            SplunkUtils.logEvent(
                "Enrollment",
                eventID = "enroll_click_terms_link",
                splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
            )

            findNavController().navigate(ForceEnrollmentFragmentDirections.actionForceEnrollmentFragmentToEnrollmentTermsCondition())
        }

        binding.tvPrivacy.setClickableSpan(
            translateKey("enrollment_privacy_checkbox"),
            R.color.white
        ) {

            SplunkUtils.logEvent(
                "Enrollment",
                eventID = "enroll_click_privacy_link",
                splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
            )

            findNavController().navigate(ForceEnrollmentFragmentDirections.actionForceEnrollmentFragmentToEnrollmentPrivacyFragment())

        }

        // The view-model flag follows both checking and unchecking, while the analytics event is
        // logged only when the box becomes checked.
        binding.ckbTerms.setOnCheckedChangeListener { _, isChecked ->
            enrollmentViewModel.termsConditionAccepted = isChecked
            if (isChecked)
                SplunkUtils.logEvent(
                    "Enrollment",
                    eventID = "enroll_click_terms_checkbox",
                    splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
                )

        }
        binding.ckbPrivacy.setOnCheckedChangeListener { _, isChecked ->
            enrollmentViewModel.privacyAccepted = isChecked
            if (isChecked)
                SplunkUtils.logEvent(
                    "Enrollment",
                    eventID = "enroll_click_privacy_checkbox",
                    splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
                )
        }

        // Both checkboxes and the button are disabled at once so the choice cannot be changed or
        // resubmitted while navigation or the SPIN request is pending; the confirmButtonEnabled
        // observer can re-enable the button.
        binding.btnAcceptCondition.setOnClickListener {
            binding.btnAcceptCondition.isEnabled = false
            binding.ckbPrivacy.isEnabled = false
            binding.ckbTerms.isEnabled = false
            SplunkUtils.logEvent(
                "Enrollment",
                eventID = "enroll_click_continue",
                splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
            )

            FirebaseUtils.sendDynamicAction("enrol_accept")

            // With a null ownership, the status is not ORDER and hasSPIN is not true, so the user
            // goes to the enrollment type screen. For SPIN models the next screen comes later from
            // the needSpinMigration observer.
            if (enrollmentViewModel.ownership?.status == OwnershipStatus.ORDER) {
                if (enrollmentViewModel.ownership?.carModel?.hasSPIN() != true)
                    findNavController().navigate(
                        ForceEnrollmentFragmentDirections.actionForceEnrollmentFragmentToForceEnrollmentRequestDealerFragment()
                    )
                else
                    enrollmentViewModel.getSpinVersion()
            } else {
                if (enrollmentViewModel.ownership?.carModel?.hasSPIN() != true)
                    findNavController().navigate(
                        ForceEnrollmentFragmentDirections.actionForceEnrollmentFragmentToForceEnrollmentTypeFragment()
                    )
                else {
                    // In the privacy-only flow started from home, enrollment is marked done and
                    // the user returns straight to the dashboard instead of loading the SPIN
                    // version.
                    if(enrollmentViewModel.getShouldShowPrivacyEnrollment() && enrollmentViewModel.isFromHomeForceEnrollment){
                        enrollmentViewModel.setPrivacyEnrollmentDone()
                        // Passing false keeps the dashboard destination itself on the back stack,
                        // removing only the screens above it.
                        findNavController().popBackStack(R.id.dashboardConnectedFragment, false)
                    }else {
                        enrollmentViewModel.getSpinVersion()
                    }
                }
            }
        }

        // Lets the view model enable or disable the accept button, overriding the state set by the
        // click handler.
        enrollmentViewModel.confirmButtonEnabled.observe(viewLifecycleOwner) { isEnabled ->
            binding.btnAcceptCondition.isEnabled = isEnabled
        }
    }

    /**
     * Shows the progress bar in place of the toolbar while loading. Otherwise it shows the toolbar
     * again and hides the page indicator in the privacy-only flow started from home.
     */
    private fun loadToolbarSteps(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.show()
            binding.toolbarWithPageIndicator.hide()
        } else {
            binding.progressBar.gone()
            if(enrollmentViewModel.getShouldShowPrivacyEnrollment() && enrollmentViewModel.isFromHomeForceEnrollment){
                binding.toolbarWithPageIndicator.show()
                binding.toolbarWithPageIndicator.hideIndicator()
            }else {
                binding.toolbarWithPageIndicator.show()
            }
        }
    }
}
