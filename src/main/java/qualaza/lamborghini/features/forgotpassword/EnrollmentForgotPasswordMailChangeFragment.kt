/*
 * Lets the user replace the stored phone number with a new one, using a country prefix that can be
 * picked on a separate selection screen. The current number is shown from the activity-scoped view
 * model. Typing enables the confirm button, and confirming dims the layout and calls updatePhone.
 * The view model's result and error events then either pop this screen or open a full-screen error
 * dialog. The chosen country comes back as an Event<Country> under the key "prefixRes" in this
 * entry's savedStateHandle.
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
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentForgotPasswordMailChangeEnrollmentBinding
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class EnrollmentForgotPasswordMailChangeFragment : Hilt_EnrollmentForgotPasswordMailChangeFragment() {
    private var _binding: FragmentForgotPasswordMailChangeEnrollmentBinding? = null

    /**
     * Scoped to the activity, so prefix, currentPhone, user and the update events are shared with
     * the other fragments of the same activity.
     */
    private val viewModel: EnrollmentForgotPasswordViewModel by activityViewModels()
    /**
     * Only valid between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setScreenView("enrollment", "enrollment_edit_mail")
        _binding = FragmentForgotPasswordMailChangeEnrollmentBinding.inflate(inflater, container, false)
        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.showPageIndicator = false
        binding.toolbar.setOnNavigationIconClickListener {
            requireActivity().onBackPressed()
        }

        // The replace joins a doubled plus sign, so a stored prefix with or without "+" reads the
        // same: "+39" and "123" give "++39 123" and then "+39 123", while "39" gives "+39 123"
        // directly.
        binding.txtCurrentMail.setText(("+" + viewModel.prefix + " " + viewModel.currentPhone).replace("++", "+"))



        viewModel.userUpdateError.observe(viewLifecycleOwner) {
            // The dialog only opens when getContentIfNotHandled returns content. peekContent then
            // reads the same error again to fill the dialog.
            if (it.getContentIfNotHandled() != null) {
                setActivityInLoading(binding.changePhoneProgress, binding.mainLayout,false)
               // The error content is passed as the description, and openDialog runs it through
               // translateKey.
               openDialog(translateKey("GENERIC_ERROR"), it.peekContent())
            }
        }
        viewModel.userUpdateResult.observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() != null) {
                setActivityInLoading(binding.changePhoneProgress, binding.mainLayout,false)
                findNavController().popBackStack()

            }
        }
        binding.edtTelephoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // An empty or null text disables the button, and any character enables it. No format
            // check is made here.
            override fun afterTextChanged(s: Editable?) {

                // button enabling
                setButtonActive(
                    binding.changePhoneProgress, binding.mainLayout ,binding.btnConfirm, !s?.toString().isNullOrEmpty()
                )

            }
        })


        // Compares the user's stored national prefix with each country prefix after its "+" is
        // stripped, so "+39" matches "39". A missing user or prefix leaves countryPhone null.
        val countryPhone = viewModel.user.value?.mobileNationalPrefix?.let {
            viewModel.allCountries.find { cou ->
                (cou.prefix?.replace("+","")).equals(it)
            }
        }

        if(countryPhone == null){
            // Fallback: the country whose isoCode equals the default country ignoring case, or
            // else the first country. first() throws if allCountries is empty.
            val countryIso =  viewModel.allCountries.find { cou->
                viewModel.defaultCountry.country.equals(cou.isoCode,true)
            } ?: viewModel.allCountries.first()

            binding.imgPrefixFlag.setImageResource(resources.getIdentifier(countryIso.country,"drawable",requireContext().packageName))
            binding.txtTelPrefix.setText(countryIso.prefix)
        }
        else{
            binding.txtTelPrefix.setText(countryPhone.prefix)
            binding.imgPrefixFlag.setImageResource(resources.getIdentifier(countryPhone.country,"drawable",requireContext().packageName))
        }

        listOf(
            binding.imgPrefixFlag, binding.txtTelPrefix
        ).forEach { iv ->
            iv.setOnClickListener {



                // "prefixRes" is the result key that the observer below reads from this entry's
                // savedStateHandle.
                val action = EnrollmentForgotPasswordMailChangeFragmentDirections.actionForgotPasswordEnrollmentFragmentToSelectCountry(true,"prefixRes",false)
                findNavController().navigate(action)
            }
        }


        val navBackStackEntry = findNavController().currentBackStackEntry

        // Fires when the selection screen leaves a Country under "prefixRes". Because peekContent
        // is used, the last choice is applied again each time this view is recreated.
        navBackStackEntry?.savedStateHandle?.getLiveData<Event<Country>>("prefixRes")?.observe(viewLifecycleOwner) {
            val iso = it.peekContent()

            val drawResID = resources.getIdentifier(iso.country,"drawable", requireContext().getPackageName())

            // getIdentifier returns 0 when no drawable is named after the country, and then a
            // generic icon replaces the flag.
            if(
                drawResID ==0 || ContextCompat.getDrawable(requireContext(),drawResID) == null
            ){
                binding.txtTelPrefix.setText(iso.prefix)
                binding.imgPrefixFlag.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.ic_registration_radio_active))
            }else{
                binding.txtTelPrefix.setText(iso.prefix)
                binding.imgPrefixFlag.setImageDrawable(ContextCompat.getDrawable(requireContext(),drawResID))
            }

        }

    }

    /**
     * Only the active branch attaches the submit listener. The inactive branch just turns off
     * clickability and greys the button.
     */
    private fun setButtonActive(loader: ProgressBar, mainlayout: ConstraintLayout, btnChangePassword: Button, condition: Boolean) {
        btnChangePassword.isClickable = condition

        if (!condition) {
            btnChangePassword.setBackgroundResource(R.drawable.ic_registration_inactive_button)
            btnChangePassword.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
        } else {
            btnChangePassword.setBackgroundResource(R.drawable.ic_active_black_button)
            btnChangePassword.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            btnChangePassword.setOnClickListener {

                // The button is deactivated before the request so it cannot be submitted twice
                // while loading. Neither result observer turns it back on, so only the next text
                // change re-enables it.
                setButtonActive(loader, mainlayout, btnChangePassword,false)
                setActivityInLoading(loader, mainlayout,true)
                // Sends the prefix text exactly as displayed, such as "+39", together with the
                // typed number.
                viewModel.updatePhone(binding.txtTelPrefix.text.toString(),binding.edtTelephoneNumber.text.toString())

            }
        }
    }

    /**
     * Loading lays a semi-transparent black foreground over the whole layout and shows the
     * spinner. Clearing swaps in a transparent foreground and hides the spinner.
     */
    private fun setActivityInLoading(loader: ProgressBar, mainlayout: ConstraintLayout, isLoading: Boolean) {
        if (isLoading) {
            mainlayout.foreground = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.black_20_opacity))
            loader.visibility = View.VISIBLE

        } else {
            mainlayout.foreground = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent))
            loader.visibility = View.GONE
        }
    }

   /**
    * "auth_generic" in any letter case maps to that key. Any other code is uppercased first, so
    * "invalid_phone" becomes "INVALID_PHONE". An exception while translating falls back to
    * "auth_generic".
    */
   private fun getErrorMessage(errorCode: String): String {
        return try {
            if ("auth_generic".equals(errorCode, true)) {
                translateKey("auth_generic")
            } else {
                return translateKey(errorCode.uppercase(Locale.ROOT))
            }
        } catch (e: Exception) {
            return translateKey("auth_generic")
        }
    }


    private fun openDialog(title: String, desc: String) {
        // When offline, the passed title and description are ignored and an offline message is
        // shown instead. Closing that dialog pops back to loginFragment, while the online dialog
        // pops back to forgotPasswordMailFragment. Both keep the target destination on the stack.
        if (!requireContext().isInternetAvailable()) {
            FullScreenDialog.Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle("GENERIC_ERROR")
                .setSubtitle(translateKey("offline_title"))
                .setToolbar()
                .setToolbarOnClick() {

                    findNavController().popBackStack(R.id.loginFragment, false)
                }
                .create()
                .show()
        } else {
            FullScreenDialog.Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle(title)
                .setSubtitle(translateKey(desc))
                .setToolbar()
                .setToolbarOnClick() {

                    findNavController().popBackStack(R.id.forgotPasswordMailFragment, false)
                }
                .create()
                .show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, while the fragment itself may live on
        // in the back stack.
        _binding = null
    }


}
