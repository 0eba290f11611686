/*
 * Collects a six-character verification code through six single-character fields and submits it to
 * the activity-scoped view model to reset a password. The field watchers move focus forward as
 * each character is typed and key listeners move it back on delete. A shared watcher enables both
 * confirm buttons only when all six fields hold text. Confirming concatenates the fields into the
 * view model's verificationCode, switches to a loading state and calls doReset. Observers of the
 * view model's event streams then navigate to the new-password screen, show a dialog or autofill
 * the code, while a global layout listener swaps between the large and small confirm buttons as
 * the keyboard opens and closes.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentResetPasswordCodeBinding
import qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordViewModel
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class ResetPasswordCodeFragment : LamboFragment() {

    /**
     * Scoped to the activity, so the phone, prefix and reset results are shared with the other
     * fragments of the same activity.
     */
    private val viewModel: EnrollmentForgotPasswordViewModel by activityViewModels()

    /**
     * Assigned in onCreateView; the watchers and observers read it, so none of them may run before
     * the view is inflated.
     */
    private lateinit var binding: FragmentResetPasswordCodeBinding

    /**
     * Kept so onDestroyView can remove this exact listener instance from the view tree.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * One instance is attached to all six fields, so a change in any field re-evaluates all of
     * them.
     */
    private val textWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // nothing to do
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Example: if five fields are filled and the fifth is empty, this is false and
                // both confirm buttons stay disabled.
                val isEnabled = binding.et1.text.isNotEmpty() &&
                    binding.et2.text.isNotEmpty() &&
                    binding.et3.text.isNotEmpty() &&
                    binding.et4.text.isNotEmpty() &&
                    binding.et5.text.isNotEmpty() &&
                    binding.et6.text.isNotEmpty()
                binding.btnConfirm.isEnabled = isEnabled
                binding.btnSmallSave.isEnabled = isEnabled
            }

            override fun afterTextChanged(s: Editable) {
                // nothing to do
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setScreenView("edit_profile", "edit_profile_verification_code")
        binding = FragmentResetPasswordCodeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Clears any text restored into the fields, so every new view starts empty; clearing also
        // fires textWatcher, which keeps the buttons disabled.
        resetView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.txtInsertCodeTitle.label = (translateKey("insert_verification_code"))
        // The %mail% placeholder receives currentPhoneForCode and %prefix% receives
        // currentPrefixForCode.
        binding.txtInsertCodeDesc.text = translateKey("forgot_code_by_mail")
            .replace("%mail%", viewModel.currentPhoneForCode)
            .replace("%prefix%", viewModel.currentPrefixForCode)
        binding.btnConfirm.label = (translateKey("confirm_verification_code"))
        binding.btnSmallSave.label = (translateKey("confirm"))

        // Disabled explicitly because textWatcher only recomputes this after a field changes.
        binding.btnConfirm.isEnabled = false
        binding.btnSmallSave.isEnabled = false

        // Navigation happens only when getContentIfNotHandled yields content; this path does not
        // turn the loading state off before leaving.
        viewModel.resetToken.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                findNavController().navigate(
                    ResetPasswordCodeFragmentDirections
                        .actionResetPasswordCodeFragmentToResetPasswordSetNewPasswordFragment()
                )
            }
        }
        viewModel.errorResetToken.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { error ->
                setActivityInLoading(binding.circularProgress, false)
                // The error payload is not used here, so the dialog text is the same for every
                // failure.
                openDialog(translateKey("GENERIC_ERROR"), translateKey("code_invalid"))
            }
        }
        viewModel.successReset.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { response ->
                setActivityInLoading(binding.circularProgress, false)
                resetView()
                // Example: prefix "39" and currentPhone "3331234" join to "393331234", and the
                // template then receives "+393331234"; the "++" replacement applies only to the
                // joined string, before the leading "+" is added.
                openDialog(
                    translateKey("good_news"),
                    translateKey("sending_verification_code_to_email").replace(
                        "*email*",
                        "+${
                            (viewModel.prefix + viewModel.currentPhone)
                                .replace("++", "+")
                        }"
                    )
                )
            }
        }
        viewModel.errorReset.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { error ->
                setActivityInLoading(binding.circularProgress, false)
                // The message comes from getErrorMessage applied to the event's payload, read with
                // peekContent.
                openDialog(translateKey("GENERIC_ERROR"), getErrorMessage(it.peekContent()))
            }
        }

        viewModel.smsVerificationCode.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { code ->
                if (code.length == 6) {
                    binding.et1.setText(code[0].toString())
                    binding.et2.setText(code[1].toString())
                    binding.et3.setText(code[2].toString())
                    binding.et4.setText(code[3].toString())
                    binding.et5.setText(code[4].toString())
                    binding.et6.setText(code[5].toString())
                }
            }
        }

        binding.toolbar.setOnNavigationIconClickListener {
            findNavController().popBackStack()
        }

        // Each watcher knows only its successor; et6 gets null, so typing in the last field keeps
        // focus there.
        binding.et1.addTextChangedListener(InsertPinTextWatcher(binding.et1, binding.et2))
        binding.et2.addTextChangedListener(InsertPinTextWatcher(binding.et2, binding.et3))
        binding.et3.addTextChangedListener(InsertPinTextWatcher(binding.et3, binding.et4))
        binding.et4.addTextChangedListener(InsertPinTextWatcher(binding.et4, binding.et5))
        binding.et5.addTextChangedListener(InsertPinTextWatcher(binding.et5, binding.et6))
        binding.et6.addTextChangedListener(InsertPinTextWatcher(binding.et6, null))

        // Key listeners point backwards; et1 has no predecessor, so delete there is never
        // consumed.
        binding.et1.setOnKeyListener(InsertPinKeyEvent(binding.et1, null))
        binding.et2.setOnKeyListener(InsertPinKeyEvent(binding.et2, binding.et1))
        binding.et3.setOnKeyListener(InsertPinKeyEvent(binding.et3, binding.et2))
        binding.et4.setOnKeyListener(InsertPinKeyEvent(binding.et4, binding.et3))
        binding.et5.setOnKeyListener(InsertPinKeyEvent(binding.et5, binding.et4))
        binding.et6.setOnKeyListener(InsertPinKeyEvent(binding.et6, binding.et5))

        // Added after the focus watchers, so on each change the focus move runs before the button
        // state is recomputed.
        binding.et1.addTextChangedListener(textWatcher)
        binding.et2.addTextChangedListener(textWatcher)
        binding.et3.addTextChangedListener(textWatcher)
        binding.et4.addTextChangedListener(textWatcher)
        binding.et5.addTextChangedListener(textWatcher)
        binding.et6.addTextChangedListener(textWatcher)

        binding.btnConfirm.setOnClickListener {
            proceedToNextStep()
        }

        binding.btnSmallSave.setOnClickListener {
            proceedToNextStep()
        }

        // Show the small confirm button while the keyboard is open, the large one otherwise
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Null insets, for example before the root is attached, count as a hidden keyboard.
            val isKeyboardVisible =
                ViewCompat.getRootWindowInsets(binding.root)?.isVisible(WindowInsetsCompat.Type.ime()) == true
            binding.btnConfirm.isVisible = true
            binding.btnSmallSave.isVisible = false
            binding.vBottomLine.isVisible = true
            binding.vSmallBottomLine.isVisible = false
            if (isKeyboardVisible) {
                binding.btnConfirm.isVisible = false
                binding.btnSmallSave.isVisible = true
                binding.vBottomLine.isVisible = false
                binding.vSmallBottomLine.isVisible = true
            } else {
                binding.btnConfirm.isVisible = true
                binding.btnSmallSave.isVisible = false
                binding.vBottomLine.isVisible = true
                binding.vSmallBottomLine.isVisible = false
            }
        }
        // Registered on the root's view tree and removed again in onDestroyView.
        binding.root?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    private fun proceedToNextStep() {
        FirebaseUtils.sendDynamicAction("forgot_password/tap_profile_step_2")
        // Example: fields holding 4, 8, 1, 5, 9, 2 give "481592"; an empty field adds nothing, but
        // the buttons are disabled in that case.
        viewModel.verificationCode =
            binding.et1.text.toString() +
            binding.et2.text.toString() +
            binding.et3.text.toString() +
            binding.et4.text.toString() +
            binding.et5.text.toString() +
            binding.et6.text.toString()
        // Entered before doReset so the buttons cannot trigger a second request while it is
        // pending; the success and error observers turn loading off.
        setActivityInLoading(binding.circularProgress, true)
        viewModel.doReset(viewModel.verificationCode)
    }

    /**
     * With isLoading true, this disables both buttons and makes the toolbar's back icon do
     * nothing. With false, it re-enables both buttons whatever the fields contain, and the back
     * icon finishes the activity instead of popping the back stack.
     */
    private fun setActivityInLoading(
        progressBar: ProgressBar,
        isLoading: Boolean
    ) {
        if (isLoading) {
            progressBar.visibility = View.VISIBLE
            binding.btnConfirm.isEnabled = false
            binding.btnConfirm.isClickable = false
            binding.btnSmallSave.isEnabled = false
            binding.btnSmallSave.isClickable = false
            binding.toolbar.setOnNavigationIconClickListener {
                // nothing, waiting...
            }
            binding.f1.isEnabled = false
            binding.f2.isEnabled = false
            binding.f3.isEnabled = false
            binding.f4.isEnabled = false
            binding.f5.isEnabled = false
        } else {
            progressBar.visibility = View.GONE
            binding.toolbar.setOnNavigationIconClickListener {
                requireActivity().finish()
            }
            binding.btnConfirm.isEnabled = true
            binding.btnConfirm.isClickable = true
            binding.btnSmallSave.isEnabled = true
            binding.btnSmallSave.isClickable = true
            binding.f1.isEnabled = true
            binding.f2.isEnabled = true
            binding.f3.isEnabled = true
            binding.f4.isEnabled = true
            binding.f5.isEnabled = true
        }
    }

    private fun resetView() {
        // Each clear fires the watchers, so the buttons end up disabled after a reset.
        binding.et1.text.clear()
        binding.et2.text.clear()
        binding.et3.text.clear()
        binding.et4.text.clear()
        binding.et5.text.clear()
        binding.et6.text.clear()
    }

    /**
     * Requests focus on nextView once the current field holds exactly one character; a field with
     * no matching branch, such as et6, never moves focus.
     */
    class InsertPinTextWatcher(
        private val currentView: View,
        private val nextView: View?
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // nothing to do
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // nothing to do
        }

        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString()
            // Matches on the view id, so a watcher attached to a view whose id is not et1 through
            // et5 does nothing.
            when (currentView.id) {
                R.id.et1 -> {
                    if (text.length == 1) nextView?.requestFocus()
                }
                R.id.et2 -> {
                    if (text.length == 1) nextView?.requestFocus()
                }
                R.id.et3 -> {
                    if (text.length == 1) nextView?.requestFocus()
                }
                R.id.et4 -> {
                    if (text.length == 1) nextView?.requestFocus()
                }
                R.id.et5 -> {
                    if (text.length == 1) nextView?.requestFocus()
                }
            }
        }
    }

    /**
     * Handles backspace on an empty field by moving focus to the previous field and clearing it,
     * so one press deletes the previous character.
     */
    class InsertPinKeyEvent(
        private val currentView: EditText,
        private val previousView: EditText?
    ) : View.OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            when {
                // Only ACTION_DOWN is handled, so one key press is acted on once and not again on
                // its ACTION_UP.
                event!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL -> {
                    if (currentView.text.isEmpty()) {
                        previousView?.apply {
                            isClickable = true
                            isFocusable = true
                            if (currentView.id != R.id.et1) {
                                requestFocus()
                            }
                            // Example: with et1 and et2 filled and focus on an empty et3, delete
                            // moves focus to et2 and empties it.
                            text = null
                        }
                        // Returning true consumes the key; the false below lets a non-empty field
                        // delete its own character normally.
                        return true
                    }
                    return false
                }
                else -> return false
            }
        }
    }

    private fun getErrorMessage(errorCode: String): String {
        try {
            // "auth_generic" in any letter case maps to that key; any other code is uppercased
            // first, so "invalid_code" looks up "INVALID_CODE".
            if (errorCode.equals("auth_generic", ignoreCase = true)) {
                return translateKey("auth_generic")
            } else {
                return translateKey(errorCode.uppercase())
            }
        } catch (e: Exception) {
            // Any exception while resolving the message falls back to the generic authentication
            // text.
            return translateKey("auth_generic")
        }
    }

    private fun openDialog(title: String, desc: String) {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle(title)
            .setSubtitle(desc)
            .setToolbar()
            .setToolbarOnClick {
                // Closing the dialog through its toolbar pops this fragment's back stack.
                findNavController().popBackStack()
            }
            .create()
            .show()
    }

    override fun onDestroyView() {
        val observer = binding.root.viewTreeObserver
        // Android throws IllegalStateException when removing a listener from an observer that is
        // no longer alive, hence the check.
        if (observer.isAlive) {
            observer.removeOnGlobalLayoutListener(layoutListener)
        }
        // Dropping the reference releases the lambda, which captures the binding of the destroyed
        // view.
        layoutListener = null
        super.onDestroyView()
    }
}
