/*
 * Implements a screen where the user changes their password. All three password inputs share one
 * TextWatcher, so every keystroke re-runs checkPassword, which shows the error messages and turns
 * the two Save buttons on or off. Confirming locks the view and sends the old and new passwords to
 * the activity-scoped view model. A success event stores the confirmed password through
 * BiometricAuthManager and finishes the activity. An error event opens a full-screen dialog and
 * unlocks the view. A global layout listener swaps the large and small Save buttons depending on
 * whether the soft keyboard is showing. The binding exists only between onCreateView and
 * onDestroyView.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.getKeyboardLanguage
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentYourExperienceChangePasswordBinding
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricEnrollCallback
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class YourExperienceChangePasswordFragment : Hilt_YourExperienceChangePasswordFragment() {

    private var _binding: FragmentYourExperienceChangePasswordBinding? = null
    /**
     * Throws if it is read after onDestroyView has cleared _binding, so listeners and observers
     * may only touch it while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the hosting activity, so the user data and the update events are shared with the
     * activity rather than owned by this view.
     */
    private val viewModel: YourExperienceViewModel by activityViewModels()

    /**
     * Holds the exact instance that was added, so onDestroyView can remove that same listener.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setScreenView(SCREEN_NAME_PARENT, SCREEN_NAME)
        _binding = FragmentYourExperienceChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTexts()
        // One watcher instance serves all three inputs, so editing any field revalidates all three
        // values together.
        binding.inputOldPass.setTextWatcher(textWatcher)
        binding.inputNewPass.setTextWatcher(textWatcher)
        binding.inputConfirmNewPass.setTextWatcher(textWatcher)

        binding.imgBack.setOnClickListener {
            // Back closes the whole hosting activity instead of popping a navigation destination.
            requireActivity().finish()
        }

        viewModel.successUpdatePassword.observe(viewLifecycleOwner) { isSuccess ->
            // contentIfNotHandled makes the enrollment run and the activity finish only on the
            // first delivery of this event, not when the observer is re-attached.
            isSuccess.getContentIfNotHandled()?.let {
                BiometricAuthManager(
                    fragment = this,
                    biometricDataType = BiometricDataType.PASSWORD,
                    entryPoint = BiometricEntryPoint.ENROLLMENT,
                ).enroll(
                    value = binding.inputConfirmNewPass.getText(),
                    forceOverwrite = true,
                    callback = object : BiometricEnrollCallback() {
                        override fun onEnrollCompleted() {
                        }
                    },
                )
                // The activity finishes straight after enroll is called; it does not wait for
                // onEnrollCompleted, which has an empty body.
                requireActivity().finish()
            }
        }

        viewModel.errorUpdatePassword.observe(viewLifecycleOwner) { messageId ->
            messageId.getContentIfNotHandled()?.let {
                // The event carries a translation key, not display text; openDialog translates it
                // into the subtitle.
                openDialog(it)
                // Unlocking here is what lets the user edit and retry after a failed request.
                lockView(false)
            }
        }

        binding.btnSave.setOnClickListener {
            confirm()
        }

        binding.btnSmallSave.setOnClickListener {
            confirm()
        }

        @Suppress("Deprecation")
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // On Q and below, the keyboard height is estimated as root height minus the bottom of
            // the visible frame. More than 15% counts as shown: with a 2000 px screen and a frame
            // bottom of 1200, 800 > 300 means shown, while a bottom of 1900 gives 100, which
            // counts as hidden.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                val r = Rect()
                binding.root.getWindowVisibleDisplayFrame(r)
                val screenHeight = binding.root.rootView.height
                val keypadHeight = screenHeight - r.bottom
                isSetImeVisible(keypadHeight > screenHeight * 0.15)
            } else {
                // Null insets, as when the view is not attached, are treated as keyboard hidden.
                isSetImeVisible(binding.root.rootWindowInsets?.isVisible(WindowInsetsCompat.Type.ime()) ?: false)
            }
        }
        globalLayoutListener = layoutListener
        // Fires on every layout pass, so the button layout is reapplied after each change, not
        // just when the keyboard toggles.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun confirm() {
        FirebaseUtils.sendDynamicAction("password_modify/confirm")
        // Locks the view before the request so the user cannot tap twice or edit fields
        // mid-request. Only the error observer unlocks it; on success the activity finishes
        // instead.
        lockView(true)
        // The confirm field is not sent; its match with the new password was checked locally in
        // checkPassword.
        viewModel.updatePassword(binding.inputOldPass.getText(), binding.inputNewPass.getText())
    }

    /**
     * The defaults set first are overwritten by either branch, so the result depends only on
     * imeVisible. A visible keyboard gets the small button on a white container, a hidden one the
     * large button on a transparent container.
     */
    private fun isSetImeVisible(imeVisible: Boolean) {
        binding.btnSave.visibility = View.VISIBLE
        binding.btnSmallSave.visibility = View.GONE
        binding.vBottomLine.visibility = View.VISIBLE
        binding.vSmallBottomLine.visibility = View.GONE

        if (imeVisible) {
            binding.btnSave.visibility = View.GONE
            binding.btnSmallSave.visibility = View.VISIBLE
            binding.clBtnsContainer.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.white),
            )
            binding.vBottomLine.visibility = View.GONE
            binding.vSmallBottomLine.visibility = View.VISIBLE
        } else {
            binding.btnSave.visibility = View.VISIBLE
            binding.btnSmallSave.visibility = View.GONE
            binding.clBtnsContainer.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.transparent),
            )
            binding.vBottomLine.visibility = View.VISIBLE
            binding.vSmallBottomLine.visibility = View.GONE
        }
    }

    private fun initTexts() {
        binding.txtChangePassTitle.text = translateKey("edit_password")
        binding.txtChangePassDesc.text = translateKey("password_instructions")
        binding.inputOldPass.setPasswordInputTitle(translateKey("old_pwd"))
        binding.inputNewPass.setPasswordInputTitle(translateKey("new_password"))
        binding.inputConfirmNewPass.setPasswordInputTitle(translateKey("confirm_pwd"))
        binding.btnSave.text = translateKey("save_button")
        binding.btnSmallSave.text = translateKey("confirm")
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            checkPassword()
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    /**
     * Buttons start enabled and each failed check disables them, with no early return. Errors for
     * the new-password input are applied in this order: format, personal data, mismatch, same as
     * old. So for old "Abcdefg1" and new "Abcdefg1", new_pwd_error is the last one set.
     */
    private fun checkPassword() {
        val oldPassword = binding.inputOldPass.getText()
        val newPassword = binding.inputNewPass.getText()
        val confirmNewPassword = binding.inputConfirmNewPass.getText()
        binding.inputOldPass.showError(false, null)
        binding.inputNewPass.showError(false, null)
        binding.inputConfirmNewPass.showError(false, null)
        binding.btnSave.isEnabled = true
        binding.btnSmallSave.isEnabled = true
        // Empty fields disable Save without showing an error, because the validators below return
        // true for empty input.
        if (oldPassword.isEmpty() || newPassword.isEmpty() || confirmNewPassword.isEmpty()) {
            disableConfirmationButtons()
        }

        if (!validatePassword(newPassword, requireContext())) {
            binding.inputNewPass.showError(
                true,
                translateKey("invalid_password"),
            )
            disableConfirmationButtons()
        }
        if (!validatePersonalDataInPassword(newPassword)) {
            binding.inputNewPass.showError(
                true,
                translateKey("invalid_password_user_info"),
            )
            disableConfirmationButtons()
        }

        if (newPassword.isNotEmpty() &&
            confirmNewPassword.isNotEmpty() &&
            newPassword != confirmNewPassword
        ) {
            binding.inputNewPass.showError(
                true,
                translateKey("confirm_pwd_error"),
            )
            binding.inputConfirmNewPass.showError(
                true,
                translateKey("confirm_pwd_error"),
            )
            disableConfirmationButtons()
        }

        if (newPassword.isNotEmpty() && newPassword == oldPassword) {
            binding.inputNewPass.showError(
                true,
                translateKey("new_pwd_error"),
            )
            binding.inputConfirmNewPass.showError(
                true,
                translateKey("new_pwd_error"),
            )
            disableConfirmationButtons()
        }

        // The old password is held to the same format rules, so an old password that fails them
        // blocks Save.
        if (!validatePassword(oldPassword, requireContext())) {
            binding.inputOldPass.showError(
                true,
                translateKey("invalid_password"),
            )
            disableConfirmationButtons()
        }
    }

    private fun disableConfirmationButtons() {
        binding.btnSave.isEnabled = false
        binding.btnSmallSave.isEnabled = false
    }

    /**
     * Empty or null input always passes. Otherwise the input needs a digit, a Latin lowercase
     * letter, a Latin uppercase letter and at least 8 characters. When the keyboard language is
     * "ru", the same rule with Cyrillic letters also passes. For example, "Abcdefg1" passes,
     * "abcdefg1" fails (no uppercase) and "MyPassword1" fails on the forbidden word.
     */
    private fun validatePassword(password: String?, context: Context): Boolean {
        val passwordPattern = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,}$"
        val rusPasswordPattern = "^(?=.*\\d)(?=.*[а-я])(?=.*[А-Я]).{8,}$"
        val forbiddenWordsEn = !password.orEmpty().lowercase().contains(
            "password",
        )
        var forbiddenWordsRu = true

        // The Russian forbidden word is only checked with a Russian keyboard; otherwise it stays
        // true and has no effect.
        if (isRussian(context)) forbiddenWordsRu = !password.orEmpty().lowercase().contains(
            "пароль",
        )
        val isPasswordValid = passwordPattern.toRegex().matches(password.orEmpty()) ||
                (isRussian(context) && rusPasswordPattern.toRegex().matches(password.orEmpty()))
        val doNotContainForbiddenWord = forbiddenWordsEn && forbiddenWordsRu

        // Equivalent to: empty, or both matching a pattern and containing no forbidden word.
        return !(password.orEmpty().isNotEmpty() &&
                !(isPasswordValid && doNotContainForbiddenWord))
    }

    /**
     * Checks case-insensitively whether the password contains the user's name, surname or
     * username; fields that are null or empty are skipped. If the user is not loaded, every check
     * is false and the password passes. For example, name "Anna" and password "xAnna2024" gives
     * false.
     */
    private fun validatePersonalDataInPassword(password: String?): Boolean {
        val userName = viewModel.user.value?.name?.lowercase()
        val userSurname = viewModel.user.value?.surname?.lowercase()
        val userNickName = viewModel.user.value?.username?.lowercase()

        val isContainName =
            !userName.isNullOrEmpty() && password.orEmpty().lowercase().contains(userName)
        val isContainSurname =
            !userSurname.isNullOrEmpty() && password.orEmpty().lowercase().contains(userSurname)
        val isContainNickName =
            !userNickName.isNullOrEmpty() && password.orEmpty().lowercase().contains(userNickName)

        return !(
            password.orEmpty().isNotEmpty() &&
                (isContainName || isContainSurname || isContainNickName)
            )
    }

    /**
     * Decided by the current keyboard language, not by the app or device locale.
     */
    private fun isRussian(context: Context) = context.getKeyboardLanguage() == "ru"

    private fun openDialog(desc: String) {
        // The title is passed as a raw string, while the subtitle goes through translateKey; the
        // toolbar action pops the navigation back stack.
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("GENERIC_ERROR")
            .setSubtitle(translateKey(desc))
            .setToolbar()
            .setToolbarOnClick {
                findNavController().popBackStack()
            }
            .create().show()
    }

    /**
     * The buttons are blocked through isClickable rather than isEnabled, so the enabled state set
     * by checkPassword survives the lock and unlock.
     */
    private fun lockView(isLocked: Boolean) {
        if (isLocked) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btnSave.isClickable = false
            binding.btnSmallSave.isClickable = false
            binding.imgBack.isClickable = false
            binding.inputNewPass.isEnabled = false
            binding.inputOldPass.isEnabled = false
            binding.inputConfirmNewPass.isEnabled = false
        } else {
            binding.progressBar.visibility = View.GONE
            binding.btnSave.isClickable = true
            binding.btnSmallSave.isClickable = true
            binding.imgBack.isClickable = true
            binding.inputNewPass.isEnabled = true
            binding.inputOldPass.isEnabled = true
            binding.inputConfirmNewPass.isEnabled = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before _binding is cleared, because removing the listener reads binding.root.
        globalLayoutListener?.let { binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        globalLayoutListener = null
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Sets FLAG_SECURE on the activity window when pausing, which keeps its content out of
        // screenshots and the recent-apps preview; nothing in this class clears it.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
    }

    /**
     * Screen names passed to setScreenView when the view is created.
     */
    private companion object {
        private const val SCREEN_NAME_PARENT = "user_profile"
        private const val SCREEN_NAME = "your_experience_change_password"
    }
}
