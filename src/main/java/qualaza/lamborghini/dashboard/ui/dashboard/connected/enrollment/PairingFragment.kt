/*
 * Shows the pairing step of enrollment. It sets the step counter, a model-specific tutorial image
 * and four instruction labels from the activity-scoped EnrollmentViewModel, then waits for that
 * view model to report the car as paired. onViewCreated first starts the view model's connection
 * check and wires the views, and only then attaches the isCarPaired observer, which navigates to
 * the success screen. Ownership, car model, username and pairing code all come from state that
 * earlier enrollment steps left in the shared view model. For new model years and older Aventador
 * models, a forgot-password link runs a biometric flow before opening the password activity.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.setBoltPercentage
import qualaza.lamborghini.core.utils.setClickableSpan
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentEnrollmentPairingBinding
import qualaza.lamborghini.features.biometric_auth.BiometricFlowsHandler
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentState
import qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PairingFragment : Hilt_PairingFragment() {

    /**
     * Nullable backing field, set in onCreateView and cleared in onDestroyView, so the fragment
     * holds no view hierarchy between those two calls.
     */
    private var _binding: FragmentEnrollmentPairingBinding? = null
    /**
     * Valid only between the assignment in onCreateView and the reset in onDestroyView. Reading it
     * outside that window throws a NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so it is the same instance the other enrollment fragments use
     * and carries the values they stored.
     */
    private val enrollmentViewModel: EnrollmentViewModel by activityViewModels()
    /**
     * isFromSpinFragment says whether the user came through the SPIN step, which adds one page to
     * the counter below.
     */
    private val args: PairingFragmentArgs by navArgs()

    /**
     * Registered at construction because activity-result launchers must be registered before the
     * fragment is started; it is launched only from the forgot-password span.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.resultCode
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("enrollment", "pairing")
        _binding = FragmentEnrollmentPairingBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SplunkUtils.logEvent(
            process = "Enrollment",
            eventID = "enroll_step_3",
            splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
        )
        // Started before the isCarPaired observer is attached at the end of this method.
        enrollmentViewModel.checkForCarConnectionStatusUntilPaired()

        // A non-empty forceEnrollmentTaskList counts as already requested. A null ownership or a
        // null list fails the comparison with true and yields CAN_BE_REQUESTED.
        val forcedEnrollmentState =
            if (enrollmentViewModel.ownership?.forceEnrollmentTaskList?.isNotEmpty() == true) {
                ForcedEnrollmentState.ALREADY_REQUESTED
            } else {
                ForcedEnrollmentState.CAN_BE_REQUESTED
            }
        val isForcedEnrollmentEnabled =
            enrollmentViewModel.ownership?.vehicle?.isForceEnrolmentEnabled == true

        // The counter comes from the view model only when forced enrollment is enabled and not yet
        // requested. Current page and page count are set to the same number, so pairing shows as
        // the last step.
        if (isForcedEnrollmentEnabled &&
            forcedEnrollmentState == ForcedEnrollmentState.CAN_BE_REQUESTED
        ) {
            with(
                binding.toolbarWithPageIndicator
            ) {
                val numberOfForceEnrollmentSteps = enrollmentViewModel.getNumberOfForceEnrollmentSteps(
                    enrollmentViewModel.ownership,
                    args.isFromSpinFragment
                )
                currentPage = numberOfForceEnrollmentSteps
                numberOfPages = numberOfForceEnrollmentSteps
            }
        } else {
            // Example: arriving from the SPIN step on a model with SPIN gives page 3 of 3, and any
            // other case gives 2 of 2. Either way this screen is the final page.
            val (currentPage, numberOfPages) = if (args.isFromSpinFragment &&
                enrollmentViewModel.carModel.hasSPIN()
            ) {
                3 to 3
            } else {
                2 to 2
            }
            with(
                binding.toolbarWithPageIndicator
            ) {
                this.currentPage = currentPage
                this.numberOfPages = numberOfPages
            }
        }

        // The image is set for every model, and the when below decides whether it is shown and
        // whether tapping it opens a tutorial video.
        binding.imgTutorial.setImageResource(enrollmentViewModel.carModel.pairingImageTutorial)
        // Branches on carModel directly, while the label block further down maps modelType through
        // CarModel.from.
        when (enrollmentViewModel.carModel) {
            CarModel.HURACAN -> {
                binding.imgTutorial.show()
                binding.imgTutorial.setOnClickListener {
                    SplunkUtils.logEvent(
                        process = "Enrollment",
                        eventID = "enroll_click_video",
                        splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
                    )
                    FirebaseUtils.sendDynamicAction("enrol_video")
                    FileUtils.openVideo(
                        requireContext(),
                        enrollmentViewModel.huracanTutorialUrl
                    )
                }
            }
            CarModel.URUS -> {
                // For other Urus model years neither show nor a click listener is applied here, so
                // the image keeps the visibility it already had.
                if (enrollmentViewModel.isNewModelYear()) {
                    binding.imgTutorial.show()
                    binding.imgTutorial.setOnClickListener {
                        SplunkUtils.logEvent(
                            process = "Enrollment",
                            eventID = "enroll_click_video",
                            splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
                        )
                        FirebaseUtils.sendDynamicAction("enrol_video")
                        FileUtils.openVideo(
                            requireContext(),
                            enrollmentViewModel.urusTutorialUrl
                        )
                    }
                }
            }
            else -> binding.imgTutorial.gone()
        }

        binding.toolbarWithPageIndicator.setOnNavigationIconClickListener {
            // Sends the toolbar back icon through the dispatcher, so registered back callbacks run
            // just as for the system back gesture.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Title and subtitle both replace the *car* placeholder with the view model's car name.
        binding.txtPairingTitle.text = translateKey("pairing_page_title")
            .replace("*car*", enrollmentViewModel.carName)

        binding.txtPairingSubtitle.text = translateKey("pairing_page_text")
            .replace("*car*", enrollmentViewModel.carName)

        // Labels depend on model year first, then model: new years use Aventador or my22 keys, and
        // older years use Huracan/Countach, Aventador or my21 keys. title1 to title3 receive keys
        // as labels, while title4 receives text that is already translated.
        if (enrollmentViewModel.isNewModelYear()) {
            when (CarModel.from(enrollmentViewModel.modelType)) {
                CarModel.AVENTADOR -> {
                    binding.title1.label = "enrollment_laststep_title1_aventador"
                    binding.title2.label = "enrollment_laststep_title2_aventador"
                    binding.title3.label = "enrollment_laststep_title3_aventador"
                }
                else -> {
                    binding.title1.label = "enrollment_laststep_title1_my22"
                    binding.title2.label = "enrollment_laststep_title2_my22"
                    binding.title3.label = "enrollment_laststep_title3_my22"
                }
            }
            // title4 is rebuilt on every username emission. A null username blanks the placeholder
            // for Aventador and switches to a key without a username for other models.
            enrollmentViewModel.username.observe(viewLifecycleOwner) { username ->
                if (username != null) {
                    val label = when (CarModel.from(enrollmentViewModel.modelType)) {
                        CarModel.AVENTADOR -> translateKey(
                            "enrollment_laststep_title4_aventador"
                        ).replace("*username*", username)
                        else -> translateKey("enrollment_laststep_title4_username_my22").replace(
                            "*username*",
                            username
                        )
                    }
                    binding.title4.label = label
                } else {
                    val label = when (CarModel.from(enrollmentViewModel.modelType)) {
                        CarModel.AVENTADOR -> translateKey(
                            "enrollment_laststep_title4_aventador"
                        ).replace("*username*", "")
                        else -> translateKey(
                            "enrollment_laststep_title4_my22"
                        )
                    }
                    binding.title4.label = label
                }
            }

            // The forgot-password link is added only on the paths where title4 shows the username:
            // new model years here, and older Aventador below.
            setPasswordClickableSpan()
        } else {
            when (CarModel.from(enrollmentViewModel.modelType)) {
                CarModel.HURACAN, CarModel.COUNTACH -> {
                    binding.title1.label = "enrollment_laststep_title1_huracan"
                    binding.title2.label = "enrollment_laststep_title2_huracan"
                    binding.title3.label = "enrollment_laststep_title3_huracan"
                    // The pairing code is appended after two spaces and also passed on its own. A
                    // null code becomes an empty string in both places, leaving the label followed
                    // by two spaces.
                    binding.title4.setBoltPercentage(
                        translateKey("enrollment_laststep_title4_huracan") + "  " + enrollmentViewModel.getPairingCode().orEmpty(),
                        enrollmentViewModel.getPairingCode().orEmpty(),
                        requireContext(),
                        -1
                    )
                }
                CarModel.AVENTADOR -> {
                    binding.title1.label = "enrollment_laststep_title1_aventador"
                    binding.title2.label = "enrollment_laststep_title2_aventador"
                    binding.title3.label = "enrollment_laststep_title3_aventador"
                    // Older Aventador builds title4 from the username the same way as the new-year
                    // branch, with an empty replacement when it is null.
                    enrollmentViewModel.username.observe(viewLifecycleOwner) { username ->
                        if (username != null) {
                            binding.title4.label = translateKey("enrollment_laststep_title4_aventador")
                                    .replace("*username*", username)
                        } else {
                            binding.title4.label = translateKey("enrollment_laststep_title4_aventador")
                                    .replace("*username*", "")
                        }
                    }

                    setPasswordClickableSpan()
                }
                else -> {
                    // Any model not matched above falls here and uses the my21 keys together with
                    // the pairing code.
                    binding.title1.label = "enrollment_laststep_title1_my21"
                    binding.title2.label = "enrollment_laststep_title2_my21"
                    binding.title3.label = "enrollment_laststep_title3_my21"
                    binding.title4.setBoltPercentage(
                        translateKey("enrollment_laststep_title4_my21") + "  " + enrollmentViewModel.getPairingCode().orEmpty(),
                        enrollmentViewModel.getPairingCode().orEmpty(),
                        requireContext(),
                        -1
                    )
                }
            }
        }

        // Logs the help tap to both analytics channels before navigating to the help screen.
        binding.btnPairingSupport.setOnClickListener {
            SplunkUtils.logEvent(
                process = "Enrollment",
                eventID = "enroll_click_need_help",
                splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
            )
            FirebaseUtils.sendDynamicAction("enrol_help")
            findNavController().navigate(
                PairingFragmentDirections.actionPairingFragmentFragmentToHelpFragment()
            )
        }

        // Only a true value navigates, and false keeps the user on this screen. Because the
        // observer uses viewLifecycleOwner, it stops once this view is destroyed.
        enrollmentViewModel.isCarPaired
            .observe(viewLifecycleOwner) { carPaired ->
                if (carPaired) {
                    findNavController().navigate(
                        PairingFragmentDirections.actionPairingFragmentFragmentToSuccessFragment()
                    )
                }
            }
    }

    /**
     * Reveals subtitle4 and turns the translated forgot-password description, wrapped in %
     * markers, into a clickable span underlined in white.
     */
    private fun setPasswordClickableSpan() {
        binding.subtitle4.show()
        binding.subtitle4.setClickableSpan(
            stringToShow = "%${translateKey("biometrics_did_you_forget_your_password_description")}%",
            underlineColor = R.color.white
        ) {
            SplunkUtils.logEvent(
                process = "Enrollment",
                eventID = "enroll_click_forgot_password",
                splunkModelEnrollment = enrollmentViewModel.splunkModelEnrollment
            )
            FirebaseUtils.sendDynamicAction("enrol_forgot_pass")
            // The password activity is launched from the callback given to
            // startPasswordRevealFlow, so it opens only when the biometric flow invokes that
            // callback.
            BiometricFlowsHandler(
                this,
                BiometricEntryPoint.ENROLLMENT
            ).startPasswordRevealFlow {
                resultLauncher.launch(
                    EnrollmentForgotPasswordActivity.newIntent(
                        requireActivity()
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView, so the destroyed views are not kept alive by the
        // fragment while it sits on the back stack.
        _binding = null
    }
}
