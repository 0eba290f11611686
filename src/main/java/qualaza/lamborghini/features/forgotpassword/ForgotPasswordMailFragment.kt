/*
 * Collects a phone prefix and number for a password reset, sends them through the activity-scoped
 * ForgotPasswordViewModel, and then moves to the code screen on a success event or shows a
 * full-screen dialog on an error event. setButtonActive enables or disables the confirm button
 * whenever the number field changes. Enabling it also attaches the click handler, which copies the
 * prefix and number into the view model, turns on the setActivityInLoading overlay and starts the
 * request. The prefix and flag first come from the country list matched against the user's stored
 * prefix, and later from a country picked on another screen and returned through the back stack
 * entry's saved state under "prefixRes". The binding exists only between onCreateView and
 * onDestroyView.
 */
package qualaza.lamborghini.features.forgotpassword

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentForgotPasswordMailBinding
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class ForgotPasswordMailFragment : Hilt_ForgotPasswordMailFragment() {

    /**
     * Scoped to the activity, so every fragment of that activity that asks for this view model
     * gets the same instance, and it outlives this fragment's view.
     */
    private val viewModel: ForgotPasswordViewModel by activityViewModels()
    private var _binding: FragmentForgotPasswordMailBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView clears it, so it
     * may only be used while the view exists.
     */
    private val binding get() = _binding!!
    private var isFirstAccess = true
    /**
     * Runs after onViewCreated, so the text watcher is already attached. If clearing the number
     * changes its text, onTextChanged sees it empty and disables the button.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        isFirstAccess = true
        resetView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView(
            "forgotpassword",
            "forgot_password_mail"
        )
        _binding = FragmentForgotPasswordMailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txtCodeNotReceived.text = translateKey(viewModel.codeNotReceived)
        binding.btnConfirm.text = translateKey(viewModel.send)
        binding.toolbar.setOnNavigationIconClickListener { requireActivity().onBackPressed() }

        // The watcher is not attached yet, so the button state for the prefilled phone has to be
        // set by hand here.
        binding.txtTelephoneNumber.setText(viewModel.userInfoEntity.phone)
        if (binding.txtTelephoneNumber.text.isNotEmpty()) {
            setButtonActive(binding.circularProgress, binding.mainLayout, binding.btnConfirm, true)
        }else{
            setButtonActive(binding.circularProgress, binding.mainLayout, binding.btnConfirm, false)
        }

        // The overlay switched on by the click handler must be removed before leaving for the code
        // screen.
        viewModel.successReset.observe(viewLifecycleOwner, {
            it.getContentIfNotHandled()?.let {
                setActivityInLoading(
                    binding.circularProgress,
                    binding.mainLayout,
                    false
                )
                findNavController().navigate(
                    ForgotPasswordMailFragmentDirections.actionForgotPasswordMailFragmentToForgotPasswordCodeFragment()
                )
            }
        })
        // The overlay is removed and the number is cleared, which disables the button through the
        // watcher. The event's error code then picks the dialog text through getErrorMessage.
        viewModel.errorReset.observe(viewLifecycleOwner, { event ->
            event.getContentIfNotHandled()?.let {
                setActivityInLoading(
                    binding.circularProgress,
                    binding.mainLayout,
                    false
                )
                resetView()
                openDialog(
                    translateKey(viewModel.somethingWrong),
                    getErrorMessage(event.peekContent())
                )
            }
        })
        // Example: with phonePrefix "39", a country whose prefix is "+39" matches once "+" is
        // stripped, and the loop stops. A default country is recorded only if it appears before
        // that match or there is no match at all. getIdentifier returns 0 when no drawable has the
        // country's name.
        viewModel.countries.observe(viewLifecycleOwner, {
            var countryFlag = 0
            var countryFlagDefault = 0
            var prefixDefault: String? = null
            var prefix: String? = null
            // The first country matching the user's phone prefix wins; the default country is the fallback
            for (country in it) {
                if (country.prefix?.replace("+", "") == viewModel.userInfoEntity.phonePrefix) {
                    prefix = country.prefix
                    countryFlag = resources.getIdentifier(
                        country.country,
                        "drawable",
                        requireContext().packageName
                    )
                    break
                }

                if (viewModel.defaultCountry.country.equals(country.isoCode, true)) {
                    prefixDefault = country.prefix
                    countryFlagDefault = resources.getIdentifier(
                        country.country,
                        "drawable",
                        requireContext().packageName
                    )
                }
            }
            // The matched prefix wins. Otherwise the default's prefix is used, or an empty text
            // when the default country is not in the list.
            prefix?.let { binding.txtTelPrefix.text = it } ?: binding.txtTelPrefix.setText(
                prefixDefault ?: ""
            )
            // Flag order: the matched country's drawable, then the default's, then
            // ic_registration_radio_active. The placeholder is also used when a found id yields no
            // drawable.
            if (countryFlag != 0) {
                ContextCompat.getDrawable(requireContext(), countryFlag)?.let { drawable ->
                    binding.imgPrefixFlag.setImageDrawable(drawable)
                } ?: binding.imgPrefixFlag.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_registration_radio_active
                    )
                )
            } else {
                if (countryFlag == 0 && countryFlagDefault != 0) {
                    ContextCompat.getDrawable(requireContext(), countryFlagDefault)?.let { drawable ->
                        binding.imgPrefixFlag.setImageDrawable(drawable)
                    } ?: binding.imgPrefixFlag.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_registration_radio_active
                        )
                    )
                } else {
                    binding.imgPrefixFlag.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_registration_radio_active
                        )
                    )
                }
            }
        })
        // Receives the country picked on the screen opened at the prefix frame, under the same
        // "prefixRes" key passed in that navigation. peekContent is used instead of
        // getContentIfNotHandled, so the pick is applied on every delivery. That includes the last
        // value LiveData hands to a new observer after the view is recreated.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<Country>>(
            "prefixRes"
        )?.observe(viewLifecycleOwner, {
            val country = it.peekContent()
            val countryFlag =
                resources.getIdentifier(country.country, "drawable", requireContext().packageName)

            binding.txtTelPrefix.setText(country.prefix)

            // Falls back to the placeholder when the id is 0 or the resource does not load.
            if (countryFlag != 0 && ContextCompat.getDrawable(requireContext(), countryFlag) != null) {
                binding.imgPrefixFlag.setImageDrawable(ContextCompat.getDrawable(requireContext(), countryFlag))
            } else {
                binding.imgPrefixFlag.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_registration_radio_active
                    )
                )
            }
        })
        // The second argument is the saved-state key under which the picked country is expected
        // back.
        binding.framePrefixSearch.setOnClickListener {
            findNavController().navigate(
                ForgotPasswordMailFragmentDirections.actionForgotPasswordMailFragmentToProfileNavigation(
                    true,
                    "prefixRes",
                    false
                )
            )
        }
        // Toggles the button on each edit. For example, typing the first digit enables it and
        // deleting the last one disables it.
        binding.txtTelephoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Marks that the user has started editing the number.
                isFirstAccess = false
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isNotEmpty()){
                        setButtonActive(binding.circularProgress, binding.mainLayout, binding.btnConfirm, true)
                    }else{
                        setButtonActive(binding.circularProgress, binding.mainLayout, binding.btnConfirm, false)
                    }
                } ?: setButtonActive(binding.circularProgress, binding.mainLayout, binding.btnConfirm, false)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * The inactive branch leaves the old click listener in place and relies on isClickable = false
     * to stop taps. Each activation replaces the listener with a new one. setOnClickListener also
     * makes the view clickable again.
     */
    private fun setButtonActive(
        progressBar: ProgressBar,
        mainLayout: ConstraintLayout,
        button: Button,
        isActive: Boolean
    ) {
        button.isClickable = isActive
        if (!isActive)
        {
            button.setBackgroundResource(R.drawable.ic_registration_inactive_button)
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
        } else {
            button.setBackgroundResource(R.drawable.ic_registration_active_button)
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            // The prefix and phone are stored in the view model before resetPassword receives
            // them. The button is then disabled to stop repeated taps, and the overlay shows until
            // the success or error observer turns it off.
            button.setOnClickListener {
                FirebaseUtils.sendDynamicAction("forgot_password/tap_registration_step_1")
                viewModel.prefix = binding.txtTelPrefix.text.toString()
                viewModel.phone = binding.txtTelephoneNumber.text.toString()
                isFirstAccess = true
                setButtonActive(
                    progressBar,
                    mainLayout,
                    button,
                    false
                )
                setActivityInLoading(
                    progressBar,
                    mainLayout,
                    true
                )
                viewModel.resetPassword(viewModel.prefix, viewModel.phone)
            }
        }
    }

    /**
     * The code is upper-cased and compared case-insensitively, so "sfdc_010" also matches and
     * shows the phone-already-associated text. Any other code, or an exception while translating,
     * falls back to the generic not-sent message.
     */
    private fun getErrorMessage(errorCode: String): String {
        return try {
            val value = when {
                "SFDC_010".equals(errorCode.uppercase(Locale.ROOT), true) -> {
                    translateKey("error_phone_already_associated")
                }
                else -> {
                    translateKey("code_unsuccessfully_sent")
                }
            }
            value
        } catch (e: Exception) {
            translateKey("code_unsuccessfully_sent")
        }
    }

    /**
     * When offline, the given title and description are ignored and an offline message is shown
     * instead.
     */
    private fun openDialog(title: String, desc: String) {
        if (!requireContext().isInternetAvailable()) {
            FullScreenDialog.Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle("GENERIC_ERROR")
                .setSubtitle(translateKey("offline_title"))
                .setToolbar()
                .setToolbarOnClick { findNavController().popBackStack(R.id.loginFragment, false) }
                .create().show()
        } else {
            FullScreenDialog.Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle(title)
                .setSubtitle(desc)
                .setToolbar()
                .setToolbarOnClick {
                    // Pops back to this screen and keeps it, so the user can try again.
                    findNavController().popBackStack(
                        R.id.forgotPasswordMailFragment,
                        false
                    )
                }
                .create().show()

        }
    }

    /**
     * Loading dims the main layout with a translucent black foreground and shows the spinner.
     * Turning it off restores a transparent foreground and removes the spinner from layout.
     */
    private fun setActivityInLoading(
        progressBar: ProgressBar,
        mainLayout: ConstraintLayout,
        isLoading: Boolean
    ) {
        if (isLoading) {
            mainLayout.foreground = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.black_20_opacity))
            progressBar.visibility = View.VISIBLE
        } else {
            mainLayout.foreground = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent))
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Clears only the number. The chosen prefix and flag stay as they are.
     */
    private fun resetView() {
            binding.txtTelephoneNumber.text.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no destroyed view. The observers tied to
        // viewLifecycleOwner stop at the same point.
        _binding = null
    }

}
