/*
 * Lets the user confirm a phone prefix and number to request a password reset, using a view model
 * shared across the activity's forgot-password screens. Pressing confirm darkens the layout and
 * calls resetPassword. The view model's success and error events then clear that loading state and
 * either navigate to the code screen or open a full-screen error dialog. The user observer
 * prefills the number and picks a prefix and flag by matching the user's national prefix against
 * the country list, falling back to a default country. The binding exists only between
 * onCreateView and onDestroyView.
 */
package qualaza.lamborghini.features.forgotpassword

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.state.SpecialCountry
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.utils.getDrawableIdByName
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentForgotPasswordMailEnrollmentBinding
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EnrollmentForgotPasswordMailFragment : Hilt_EnrollmentForgotPasswordMailFragment() {

    /**
     * Backing field for the view binding; it is set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentForgotPasswordMailEnrollmentBinding? = null
    /**
     * Throws if read while _binding is null, so it may only be used while the view exists.
     */
    private val binding: FragmentForgotPasswordMailEnrollmentBinding
        get() = _binding!!

    /**
     * Scoped to the activity, so other fragments in the same activity get the same instance and
     * share its state.
     */
    private val viewModel: EnrollmentForgotPasswordViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("enrollment", "enrollment_forgot_password")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentForgotPasswordMailEnrollmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hide page indicator
        binding.toolbar.showPageIndicator = false
        binding.toolbar.setOnNavigationIconClickListener {
            requireActivity().onBackPressed()
        }

        binding.btnConfirm.setOnClickListener {
            // The overlay stays until the successReset or errorReset observer clears it.
            setActivityInLoading(binding.circularProgress, binding.mainLayout, true)
            // Sends the prefix text exactly as setPrefix wrote it, for example "+39", together
            // with the number as typed.
            viewModel.resetPassword(binding.txtTelPrefix.text.toString(), binding.txtTelephoneNumber.text.toString())
        }

        // The block runs only when getContentIfNotHandled returns content, so a handled event does
        // not navigate a second time.
        viewModel.successReset.observe(viewLifecycleOwner) { successResetEvent ->
            successResetEvent.getContentIfNotHandled()?.let {
                setActivityInLoading(binding.circularProgress, binding.mainLayout, false)
                findNavController().navigate(EnrollmentForgotPasswordMailFragmentDirections.actionForgotPasswordMailFragmentEnrollmentToForgotPasswordCodeFragmentEnrollment())
            }
        }

        viewModel.errorReset.observe(viewLifecycleOwner) { errorResetEvent ->
            errorResetEvent.getContentIfNotHandled()?.let {
                setActivityInLoading(binding.circularProgress, binding.mainLayout, false)
                // peekContent reads the error code even though getContentIfNotHandled has already
                // consumed the event.
                openDialog(translateKey("GENERIC_ERROR"), getErrorMessage(errorResetEvent.peekContent()))
            }
        }

        viewModel.user.observe(viewLifecycleOwner) { user ->
            user?.let {
                binding.txtTelephoneNumber.setText(it.mobilePhone)
                // Both sides have '+' removed, so a stored prefix "+39" matches a user prefix of
                // "39".
                val monitoringCountry = viewModel.allCountries.firstOrNull { country -> country.prefix?.replace("+", "") == viewModel.user.value?.mobileNationalPrefix?.replace("+", "") }
                monitoringCountry
                    ?.apply {
                        // For these two countries the flag comes from fixed drawable names chosen
                        // by isoCode. If getByValue gives any other value, or the drawable is
                        // missing, setPrefix is not called.
                        if (this.isCanadaOrUSA()) {
                            isoCode?.let { isoCode ->
                                when (SpecialCountry.getByValue(isoCode)) {
                                    SpecialCountry.CANADA -> requireContext().getDrawableIdByName("canada")?.let { flagId ->
                                        setPrefix(this.prefix, resourceID = flagId)
                                    }
                                    SpecialCountry.USA -> requireContext().getDrawableIdByName("united_states_of_america")?.let { flagId ->
                                        setPrefix(this.prefix, resourceID = flagId)
                                    }
                                    else -> {}
                                }
                            }
                        } else {
                            // getIdentifier returns 0 when there is no drawable named after the
                            // country, and setPrefix then shows the fallback icon.
                            setPrefix(this.prefix, resourceID = resources.getIdentifier(this.country, "drawable", requireContext().packageName))
                        }
                    } ?: run {
                        // No country matches the user's prefix: fall back onto the default country
                        val defaultCountry = viewModel.allCountries.firstOrNull { country -> viewModel.defaultCountry.country.equals(country.isoCode, ignoreCase = true) } ?: viewModel.allCountries.first()
                        // Passes only the default arguments, so setPrefix takes its fallback
                        // branches.
                        setPrefix(defaultPrefix = defaultCountry.prefix, defaultResourceID = resources.getIdentifier(defaultCountry.country, "drawable", requireContext().packageName))
                    }
            }
        }
    }

    /**
     * The text uses prefix, then defaultPrefix, then "". The image uses resourceID, then
     * defaultResourceID, where 0 means none, and shows the radio icon if neither is set or if
     * getDrawable returns null. For example, setPrefix("+1") shows "+1" with the radio icon.
     */
    private fun setPrefix(
        prefix: String? = null,
        defaultPrefix: String? = null,
        resourceID: Int = 0,
        defaultResourceID: Int = 0
    ) {
        val prefixSet = prefix?.apply {
            binding.txtTelPrefix.setText(this)
        } ?: run {
            binding.txtTelPrefix.setText(defaultPrefix ?: "")
        }

        val flagLogoSet = if (resourceID != 0) {
            ContextCompat.getDrawable(requireContext(), resourceID)?.apply {
                binding.imgPrefixFlag.setImageDrawable(this)
            } ?: run {
                binding.imgPrefixFlag.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_registration_radio_active))
            }
        } else if (resourceID == 0 && defaultResourceID != 0){
            ContextCompat.getDrawable(requireContext(), defaultResourceID)?.apply {
                binding.imgPrefixFlag.setImageDrawable(this)
            } ?: run {
                binding.imgPrefixFlag.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_registration_radio_active))
            }
        } else {
            binding.imgPrefixFlag.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_registration_radio_active))
        }
    }

    /**
     * The code is upper-cased, so "sfdc_010" also maps to the phone-already-associated text. Any
     * other code, or any exception thrown while translating, gives the generic send-failure text.
     */
    private fun getErrorMessage(errorCode: String): String {
        return try {
            val error = when (errorCode.uppercase()) {
                "SFDC_010" -> translateKey("error_phone_already_associated")
                else -> translateKey("code_unsuccessfully_sent")
            }
            error
        } catch (e: Exception) {
            translateKey("code_unsuccessfully_sent")
        }
    }

    private fun openDialog(title: String, desc: String) {
        // When offline, the dialog ignores title and desc and shows the offline subtitle instead.
        if (!requireContext().isInternetAvailable()) {
            FullScreenDialog.Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle("GENERIC_ERROR")
                .setSubtitle(translateKey("offline_title"))
                .setToolbar()
                .setToolbarOnClick {
                    // Pops back to the login destination and keeps it on the stack.
                    findNavController().popBackStack(R.id.loginFragment, false)
                }
                .create()
                .show()
        } else {
            FullScreenDialog.Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle(title)
                .setSubtitle(desc)
                .setToolbar()
                .setToolbarOnClick {
                    // Returns to this screen's destination and keeps it, so the user can try
                    // again.
                    findNavController().popBackStack(R.id.forgotPasswordMailFragment, false)
                }
                .create()
                .show()
        }
    }

    /**
     * Utility function to have the whole fragment darken whenever it's loading. While doing so, it also shows the circular progress bar
     */
    private fun setActivityInLoading(progressBar: ProgressBar, mainLayout: ConstraintLayout, isLoading: Boolean) {
        if (isLoading) {
            // Lays a 20%-black foreground over the whole layout. The else branch resets it to
            // transparent rather than removing it.
            mainLayout.foreground = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.black_20_opacity))
            progressBar.visibility = View.VISIBLE
        } else {
            mainLayout.foreground = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent))
            progressBar.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, because the fragment can outlive its view. Any later read
        // of binding throws.
        _binding = null
    }
}
