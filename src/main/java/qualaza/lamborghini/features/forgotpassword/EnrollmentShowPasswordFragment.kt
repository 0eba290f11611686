/*
 * Shows a password field in a window marked FLAG_SECURE while the fragment is resumed, revealing
 * the value only after biometric authentication. Checking the radio control starts authentication;
 * on success the returned secret replaces the field text and is shown in plain characters, and on
 * failure the control is unchecked. Unchecking masks the field and restores the last stored value.
 * The listener lambdas share the local savedPassword, so the value from the latest successful
 * authentication is the one restored.
 */
package qualaza.lamborghini.features.forgotpassword

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import qualaza.lamborghini.databinding.FragmentShowPasswordBinding
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricAuthCallback
import qualaza.lamborghini.features.biometric_auth.model.error.BiometricAuthError
import qualaza.lamborghini.widgets.common.LamboFragment

class EnrollmentShowPasswordFragment : LamboFragment() {
    private var _binding: FragmentShowPasswordBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        this.setScreenView("enrollment", "enrollment_set_new_password")
        _binding = FragmentShowPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Set here and cleared in onPause, so the window content is kept out of screenshots and
        // non-secure displays only while this fragment is in the foreground.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured by the listener closures below; each successful authentication overwrites it,
        // so later masking restores that value.
        var savedPassword = "fake_password"

        binding.etInputPassword.setText(savedPassword)

        binding.radioPassword.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // A new manager is created on every check, so each reveal needs a fresh
                // authentication.
                BiometricAuthManager(
                    this,
                    BiometricDataType.PASSWORD,
                    BiometricEntryPoint.ENROLLMENT
                ).authenticate(object : BiometricAuthCallback() {
                    override fun onAuthenticationSucceeded(secure: String) {
                        binding.etInputPassword.setText(secure)
                        savedPassword = secure
                        binding.etInputPassword.transformationMethod =
                            HideReturnsTransformationMethod.getInstance()
                    }

                    override fun onAuthenticationFailed(outcome: BiometricAuthError) {
                        binding.etInputPassword.setText(savedPassword)
                        // Unchecking fires this same listener with isChecked false, which runs the
                        // else branch and masks the field again.
                        binding.radioPassword.isChecked = false
                    }
                })
            } else {
                binding.etInputPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                binding.etInputPassword.setText(savedPassword)
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onPause() {
        // Runs before the flag is cleared, so the else branch masks the field while the window is
        // still secure.
        binding.radioPassword.isChecked = false
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not retained past the view
        // lifecycle.
        _binding = null
    }
}
