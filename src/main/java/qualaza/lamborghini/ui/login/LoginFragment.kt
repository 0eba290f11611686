/*
 * Drives the login screen. It enables the login button only when both fields have text, sends the
 * credentials to the injected LoginViewModel, and reacts to its LiveData results. A successful
 * login either finishes directly or first goes through a forced password change, chosen by a claim
 * decoded from the returned token. It ends by enrolling the password for biometrics, logging
 * analytics and restarting at the splash activity. Failures route to the login error screen, or to
 * a full screen dialog when the password reset fails.
 */
package qualaza.lamborghini.ui.login

import android.app.Activity
import android.content.Intent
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.TokenDecoder
import qualaza.lamborghini.core.utils.UIutils
import qualaza.lamborghini.core.utils.forcesPasswordReset
import qualaza.lamborghini.core.utils.setClickableSpan
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentLoginBinding
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricEnrollCallback
import qualaza.lamborghini.features.forgotpassword.ForgotPasswordActivity
import qualaza.lamborghini.ui.splash.SplashActivity
import qualaza.lamborghini.widgets.composables.dialogs.ChangePasswordDialog
import qualaza.lamborghini.widgets.composables.dialogs.DialogInteractions
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws if read outside that
     * window, so listeners must only run while the view exists.
     */
    private var _binding: FragmentLoginBinding? = null
    private val binding get() = _binding!!
    /**
     * Kept so the reset observers can start its progress bar and dismiss it; it stays null unless
     * the token demands a password reset.
     */
    private var changePasswordModal: DialogInteractions? = null

    @Inject
    lateinit var loginViewModel: LoginViewModel
    /**
     * Registered as a field initialiser so it exists before the fragment is started; only
     * RESULT_OK from the forgot password flow restarts the app, and cancelling leaves the user on
     * this screen.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            goToSplashActivity()
        }
    }

    /**
     * Finishing the host activity after starting the splash keeps the back button from returning
     * to the login screen.
     */
    private fun goToSplashActivity() {
        val splashIntent = Intent(requireActivity(), SplashActivity::class.java)
        startActivity(splashIntent)
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("login", "login")
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The string delivered here is treated as a token: it is decoded, and a true reset claim
        // opens the change password dialog instead of finishing the login, while a null payload or
        // a false claim finishes it.
        loginViewModel.successLogin.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let { password ->
                val payload = TokenDecoder.decodeToken(password)
                val forcePasswordResetClaim = payload?.let { it.forcesPasswordReset() }
                if(forcePasswordResetClaim == true) {
                    // The dialog is built with the typed username, and its confirm callback hands
                    // both passwords to resetPassword; the outcome arrives through the two reset
                    // observers below.
                    changePasswordModal = ChangePasswordDialog.Builder(username = binding.edtUsername.text.toString())
                        .onConfirm { currentPassword, newPassword ->
                            FirebaseUtils.sendDynamicAction("password_modify/confirm")
                            changePasswordModal?.startProgressBar()
                            loginViewModel.resetPassword(currentPassword, newPassword)
                        }.show(this.childFragmentManager)
                } else {
                    // The non-reset path enrols the password typed in edtLogin, not the token from
                    // the event.
                    loginSuccess(binding.edtLogin.text.toString())
                }

            }
        })

        // Clears the loading state before navigating, since the click handler turned it on and
        // disabled the button; the button stays inactive until either field is edited again.
        loginViewModel.error.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let {
                UIutils.setActivityInLoading(requireContext(), binding.circularProgress, binding.mainLayout, false)
                openDialog()
            }
        })

        loginViewModel.successResetPassword.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let {
                // On this path the string emitted by the reset result is what gets enrolled for
                // biometrics.
                loginSuccess(it)
            }
        })

        // Closes the change password dialog first, then shows the error text looked up by
        // translateKey on the emitted key.
        loginViewModel.errorResetPassword.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let {
                changePasswordModal?.dismiss()
                UIutils.setActivityInLoading(requireContext(), binding.circularProgress, binding.mainLayout, false)
                FullScreenDialog.Builder(requireContext())
                    .setActivity(requireActivity())
                    .setTitle("GENERIC_ERROR")
                    .setSubtitle(it.translateKey())
                    .setToolbar()
                    .create().show()
            }
        })

        // The translated description holds literal backslash n sequences, which are turned into
        // real line breaks before the clickable span is applied.
        binding.txtLoginDesc.setClickableSpan("login_description".translateKey().replace("\\n", "\n"), R.color.white) {
            FirebaseUtils.sendDynamicAction("forgot_password/tap_registration_step_0")
            val intent = ForgotPasswordActivity.newIntent(requireActivity())
            resultLauncher.launch(intent)
        }

        binding.edtUsername.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The button becomes active only when both this field and edtLogin are non-empty; the
            // edtLogin watcher below applies the same rule from the other side.
            override fun onTextChanged(data: CharSequence?, start: Int, before: Int, count: Int) {
                data?.let {
                    if(binding.edtLogin.text.toString().isNotEmpty() && it.isNotEmpty())
                        setButtonActive(binding.circularProgress, binding.mainLayout, binding.btnLogin, true)
                    else setButtonActive(binding.circularProgress, binding.mainLayout, binding.btnLogin, false)

                } ?: setButtonActive(binding.circularProgress, binding.mainLayout, binding.btnLogin, false)
            }
        })

        binding.edtLogin.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(data: CharSequence?, start: Int, before: Int, count: Int) {
                data?.let {
                    if(binding.edtUsername.text.toString().isNotEmpty() && it.isNotEmpty())
                        setButtonActive(binding.circularProgress, binding.mainLayout, binding.btnLogin, true)
                    else setButtonActive(binding.circularProgress, binding.mainLayout, binding.btnLogin, false)

                } ?: setButtonActive(binding.circularProgress, binding.mainLayout, binding.btnLogin, false)
            }
        })

        // Checked shows the password in plain text, and unchecked masks it again.
        binding.radioPassword.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                binding.edtLogin.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.edtLogin.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        binding.imgBackButton.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    /**
     * forceOverwrite replaces any password already stored for biometrics, and nothing is done when
     * enrolment completes.
     */
    private fun enrollPasswordWithBiometric(password: String) {
        BiometricAuthManager(this, BiometricDataType.PASSWORD, BiometricEntryPoint.ENROLLMENT)
            .enroll(password, forceOverwrite = true, callback = object : BiometricEnrollCallback() {
                override fun onEnrollCompleted() {
                }
            })
    }

    /**
     * Enrolment is started and the splash activity is launched right away, without waiting for the
     * enrolment callback.
     */
    private fun loginSuccess(data: String) {
        enrollPasswordWithBiometric(data)
        FirebaseUtils.sendEvent("login", HashMap<String, String>().apply { put("login_result", "login_success") })
        goToSplashActivity()
    }

    /**
     * The inactive branch changes clickability and colours and leaves any earlier click listener
     * in place, while the active branch installs a new one.
     */
    private fun setButtonActive(progressBar: ProgressBar, mainLayout: ConstraintLayout, button: Button, isActive: Boolean){
        button.isClickable = isActive
        if(!isActive) {
            button.setBackgroundResource(R.drawable.ic_registration_inactive_button)
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
        } else {
            button.setBackgroundResource(R.drawable.ic_registration_active_button)
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            // On click, loading is shown and the button is disabled before doLogin, so a second
            // tap cannot send another request while the first is pending.
            button.setOnClickListener {
                UIutils.setActivityInLoading(requireContext(), progressBar, mainLayout, true)
                setButtonActive(progressBar, mainLayout, button,false)
                FirebaseUtils.sendEvent("login", HashMap<String, String>().apply { put("login_method", "standard") })
                loginViewModel.doLogin(binding.edtUsername.text.toString(), binding.edtLogin.text.toString())
            }
        }
    }

    /**
     * Both branches log the same failure event, and the navigation argument is true only when no
     * internet connection is detected.
     */
    private fun openDialog(){
        if(!requireContext().isInternetAvailable()) {
            FirebaseUtils.sendEvent("login", HashMap<String, String>().apply { put("login_result", "login_failed") })
            val action = LoginFragmentDirections.actionLoginFragmentToLoginErrorFragment(true)
            findNavController().navigate(action)
        }
        else {
            FirebaseUtils.sendEvent("login", HashMap<String, String>().apply { put("login_result", "login_failed") })
            val action = LoginFragmentDirections.actionLoginFragmentToLoginErrorFragment(false)
            findNavController().navigate(action)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding reference so the destroyed view hierarchy is not retained by the
        // fragment.
        _binding = null
    }

    override fun onPause() {
        super.onPause()

        //SCREENSHOT BLOCK
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

}
