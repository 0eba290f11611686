/*
 * Shows the registration step where the user reviews and edits email, name, surname and
 * salutation, prefilled from the activity-scoped RegistrationViewModel. onViewCreated fills the
 * fields and restores the salutation, then attaches one TextWatcher per field. Each watcher reruns
 * the same email pattern and all-fields-non-empty check and passes the result to setButtonActive.
 * setButtonActive installs its click handler only when that check passes; the handler copies the
 * form into the ViewModel and navigates to the confirm-account step.
 */
package qualaza.lamborghini.ui.registration

import android.os.Bundle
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
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.md5
import qualaza.lamborghini.databinding.FragmentRegistrationConfirmDataBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class RegistrationConfirmDataFragment : LamboFragment() {

    /**
     * Scoped to the host activity, so this instance is shared with the other fragments of that
     * activity, and the values written on confirm stay there for whichever screen reads them next.
     */
    private val viewModel: RegistrationViewModel by activityViewModels()

    /**
     * Valid only between onCreateView and onDestroyView; the !! throws if a watcher or click
     * handler reaches it outside that window.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentRegistrationConfirmDataBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setScreenView(
            "registration",
            "step_5"
        )
        _binding = FragmentRegistrationConfirmDataBinding.inflate(inflater, container, false)
        // Changes the host activity's window so the soft keyboard neither resizes nor pans the
        // layout.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setOnNavigationIconClickListener {
            findNavController().navigateUp()
        }
        // Sends the registration email through md5() before logging it, rather than logging the
        // raw text.
        SplunkUtils.logEvent(
            "Registration",
            viewModel.registrationEmail.md5(),
            "app_insert_mail"
        )

        viewModel.userInfoEntity.email.let {
            binding.etInputEmail.setText(it)
        }

        viewModel.userInfoEntity.name.let {
            binding.etInputName.setText(it)
        }

        viewModel.userInfoEntity.surname.let {
            binding.etInputSurname.setText(it)
        }

        // title is nullable; when it is null, no radio button is set here and viewModel.title
        // keeps its current value.
        viewModel.userInfoEntity.title?.let { setRadioTitle(it) }
        // The initial button state is computed from the prefilled text, and all three fields must
        // be non-empty.
        setButtonActive(
            binding.btnConfirm,
            (binding.etInputName.text.toString().isNotEmpty() && binding.etInputSurname.text.toString()
                .isNotEmpty() && binding.etInputEmail.text.isNotEmpty())
        )
        binding.etInputEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    val email = s.toString()
                    val isValidEmail =
                        email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*".toRegex())
                    // INVISIBLE rather than GONE keeps the error's space reserved, so the layout
                    // does not shift while typing.
                    binding.txtMailError.visibility =
                        if (isValidEmail) View.INVISIBLE else View.VISIBLE
                    setButtonActive(
                        binding.btnConfirm,
                        (binding.etInputName.text.toString().isNotEmpty() && binding.etInputSurname.text.toString()
                            .isNotEmpty() && s.isNotEmpty() && isValidEmail)
                    )
                } else {
                    setButtonActive(
                        binding.btnConfirm,
                        false
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.etInputName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    // The name and surname watchers also refresh the email error, so editing
                    // either while the email is empty or malformed shows it. Here s is the name
                    // text, and the other two fields are read from binding.
                    val email = binding.etInputEmail.text.toString()
                    val isValidEmail =
                        email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*".toRegex())
                    binding.txtMailError.visibility =
                        if (isValidEmail) View.INVISIBLE else View.VISIBLE
                    setButtonActive(
                        binding.btnConfirm,
                        (binding.etInputEmail.text.toString()
                            .isNotEmpty() && binding.etInputSurname.text.toString().isNotEmpty() && s.isNotEmpty() && isValidEmail)
                    )
                } else {
                    setButtonActive(
                        binding.btnConfirm,
                        false
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.etInputSurname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    val email = binding.etInputEmail.text.toString()
                    val isValidEmail =
                        email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*".toRegex())
                    binding.txtMailError.visibility =
                        if (isValidEmail) View.INVISIBLE else View.VISIBLE
                    setButtonActive(
                        binding.btnConfirm,
                        (binding.etInputEmail.text.toString()
                            .isNotEmpty() && binding.etInputName.text.toString().isNotEmpty() && s.isNotEmpty() && isValidEmail)
                    )
                } else {
                    setButtonActive(
                        binding.btnConfirm,
                        false
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Styles the button. When active, it replaces the click listener with one that writes title,
     * email, name, surname and then the word arrays into the ViewModel before navigating, so the
     * next screen finds them all set.
     */
    private fun setButtonActive(button: Button, isActive: Boolean) {
        button.isClickable = isActive
        if (!isActive) {
            button.setBackgroundResource(R.drawable.ic_registration_inactive_button)
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))

        } else {
            button.setBackgroundResource(R.drawable.ic_registration_active_button)
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            button.setOnClickListener {
                // btnOther is tested first and MR is the fallback, so with no radio button checked
                // the title becomes MR.
                when {
                    binding.btnOther.isChecked -> {
                        viewModel.title = MISS
                    }

                    binding.btnMrs.isChecked -> {
                        viewModel.title = MRS
                    }

                    else -> {
                        viewModel.title = MR
                    }
                }
                viewModel.email = binding.etInputEmail.text.toString()
                viewModel.name = binding.etInputName.text.toString()
                viewModel.surname = binding.etInputSurname.text.toString()
                // Splits on single spaces and drops empty and one-character pieces: "Anna  Maria
                // J" splits into ["Anna", "", "Maria", "J"] and is filtered to ["Anna", "Maria"].
                viewModel.nameArray =
                    binding.etInputName.text.toString().split(" ")
                        .filter { it.isNotEmpty() && it.length > 1 }

                viewModel.surnameArray = binding.etInputSurname.text.toString().split(" ")
                    .filter { it.isNotEmpty() && it.length > 1 }
                findNavController().navigate(
                    RegistrationConfirmDataFragmentDirections
                        .actionRegistrationConfirmDataFragmentToRegistrationConfirmAccountFragment()
                )
            }
        }
    }

    /**
     * For a known code, checks exactly one radio button and mirrors the code into viewModel.title;
     * any other string changes nothing.
     */
    private fun setRadioTitle(title: String) {
        when (title) {
            MR -> {
                binding.btnMr.isChecked = true
                binding.btnMrs.isChecked = false
                binding.btnOther.isChecked = false
                viewModel.title = MR
            }

            MRS -> {
                binding.btnMr.isChecked = false
                binding.btnMrs.isChecked = true
                binding.btnOther.isChecked = false
                viewModel.title = MRS
            }

            MISS -> {
                binding.btnMr.isChecked = false
                binding.btnMrs.isChecked = false
                binding.btnOther.isChecked = true
                viewModel.title = MISS
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }

    companion object {
        // Title codes for the salutation radio buttons
        private const val MR = "ZY01"
        private const val MRS = "ZY02"
        private const val MISS = "ZY03"
    }
}
