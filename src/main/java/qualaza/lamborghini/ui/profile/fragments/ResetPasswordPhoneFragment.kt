/*
 * Collects a phone prefix and number for a password reset, sends them through the activity-scoped
 * view model, and moves to the code-entry screen when a success event arrives. The prefix and its
 * flag are filled from the signed-in user's national prefix. When no country matches that prefix,
 * they come from the country picked on the prefix-search screen, which is read back from the
 * current back-stack entry's saved state under the key "prefixRes". A shared text watcher enables
 * the buttons only while both fields hold text, and a layout listener swaps the large button for a
 * small one while the keyboard is up. setActivityInLoading locks input and navigation while a
 * request runs, and the success and error observers unlock it.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.state.SpecialCountry
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.getDrawableIdByName
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentResetPasswordPhoneBinding
import qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordViewModel
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class ResetPasswordPhoneFragment : Hilt_ResetPasswordPhoneFragment() {

    private lateinit var binding: FragmentResetPasswordPhoneBinding

    /**
     * Scoped to the activity, so every fragment that uses activityViewModels in the same activity
     * gets this instance, and values written here outlive this fragment's view.
     */
    private val viewModel: EnrollmentForgotPasswordViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("edit_profile", "edit_profile_reset_password")
        binding = FragmentResetPasswordPhoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closes the whole activity. setActivityInLoading swaps this listener for a no-op while a
        // request runs and puts it back afterwards.
        binding.toolbar.setOnNavigationIconClickListener {
            requireActivity().finish()
        }

        binding.txtForgotWelcome.label = (translateKey("forgot_password_only"))
        binding.txtForgotDesc.label = (translateKey("forgot_username_password_china_description"))
        binding.btnConfirm.label = (translateKey("send"))
        binding.btnSmallSave.label = (translateKey("confirm"))

        // Both fields share one watcher, so the enabled state is recomputed whenever either field
        // changes.
        binding.txtTelephoneNumber.addTextChangedListener(textWatcher)
        binding.txtTelPrefix.addTextChangedListener(textWatcher)

        // Passes "prefixRes" as the result key; getPrefixSelection and the user observer read the
        // picked Country from the saved state under that same key.
        binding.framePrefixSearch.setOnClickListener {
            findNavController().navigate(
                ResetPasswordPhoneFragmentDirections.actionResetPasswordPhoneFragmentToProfileNavigation(
                    true, "prefixRes", false
                )
            )
        }

        // Both buttons run the same request; the layout listener keeps only one of them visible at
        // a time.
        binding.btnConfirm.setOnClickListener {
            proceedToNextStep()
        }

        binding.btnSmallSave.setOnClickListener {
            proceedToNextStep()
        }


        // getContentIfNotHandled delivers each event once, so a re-observed event after recreation
        // does not navigate again; only a true result acts.
        viewModel.successReset.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { isSuccess ->
                if (isSuccess) {
                    // The entered prefix and number are stored on the shared view model before
                    // navigating away, while this view's fields can still be read.
                    viewModel.currentPrefixForCode = binding.txtTelPrefix.text.toString()
                    viewModel.currentPhoneForCode = binding.txtTelephoneNumber.text.toString()
                    setActivityInLoading(binding.circularProgress, false)
                    findNavController().navigate(ResetPasswordPhoneFragmentDirections.actionResetPasswordPhoneFragmentToResetPasswordCodeFragment())
                }
            }
        }

        // Any error code unlocks the screen and shows a dialog whose message comes from
        // getErrorMessage.
        viewModel.errorReset.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { errorCode ->
                setActivityInLoading(binding.circularProgress, false)
                openDialog(translateKey("GENERIC_ERROR"), getErrorMessage(errorCode))
            }
        }


        viewModel.user.observe(viewLifecycleOwner) { user ->
            user?.let {
                // The number is filled straight from the user; the prefix and flag are derived
                // separately in getPrefixFromUser.
                binding.txtTelephoneNumber.setText(it.mobilePhone)
                getPrefixFromUser()

                // A new observer on the search result is added each time the user observable emits
                // a non-null user.
                findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<Country>>(
                    "prefixRes"
                )?.observe(viewLifecycleOwner) {
                    // peekContent reads without consuming the event, so a stored pick is applied
                    // again on every emission. A pick whose country text is empty falls back to
                    // the user's own prefix.
                    if (it.peekContent().country.toString().isNotEmpty()) {
                        getPrefixSelection()
                    } else {
                        getPrefixFromUser()
                    }
                }
            }
        }

        // Switches between the large and the small button depending on whether the keyboard is shown
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            // If the root has no insets yet, the comparison with true treats the keyboard as
            // hidden.
            val isKeyboardVisible =
                ViewCompat.getRootWindowInsets(binding.root)?.isVisible(WindowInsetsCompat.Type.ime()) == true

            binding.btnConfirm.visibility =
                View.VISIBLE
            binding.btnSmallSave.visibility = View.GONE

            binding.vBottomLine.visibility = View.VISIBLE
            binding.vSmallBottomLine.visibility = View.GONE

            // Toggle button visibility based on keyboard visibility
            if (isKeyboardVisible) {
                binding.btnConfirm.visibility = View.GONE
                binding.btnSmallSave.visibility = View.VISIBLE

                // While the keyboard is up, the button strip gets an opaque white background;
                // otherwise it is transparent.
                binding.clBtnsContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )

                binding.vBottomLine.visibility = View.GONE
                binding.vSmallBottomLine.visibility = View.VISIBLE
            } else {
                binding.btnConfirm.visibility = View.VISIBLE
                binding.btnSmallSave.visibility = View.GONE

                binding.clBtnsContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.transparent
                    )
                )

                binding.vBottomLine.visibility = View.VISIBLE
                binding.vSmallBottomLine.visibility = View.GONE
            }
        }
    }


    /**
     * Built when the fragment is constructed, before binding exists. It touches binding only
     * inside onTextChanged, which can fire only after the listeners are attached in onViewCreated.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // For example, with prefix "+39" and an empty number, both buttons stay disabled until
            // a digit is typed.
            binding.btnConfirm.isEnabled =
                (binding.txtTelPrefix.text.isNotEmpty() && binding.txtTelephoneNumber.text.isNotEmpty())

            binding.btnSmallSave.isEnabled =
                (binding.txtTelPrefix.text.isNotEmpty() && binding.txtTelephoneNumber.text.isNotEmpty())
        }

        override fun afterTextChanged(s: Editable) {}
    }


    private fun proceedToNextStep() {

        // The analytics action is sent before the request starts, so it fires on every tap,
        // including taps that later fail.
        FirebaseUtils.sendDynamicAction("forgot_password/tap_profile_step_1")
        setActivityInLoading(binding.circularProgress, true)
        // A prefix of "+39" is sent as "39"; the number is sent exactly as typed.
        viewModel.resetPassword(
            binding.txtTelPrefix.text.toString().replace("+", ""),  // prefix is sent without the +
            binding.txtTelephoneNumber.text.toString()
        )
    }


    /**
     * The text falls back from prefix to defaultPrefix to an empty string. The image uses the
     * first non-zero of resourceID and defaultResourceID, and ic_registration_radio_active when
     * both are 0.
     */
    private fun setPrefix(
        prefix: String? = null,
        defaultPrefix: String? = null,
        resourceID: Int = 0,
        defaultResourceID: Int = 0
    ) {

        prefix?.let { binding.txtTelPrefix.setText(it) } ?: binding.txtTelPrefix.setText(
            defaultPrefix ?: ""
        )

        val resourceIdToUse = when {
            resourceID != 0 -> resourceID
            defaultResourceID != 0 -> defaultResourceID
            else -> 0 // No valid resource ID available
        }

        // Set the image drawable if the resource ID is valid or use the default drawable
        val imgPrefixFlagDrawable = resourceIdToUse.takeIf { it != 0 }?.let {
            // Also used when getDrawable yields null, since the elvis covers both a zero id and a
            // null drawable.
            ContextCompat.getDrawable(requireContext(), it)
        } ?: ContextCompat.getDrawable(requireContext(), R.drawable.ic_registration_radio_active)

        binding.imgPrefixFlag.setImageDrawable(imgPrefixFlagDrawable)
    }


    /**
     * Finds the first country whose prefix equals the user's after both drop "+", so "+1" and "1"
     * match. If the user or the user's prefix is null, the right-hand side is null and only a
     * country with a null prefix would match.
     */
    fun getPrefixFromUser() {

        //normalize both values of prefixes (might have + string at the start) and if they are same then fetch country
        val prefix = viewModel.allCountries.firstOrNull {
            it.prefix?.replace("+", "") ==  viewModel.user.value?.mobileNationalPrefix?.replace(
                "+",
                ""
            )
        }

        prefix?.let { country ->
            if (country.isCanadaOrUSA()) {
                // For these two countries the flag is looked up under a fixed drawable name rather
                // than the country name. If that lookup returns null, or the iso code maps to
                // neither value, the prefix and flag are left unchanged.
                country.isoCode?.let {
                    when (SpecialCountry.getByValue(it)) {
                        SpecialCountry.USA -> {
                            val flagResId = requireContext().getDrawableIdByName(
                                "united_states_of_america"
                            )
                            flagResId?.let {
                                setPrefix(prefix = country.prefix, resourceID = it)
                            }

                        }

                        SpecialCountry.CANADA -> {
                            val flagResId = requireContext().getDrawableIdByName("canada")
                            flagResId?.let {
                                setPrefix(prefix = country.prefix, resourceID = it)
                            }
                        }

                        else -> {}
                    }
                }
            } else {
                // getIdentifier returns 0 when no drawable has the country's name, and setPrefix
                // then shows the fallback icon.
                setPrefix(
                    prefix = country.prefix, resourceID = resources.getIdentifier(
                        country.country, "drawable", requireContext().packageName
                    )
                )
            }
            // The let block ends in Unit, a non-null value, so the elvis below runs only when no
            // country matched.
            Unit

            //no country matches the user's prefix, use the selected one
        } ?: getPrefixSelection()
    }


    //shows the prefix and flag of the country picked in the prefix search
    fun getPrefixSelection() {
        // Each emitted pick is peeked, not consumed. Its prefix replaces the field text, and its
        // flag is looked up by country name; a zero id or an unloadable drawable falls back to
        // ic_registration_radio_active.
        val data =
            findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<Country>>(
                "prefixRes"
            )

         data?.observe(viewLifecycleOwner) {
            val countryCode = it.peekContent()

            var resourceID = resources.getIdentifier(
                countryCode.country, "drawable", requireContext().packageName
            )

            binding.txtTelPrefix.setText(countryCode.prefix)

            resourceID = if (resourceID != 0 && ContextCompat.getDrawable(
                    requireContext(), resourceID
                ) != null
            ) {
                resourceID
            } else R.drawable.ic_registration_radio_active

            binding.imgPrefixFlag.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), resourceID
                )
            )
        }
    }


    /**
     * The comparison ignores case, so "sfdc_010" and "SFDC_010" both give the already-associated
     * message. Every other code, and any exception thrown while translating, gives the
     * unsuccessful-send message.
     */
    private fun getErrorMessage(errorCode: String): String {
        return try {
            if ("SFDC_010".equals(errorCode.uppercase(Locale.ROOT), true)) {
                translateKey("error_phone_already_associated")
            } else translateKey("code_unsuccessfully_sent")

        } catch (e: Exception) {
            translateKey("code_unsuccessfully_sent")
        }
    }

    private fun openDialog(title: String, desc: String) {
        // When there is no connection, the offline subtitle replaces the given title and
        // description. In both branches, tapping the dialog toolbar pops the navigation back
        // stack.
        if (!requireContext().isInternetAvailable()) {
            FullScreenDialog.Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle("GENERIC_ERROR")
                .setSubtitle(translateKey("offline_title"))
                .setToolbar()
                .setToolbarOnClick { findNavController().popBackStack() }.create().show()
        } else {
            FullScreenDialog.Builder(requireContext()).setActivity(requireActivity())
                .setTitle(title).setSubtitle(desc)
                .setToolbar()
                .setToolbarOnClick { findNavController().popBackStack() }.create().show()
        }


    }


    /**
     * While loading, the buttons, the number field, the back icon and the prefix search are all
     * inert. Ending the load restores each of them and re-enables both buttons directly; the
     * watcher recomputes their state on the next edit.
     */
    private fun setActivityInLoading(progressBar: ProgressBar, isActivity: Boolean) {
        if (isActivity) {
            progressBar.visibility = View.VISIBLE
            binding.btnConfirm.isClickable = false
            binding.btnSmallSave.isClickable = false
            binding.btnConfirm.isEnabled = false
            binding.btnSmallSave.isEnabled = false
            // Empty listeners replace the real ones, so taps during a request do nothing instead
            // of leaving the screen.
            binding.toolbar.setOnNavigationIconClickListener { }
            binding.txtTelephoneNumber.isEnabled = false
            binding.framePrefixSearch.setOnClickListener { }
        } else {
            progressBar.visibility = View.GONE
            binding.toolbar.setOnNavigationIconClickListener {
                requireActivity().finish()
            }
            binding.txtTelephoneNumber.isEnabled = true
            binding.framePrefixSearch.setOnClickListener {
                findNavController().navigate(
                    ResetPasswordPhoneFragmentDirections.actionResetPasswordPhoneFragmentToProfileNavigation(
                        true, "prefixRes", false
                    )
                )
            }
            binding.btnConfirm.isClickable = true
            binding.btnSmallSave.isClickable = true
            binding.btnConfirm.isEnabled = true
            binding.btnSmallSave.isEnabled = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
