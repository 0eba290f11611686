/*
 * Collects the phone number during registration. The number field is prefilled from the view
 * model's user info. The country prefix and flag come from the observed country list, or from a
 * country picked on a separate search screen. The confirm button works only while the number field
 * has text; tapping it asks the view model to send an SMS verification code. A success event
 * stores the prefix without '+' and the number in the view model, then navigates to code entry. An
 * error event shows a full-screen dialog.
 */
package qualaza.lamborghini.ui.registration

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentRegistrationInsertPhoneBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class RegistrationInsertPhoneFragment : LamboFragment() {

    private var _binding: FragmentRegistrationInsertPhoneBinding? = null
    /**
     * Non-null accessor for the binding; it throws when read before onCreateView or after
     * onDestroyView has set _binding back to null.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so every fragment of this activity that asks for a
     * RegistrationViewModel through activityViewModels gets this same instance and its user info,
     * prefix and phone.
     */
    private val viewModel: RegistrationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setScreenView("registration", "step_3")
        _binding = FragmentRegistrationInsertPhoneBinding.inflate(inflater, container, false)
        // The soft input mode is set on the activity window, so it applies to the whole window
        // rather than only this fragment's views.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        return binding.root
    }

    /**
     * Runs after onViewCreated, so it can clear the number that onViewCreated copied from user
     * info.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        resetView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the dialog only when getContentIfNotHandled returns non-null.
        viewModel.errorSmsVerification.observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() != null) {
                openDialog("code_unsuccesfully_sent")
            }
        }

        binding.toolbar.setOnNavigationIconClickListener {
            findNavController().popBackStack()
        }

        val initialTelNumber = viewModel.userInfoEntity.phone
        binding.txtTelephoneNumber.setText(initialTelNumber)
        // Sets the button's starting state from the prefilled text, because the TextWatcher added
        // at the end is not yet attached when setText runs.
        if (binding.txtTelephoneNumber.text.isNotEmpty()) {
            setButtonActive(binding.btnConfirm, true)
        } else {
            setButtonActive(binding.btnConfirm, false)
        }

        viewModel.successSmsSend.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { isSuccess ->
                if (isSuccess) {
                    // Strips the plus sign before storing, e.g. "+39" becomes "39", the same form
                    // that the country loop compares against userInfoEntity.phonePrefix.
                    viewModel.prefix = binding.txtTelPrefix.text.toString().replace("+", "")
                    viewModel.phone = binding.txtTelephoneNumber.text.toString()
                    findNavController().navigate(RegistrationInsertPhoneFragmentDirections.actionRegistrationInsertPhoneFragmentToRegistrationInsertCodeFragment())
                }
            }
        }

        // Prefer the country matching the user's saved prefix, otherwise fall back to the default country
        viewModel.countries.observe(viewLifecycleOwner) { list ->
            var currentCountry: String? = null
            var defCountry: String? = null
            var currentResId: Int = 0
            var defResId: Int = 0
            // The loop stops at the first country whose prefix without '+' equals the saved
            // phonePrefix. Until then, any country whose isoCode matches defaultCountry.country,
            // ignoring case, is remembered as the default, and a later match overwrites an earlier
            // one.
            for (it in list) {
                if (it.prefix?.replace("+", "") == viewModel.userInfoEntity.phonePrefix) {
                    currentCountry = it.prefix
                    // getIdentifier looks for a drawable named after the country field and returns
                    // 0 when none exists, so 0 means there is no flag.
                    currentResId = resources.getIdentifier(
                        it.country,
                        "drawable",
                        requireContext().packageName
                    )
                    break
                } else if (viewModel.defaultCountry.country.equals(it.isoCode, true)) {
                    defCountry = it.prefix
                    defResId = resources.getIdentifier(
                        it.country,
                        "drawable", requireContext().packageName
                    )
                }
            }

            // The prefix text is the matched country's prefix, else the default country's prefix,
            // else an empty string.
            currentCountry?.let {
                binding.txtTelPrefix.setText(it)
            } ?: binding.txtTelPrefix.setText(defCountry ?: "")

            // Picks the matched flag, then the default flag, and falls back to the radio icon when
            // neither identifier is found or getDrawable returns null.
            if (currentResId != 0) {
                ContextCompat.getDrawable(requireContext(), currentResId)?.let {
                    binding.imgPrefixFlag.setImageDrawable(it)
                } ?: binding.imgPrefixFlag.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_registration_radio_active
                    )
                )
            } else if (currentResId == 0 && defResId != 0) {
                ContextCompat.getDrawable(requireContext(), defResId)?.let {
                    binding.imgPrefixFlag.setImageDrawable(it)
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

        // The key "prefixRes" passed here is the same key this fragment observes on its back stack
        // entry below.
        binding.framePrefixSearch.setOnClickListener {
            findNavController().navigate(
                RegistrationInsertPhoneFragmentDirections.actionRegistrationInsertPhoneFragmentToProfileNavigation(
                    true,
                    "prefixRes",
                    false
                )
            )
        }
        // A value set under "prefixRes" on this entry's savedStateHandle is delivered to the
        // observer below, which updates the prefix and the flag.
        val currentBack = findNavController()
            .currentBackStackEntry
        val savedStateHandle =
            currentBack
                ?.savedStateHandle
        savedStateHandle?.getLiveData<Event<Country>>("prefixRes")
            ?.observe(
                viewLifecycleOwner
            ) { event ->
                val country = event.peekContent()
                val resId = resources.getIdentifier(
                    country.country,
                    "drawable", requireContext().packageName
                )
                // The prefix keeps its '+' here; it is stripped only when the SMS succeeds.
                binding.txtTelPrefix.setText(country.prefix)

                // Uses the flag only when the identifier exists and getDrawable returns a
                // drawable; otherwise it uses the radio icon.
                if (resId != 0 && ContextCompat.getDrawable(
                        requireContext(),
                        resId
                    ) != null
                ) {
                    binding.imgPrefixFlag.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            resId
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


        binding.txtTelephoneNumber.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // A null or empty sequence turns the button inactive, and any other text turns it
            // active.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isNotEmpty()) {
                        setButtonActive(binding.btnConfirm, true)
                    } else {
                        setButtonActive(binding.btnConfirm, false)
                    }
                } ?: setButtonActive(binding.btnConfirm, false)
            }
        })
    }

    /**
     * Switches the button's look and clickability between active and inactive.
     */
    private fun setButtonActive(button: Button, isActive: Boolean) {
        button.isClickable = isActive
        if (!isActive) {
            button.setBackgroundResource(R.drawable.ic_registration_inactive_button)
            button.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.grey
                )
            )
        } else {
            button.setBackgroundResource(R.drawable.ic_registration_active_button)
            button.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                )
            )
            // A new click listener is set each time the button turns active and replaces the
            // earlier one; turning it inactive only clears isClickable and does not remove the
            // listener.
            button.setOnClickListener {
                // Logs the prefix and number joined with no separator, e.g. "+39" and "3331234567"
                // give "+393331234567".
                SplunkUtils.logEvent(
                    "Registration",
                    "${binding.txtTelPrefix.text}${binding.txtTelephoneNumber.text}",
                    "app_insert_phone_number_sent")

                // The reply comes back through the successSmsSend and errorSmsVerification
                // observers set up in onViewCreated.
                viewModel.sendSMSVerificationCode(
                    binding.txtTelPrefix.text.toString(),
                    binding.txtTelephoneNumber.text.toString(),
                    viewModel.defaultCountry.language
                )
            }
        }
    }

    private fun resetView() {
        // The number is cleared if the saved prefix is blank or the saved phone is empty; clearing
        // it fires the TextWatcher, which turns the button inactive.
        if (viewModel.userInfoEntity.phonePrefix.isBlank()
            || viewModel.userInfoEntity.phone.length == 0
        ) {
            binding.txtTelephoneNumber.text.clear()
        }
    }

    /**
     * Looks up the error code in upper case and, if translateKey throws, returns the translation
     * of "auth_generic" instead.
     */
    private fun getErrorMessage(errorCode: String): String {
        return try {
            translateKey(errorCode.uppercase())
        } catch (e: Exception) {
            translateKey("auth_generic")
        }
    }

    /**
     * Shows the view at once and makes it invisible after seconds*1000 milliseconds on the main
     * looper, e.g. 3 gives 3000 ms.
     */
    private fun hideViewForSeconds(view: View, seconds: Long) {
        view.visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            view.visibility = View.INVISIBLE
        }, seconds * 1000)
    }

    /**
     * The title is the literal "GENERIC_ERROR"; only the subtitle and button text pass through
     * translateKey.
     */
    private fun openDialog(dialogDetails: String) {
        val builder = FullScreenDialog.Builder(requireContext())
        builder.setActivity(requireActivity()).setTitle("GENERIC_ERROR")
            .setSubtitle(translateKey(dialogDetails)).setToolbar()
            .setFirstButton(translateKey("reset_spin_accept")) { dialog, _ ->
                dialog.dismiss()
            }
            .setToolbarOnClick {
                // Pops back to registrationInsertCodeFragment and keeps that destination on the
                // stack.
                findNavController().popBackStack(
                    R.id.registrationInsertCodeFragment, false
                )
            }
            .create().show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so it does not outlive the fragment's view; the getter above throws
        // after this point.
        _binding = null
    }

}
