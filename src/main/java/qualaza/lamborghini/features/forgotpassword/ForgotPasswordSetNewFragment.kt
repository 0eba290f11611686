/*
 * Lets the user pick a new password in the forgot-password flow and submit it through the
 * activity-scoped ForgotPasswordViewModel. Typing turns the confirm button on or off, and a tap
 * checks the password pattern. Then updatePassword is called and a dimmed overlay with a spinner
 * is shown. The view model's success event enrolls the password for biometrics and finishes the
 * activity with RESULT_OK. Its error event clears the field and opens a full-screen dialog with a
 * translated message.
 */
package qualaza.lamborghini.features.forgotpassword

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentForgotPasswordSetNewBinding
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricEnrollCallback
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class ForgotPasswordSetNewFragment : LamboFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentForgotPasswordSetNewBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so state and observers outlive this fragment's view.
     */
    private val viewModel: ForgotPasswordViewModel by activityViewModels()

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Clearing the field after restore also fires the TextWatcher with empty text, which puts
        // the confirm button back in its inactive state.
        resetView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("forgotpassword", "forgot_password_set_new")
        _binding = FragmentForgotPasswordSetNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            txtSetPasswordTitle.text = translateKey(viewModel.setPasswordTitle)
            txtSetPasswordDesc.text = translateKey(viewModel.setPasswordDesc)
            txtInputPassword.text = translateKey(viewModel.passwordHeader)
            btnConfirm.text = translateKey(viewModel.setPasswordButton)
        }

        // The biometric enrollment call runs on every emission, while finishing the activity
        // depends on getContentIfNotHandled yielding content.
        viewModel.successUpdate.observe(viewLifecycleOwner) {
            FirebaseUtils.sendDynamicAction("forgot_password/tap_registration_step_success")
            BiometricAuthManager(this, BiometricDataType.PASSWORD, BiometricEntryPoint.ENROLLMENT).enroll(
                binding.etInputPassword.text.toString(),
                object : BiometricEnrollCallback() {
                    override fun onEnrollCompleted() {
                    }
                }
            )

            it.getContentIfNotHandled()?.let {
                setActivityInLoading(binding.circularProgress, binding.mainLayout, false)
                // Reports success to the caller of this activity before closing it.
                requireActivity().setResult(Activity.RESULT_OK, Intent())
                requireActivity().finish()
            }
        }

        viewModel.errorUpdatePassword.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                setActivityInLoading(binding.circularProgress, binding.mainLayout, false)
                // Clearing the field disables the confirm button through the TextWatcher, so the
                // user must retype before submitting again.
                resetView()
                openDialog(
                    translateKey(viewModel.somethingWrong),
                    getErrorMessage(event.peekContent())
                )
            }
        }

        // Checked shows the password as plain text; unchecked masks it again.
        binding.radioPassword.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.etInputPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                binding.etInputPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
        }

        binding.toolbar.setOnNavigationIconClickListener {
            requireActivity().onBackPressed()
        }

        binding.etInputPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The button is active only when the field holds at least one character; a null
            // sequence counts as empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        setButtonActive(
                            binding.circularProgress,
                            binding.mainLayout,
                            binding.btnConfirm,
                            true
                        )
                    } else {
                        setButtonActive(
                            binding.circularProgress,
                            binding.mainLayout,
                            binding.btnConfirm,
                            false
                        )
                    }
                } else {
                    setButtonActive(binding.circularProgress, binding.mainLayout, binding.btnConfirm, false)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Restyles the confirm button and toggles its clickability. The click listener is only
     * installed on activation, and deactivation leaves the last listener in place.
     */
    private fun setButtonActive(
        progressBar: ProgressBar,
        mainLayout: ConstraintLayout,
        btnConfirm: Button,
        isActive: Boolean
    ) {
        btnConfirm.isClickable = isActive

        if (!isActive) {
            btnConfirm.setBackgroundResource(R.drawable.ic_registration_inactive_button)
            btnConfirm.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
        } else {
            btnConfirm.setBackgroundResource(R.drawable.ic_registration_active_button)
            btnConfirm.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            // The check only runs when the button is tapped, so typing a short password still
            // shows an active button.
            btnConfirm.setOnClickListener {
                // At least 8 characters with a digit, a lowercase and an uppercase letter (Latin or Cyrillic)
                if (!binding.etInputPassword.text.toString()
                        .matches("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,}$".toRegex()) &&
                    !binding.etInputPassword.text.toString()
                        .matches("^(?=.*\\d)(?=.*[а-я])(?=.*[А-Я]).{8,}$".toRegex())
                ) {
                    resetView()
                    return@setOnClickListener openDialog(
                        translateKey(viewModel.invalidPassword),
                        translateKey(viewModel.setPasswordDesc)
                    )
                }

                FirebaseUtils.sendDynamicAction("forgot_password/tap_registration_step_3")
                // The text is read again here rather than captured at activation, so the current
                // field content is what gets sent.
                viewModel.updatePassword(binding.etInputPassword.text.toString())
                setActivityInLoading(progressBar, mainLayout, true)
                // Deactivating the button while the request is pending stops repeat taps; the
                // success or error observer turns loading off.
                setButtonActive(progressBar, mainLayout, btnConfirm, false)
            }
        }
    }

    /**
     * The code is uppercased before lookup; for example "weak" is looked up as "WEAK". If
     * translateKey throws, the generic auth message is shown instead.
     */
    private fun getErrorMessage(errorCode: String): String {
        return try {
            translateKey(errorCode.uppercase())
        } catch (e: Exception) {
            translateKey("auth_generic")
        }
    }

    /**
     * True dims the main layout with a semi-transparent foreground and shows the spinner; false
     * clears the tint and removes the spinner from layout.
     */
    private fun setActivityInLoading(
        progressBar: ProgressBar,
        mainLayout: ConstraintLayout,
        isLoading: Boolean
    ) {
        if (isLoading) {
            mainLayout.foreground = ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black_20_opacity
                )
            )
            progressBar.visibility = View.VISIBLE
        } else {
            mainLayout.foreground = ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.transparent
                )
            )
            progressBar.visibility = View.GONE
        }
    }

    private fun openDialog(title: String, subtitle: String) {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle(title)
            .setSubtitle(subtitle)
            .setToolbar()
            .setToolbarOnClick {
                // Pops back to this fragment without removing it, which leaves the set-new screen
                // showing under the closed dialog.
                findNavController().popBackStack(R.id.forgotPasswordSetNewFragment, false)
            }
            .create()
            .show()
    }

    private fun resetView() {
        // Clearing the editable goes through the TextWatcher, so the button state follows.
        binding.etInputPassword.text.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view hierarchy from being retained past
        // the view lifecycle.
        _binding = null
    }

    override fun onPause() {
        super.onPause()

        // Hide the window content from screenshots and the recents preview
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }
}
