/*
 * Runs the first registration screen, where the user must accept the privacy policy and the terms
 * and pick agree or disagree for both marketing and surveys before the confirm button leads on to
 * account creation. onCreateView inflates the binding, and onViewCreated wires the two checkboxes
 * and two radio groups to setButtonActive, seeds the activity-scoped view model's marketing and
 * survey flags, and runs setUpUI. setUpUI is run again whenever the view model reports a language
 * change. It sets translated labels and builds clickable texts that open full-screen dialogs or
 * navigate, and accepting in a dialog ticks the matching control, which re-evaluates the button.
 * The binding exists only between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.ui.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.setClickableSpan
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentRegistrationWelcomeBinding
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegistrationWelcomeFragment : Hilt_RegistrationWelcomeFragment() {

    /**
     * Shared with the activity, so the acceptance flags written here are still there for the later
     * registration screens.
     */
    private val viewModel: RegistrationViewModel by activityViewModels()
    private var _binding: FragmentRegistrationWelcomeBinding? = null
    /**
     * Throws if read before inflation or after onDestroyView, so every listener and observer below
     * is tied to the view's lifetime.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("registration", "step_1")
        _binding = FragmentRegistrationWelcomeBinding.inflate(inflater, container, false)
        // This changes the activity's window, so the adjust-nothing keyboard mode stays in force
        // after leaving this screen until something else changes it.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Log event app startup
        SplunkUtils.logEvent("Registration", null, "app_startup")

        // Any change to either checkbox or either choice group re-evaluates the confirm button;
        // nothing calls setButtonActive before the first change, so the button starts with
        // whatever state the layout gives it.
        binding.cbTermsConds.setOnCheckedChangeListener { _, _ ->
            setButtonActive()
        }
        binding.cbPolicy.setOnCheckedChangeListener { _, _ ->
            setButtonActive()

        }
        binding.radioMarketing.setOnCheckedChangeListener { _, _ ->
            setButtonActive()

        }
        binding.radioSurvey.setOnCheckedChangeListener { _, _ ->
            setButtonActive()

        }
        // Initial values only; the confirm click overwrites both with the final choices.
        viewModel.isMarketAccepted = binding.btnMarketingAgree.isChecked
        viewModel.isSurveyAccepted = binding.btnSurveyAgree.isChecked
        setUpUI()
        // Rebuilding all labels and span texts on a language change keeps them in the newly chosen
        // language.
        viewModel.languageChangedLiveData.observe(viewLifecycleOwner) {
            setUpUI()
        }

    }

    private fun setUpUI() {
        binding.txtRequestCode.label = ("request_code")
        binding.txtRegistrationDesc.label = ("welcome_page_disclaimer")
        binding.btnConfirm.label = ("start_your_sync")
        binding.btnSurveyDisagree.label = ("welcome_page_not_agree_text")
        binding.txtRegistrationWelcome.label = ("welcome_page_title")
        binding.btnMarketingDisagree.label = ("welcome_page_not_agree_text")
        binding.btnSurveyAgree.label = ("welcome_page_agree_text")
        binding.btnMarketingAgree.label = ("welcome_page_agree_text")

        val text = translateKey("welcome_page_privacy_policy_text")
            .replace(
                oldValue = translateKey("localized_privacy_string"), ignoreCase = true,
                newValue = "%${translateKey("localized_privacy_string").lowercase()}%"
            )
        // Shows the text at once with a no-op click, because the privacy body may not have arrived
        // yet.
        binding.txtPolicy.setClickableSpan(text, R.color.white) {}
        // Each emission of privacy re-applies the span, so the dialog opened by a click shows the
        // latest body.
        viewModel.privacy.observe(viewLifecycleOwner) { privacy ->
            binding.txtPolicy.setClickableSpan(text, R.color.white) {
                FullScreenDialog.Builder(requireContext())
                    .setActivity(requireActivity())
                    .setTitle("privacy_policy")
                    .setSubtitle(privacy.body)
                    .setToolbar()
                    .setFirstButton(translateKey("reset_spin_accept")) { dialog, _ ->
                        binding.cbPolicy.isChecked = true
                        dialog.dismiss()
                    }
                    .setToolbarOnClick {
                        // popBackStack with inclusive false returns to this screen and keeps it on
                        // the back stack.
                        findNavController().popBackStack(R.id.registrationWelcomeFragment, false)
                    }
                    .setIsHtml(true)
                    .create().show()
            }
        }
        binding.txtRequestCode.setClickableSpan(
            translateKey("request_code"),
            R.color.white
        ) {
            // The request-code text leads to the registration web view screen instead of opening a
            // dialog.
            findNavController().navigate(RegistrationWelcomeFragmentDirections.actionRegistrationWelcomeFragmentToRegistrationWebViewFragment())
        }
        binding.toolbar.hideNav()
        binding.toolbar.setOnNavigationIconClickListener {
            requireActivity().onBackPressed()
        }

        // Same phrase-marking scheme as the privacy text, using the terms phrase.
        val txtString = translateKey("welcome_page_general_condition_text")
            .replace(
                oldValue = translateKey("localized_terms_string"), ignoreCase = true,
                newValue = "%${translateKey("localized_terms_string").lowercase()}%"
            )
        // The terms body comes straight from translation and is rendered as HTML, unlike the
        // marketing and survey dialogs.
        binding.txtTermsConds.setClickableSpan(txtString, R.color.white) {
            FullScreenDialog.Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle("localized_terms_string")
                .setSubtitle(translateKey("terms_condition"))
                .setToolbar()
                .setFirstButton(translateKey("reset_spin_accept")) { dialog, _ ->
                    binding.cbTermsConds.isChecked = true
                    dialog.dismiss()
                }
                .setToolbarOnClick {
                    findNavController().popBackStack(R.id.registrationWelcomeFragment, false)
                }
                .setIsHtml(true)
                .create().show()
        }
        // Marks the marketing policy phrase in the same way as the texts above.
        val textMarketing =
            translateKey("welcome_page_marketing_condition_text").replace(
                oldValue = translateKey("welcome_page_marketing_policy_key"),
                ignoreCase = true,
                newValue = "%${translateKey("welcome_page_marketing_policy_key").lowercase()}%"
            )
        binding.txtMarketing.setClickableSpan(textMarketing, R.color.white) {
            FullScreenDialog.Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle("welcome_page_marketing_policy_key")
                .setSubtitle(translateKey("second_privacy_message"))
                .setToolbar()
                .setFirstButton(translateKey("welcome_page_agree_text")) { dialog, _ ->
                    binding.btnMarketingAgree.isChecked = true
                    binding.btnMarketingDisagree.isChecked = false
                    dialog.dismiss()
                }
                .setSecondButton(translateKey("welcome_page_not_agree_text")) { dialog, _ ->
                    binding.btnMarketingDisagree.isChecked = true
                    binding.btnMarketingAgree.isChecked = false
                    dialog.dismiss()
                }
                .setToolbarOnClick {
                    findNavController().popBackStack(R.id.registrationWelcomeFragment, false)
                }
                .create().show()

        }
        // Marks the surveys phrase in the same way, though the dialog title uses a separate survey
        // policy key.
        val textSurvey =
            translateKey("welcome_page_survey_condition_text").replace(
                oldValue = translateKey("surveys_key"),
                ignoreCase = true,
                newValue = "%${translateKey("surveys_key").lowercase()}%"
            )


        binding.txtSurveys.setClickableSpan(textSurvey, R.color.white) {
            FullScreenDialog.Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle("welcome_page_survey_policy_key")
                .setSubtitle(translateKey("third_privacy_message"))
                .setToolbar()
                .setFirstButton(translateKey("welcome_page_agree_text")) { dialog, _ ->
                    binding.btnSurveyAgree.isChecked = true
                    binding.btnSurveyDisagree.isChecked = false

                    dialog.dismiss()
                }
                .setSecondButton(translateKey("welcome_page_not_agree_text")) { dialog, _ ->
                    binding.btnSurveyDisagree.isChecked = true
                    binding.btnSurveyAgree.isChecked = false
                    dialog.dismiss()
                }.setToolbarOnClick {
                    findNavController().popBackStack(R.id.registrationWelcomeFragment, false)
                }.create().show()

        }
        // Joins two translations and wraps only the login word in % signs, e.g. "Already a user?
        // %Log in%".
        val textLogin =
            translateKey("already_an_user") + " %" + translateKey("login") + "%"
        binding.txtLogin.setClickableSpan(textLogin, R.color.yellow_cv_activated, true) {
            // Leaves registration for the login navigation graph.
            findNavController().navigate(RegistrationWelcomeFragmentDirections.actionRegistrationWelcomeFragmentToNavGraphLogin())
        }


    }

    /**
     * Enables confirm only when both checkboxes are ticked and each pair has a side chosen; e.g.
     * policy and terms ticked with survey disagree but no marketing choice gives inactive.
     */
    private fun setButtonActive() {
        val isActive =
            binding.cbPolicy.isChecked && binding.cbTermsConds.isChecked && (binding.btnSurveyAgree.isChecked || binding.btnSurveyDisagree.isChecked) && (binding.btnMarketingAgree.isChecked || binding.btnMarketingDisagree.isChecked)
        // When inactive, only clickability is removed, and any click listener set earlier stays
        // attached.
        binding.btnConfirm.isClickable = isActive
        if (!isActive) {
            binding.btnConfirm.setBackgroundResource(R.drawable.ic_registration_inactive_button)
            binding.btnConfirm.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))

        } else {
            binding.btnConfirm.setBackgroundResource(R.drawable.ic_registration_active_button)
            binding.btnConfirm.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            // setOnClickListener on a View also makes it clickable again, so the listener is set
            // each time the state becomes active.
            binding.btnConfirm.setOnClickListener {
                // Set to true without checking, because this click is reachable only while both
                // checkboxes are ticked.
                viewModel.isPrivacyAccepted = true
                viewModel.isTermAccepted = true
                viewModel.isMarketAccepted = binding.btnMarketingAgree.isChecked
                viewModel.isSurveyAccepted = binding.btnSurveyAgree.isChecked
                // Marketing and survey store only whether agree was chosen, so disagree is saved
                // as false.
                findNavController().navigate(RegistrationWelcomeFragmentDirections.actionRegistrationWelcomeFragmentToRegistrationCreateAccountFragment())
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment itself may live on in the back stack.
        _binding = null
    }


}
