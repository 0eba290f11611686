/*
 * Collects a six-digit reset code in six single-character fields and submits it through the view
 * model shared with the hosting activity. The fragment then reacts to whichever result event that
 * view model emits. Text watchers move focus forward as each digit is typed, and key listeners
 * move focus back when delete is pressed on an empty field. A separate watcher on et6 enables the
 * confirm button. Its click handler joins the digits, shows a loading overlay and calls doReset. A
 * resetToken event leads to the set-new-password screen, and an errorResetToken event clears the
 * loading overlay and opens an error dialog.
 */
package qualaza.lamborghini.features.forgotpassword

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentForgotPasswordCodeBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class ForgotPasswordCodeFragment : LamboFragment() {

    // View Binding
    private var _binding: FragmentForgotPasswordCodeBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!

    // View Model
    private val viewModel: ForgotPasswordViewModel by activityViewModels()

    /**--------------------------------------------------------------------------------------------
     *
     * LIFECYCLE
     *
     * -------------------------------------------------------------------------------------------*/

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setScreenView("forgotpassword", "forgot_password_code")
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentForgotPasswordCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after onViewCreated and after the EditTexts restore their own text, so restored
        // digits are wiped. Clearing et6 also fires its watcher, which leaves the confirm button
        // inactive.
        resetView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**----------------------------------------------------------------------------------------
         *
         * LANGUAGE INITIALISATION
         *
         * -----------------------------------------------------------------------------------------*/

        translateKey(viewModel.insertCodeDesc)
        binding.txtInsertCodeTitle.text = translateKey(viewModel.insertCodeTitle)
        binding.btnConfirm.text = translateKey(viewModel.confirmVerificationCode)

        /**----------------------------------------------------------------------------------------
         *
         * OBSERVERS
         *
         * -----------------------------------------------------------------------------------------*/

        viewModel.resetToken.observe(viewLifecycleOwner) {
            // Navigation only happens when getContentIfNotHandled returns content; a null result
            // skips it.
            it.getContentIfNotHandled()?.let {
                findNavController().navigate(
                    ForgotPasswordCodeFragmentDirections.actionForgotPasswordCodeFragmentToForgotPasswordSetNewFragment()
                )
            }
        }

        viewModel.errorResetToken.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                // The overlay is removed before the dialog opens; the button stays inactive until
                // et6's text changes again.
                setActivityInLoading(binding.circularProgress, binding.mainLayout, false)
                openDialog(translateKey(viewModel.somethingWrong), translateKey("code_invalid"))
            }
        }

        /**----------------------------------------------------------------------------------------
         *
         * VIEW FROM CLICK
         *
         * -----------------------------------------------------------------------------------------*/

        binding.toolbar.setOnNavigationIconClickListener {
            // The toolbar's navigation icon behaves like the system back button.
            requireActivity().onBackPressed()
        }

        /**----------------------------------------------------------------------------------------
         *
         * TEXT WATCHER / BUTTON ACTIVE
         *
         * -----------------------------------------------------------------------------------------*/

        binding.et1.addTextChangedListener(InsertPinTextWatcher(this.binding.et1, this.binding.et2))
        // Forward focus chain: a single character typed in one field moves focus to the next one;
        // et6 has no next field.
        binding.et2.addTextChangedListener(InsertPinTextWatcher(this.binding.et2, this.binding.et3))
        binding.et3.addTextChangedListener(InsertPinTextWatcher(this.binding.et3, this.binding.et4))
        binding.et4.addTextChangedListener(InsertPinTextWatcher(this.binding.et4, this.binding.et5))
        binding.et5.addTextChangedListener(InsertPinTextWatcher(this.binding.et5, this.binding.et6))
        binding.et6.addTextChangedListener(InsertPinTextWatcher(this.binding.et6, null))

        // Backward chain for the delete key; et1 has no previous field.
        binding.et1.setOnKeyListener(InsertPinKeyEvent(this.binding.et1, null))
        binding.et2.setOnKeyListener(InsertPinKeyEvent(this.binding.et2, this.binding.et1))
        binding.et3.setOnKeyListener(InsertPinKeyEvent(this.binding.et3, this.binding.et2))
        binding.et4.setOnKeyListener(InsertPinKeyEvent(this.binding.et4, this.binding.et3))
        binding.et5.setOnKeyListener(InsertPinKeyEvent(this.binding.et5, this.binding.et4))
        binding.et6.setOnKeyListener(InsertPinKeyEvent(this.binding.et6, this.binding.et5))

        // This is a second watcher on et6, running alongside its InsertPinTextWatcher; the
        // button's enabled state follows et6's text alone.
        binding.et6.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null or empty et6 disables the button, and any character in et6 enables it.
                if (s != null) {
                    if (s.isNotEmpty()) setButtonActive(
                        binding.circularProgress,
                        binding.mainLayout,
                        binding.btnConfirm,
                        true
                    )
                    else setButtonActive(
                        binding.circularProgress,
                        binding.mainLayout,
                        binding.btnConfirm,
                        false
                    )
                } else setButtonActive(
                    binding.circularProgress,
                    binding.mainLayout,
                    binding.btnConfirm,
                    false
                )
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        viewModel.smsVerificationCode.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                // Only a code of exactly six characters is spread over the fields. Each setText
                // fires that field's focus watcher, and the final setText on et6 enables the
                // button. The code is not submitted automatically.
                if (it.length == 6) {
                    binding.et1.setText(it[0].toString())
                    binding.et2.setText(it[1].toString())
                    binding.et3.setText(it[2].toString())
                    binding.et4.setText(it[3].toString())
                    binding.et5.setText(it[4].toString())
                    binding.et6.setText(it[5].toString())
                }
            }
        }
    }

    /**--------------------------------------------------------------------------------------------
     *
     * COMPONENT FUNCTIONS
     *
     * -------------------------------------------------------------------------------------------*/

    /**
     * Set the Button Active / Inactive
     * @param isActive
     */
    private fun setButtonActive(
        progressBar: ProgressBar,
        mainLayout: ConstraintLayout,
        button: Button,
        isActive: Boolean
    ) {
        // isClickable mirrors the requested state; the click listener below is only installed on
        // the active path.
        button.isClickable = isActive
        if (!isActive) {
            button.setBackgroundResource(R.drawable.ic_registration_inactive_button)
            button.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.grey)
            )
        } else {
            button.setBackgroundResource(R.drawable.ic_registration_active_button)
            button.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.black)
            )

            // Each activation calls setOnClickListener again, which replaces the previous listener
            // rather than adding another.
            button.setOnClickListener {
                FirebaseUtils.sendDynamicAction("forgot_password/tap_registration_step_2")
                // The digits are joined in field order; for example fields 1 to 6 holding
                // 4,8,2,9,1,3 give "482913".
                viewModel.verificationCode =
                    this.binding.et1.text.toString() +
                            this.binding.et2.text.toString() +
                            this.binding.et3.text.toString() +
                            this.binding.et4.text.toString() +
                            this.binding.et5.text.toString() +
                            this.binding.et6.text.toString()
                // The button is greyed out and made unclickable while the request runs, so the
                // same code is not sent twice.
                setButtonActive(progressBar, mainLayout, button,false)
                setActivityInLoading(progressBar, mainLayout, true)
                // Prefix and phone are joined with no separator; for example, "+39" and
                // "3331234567" become "+393331234567".
                viewModel.doReset("${viewModel.prefix}${viewModel.phone}", viewModel.verificationCode)
            }
        }
    }

    /**
     * Set the Activity in Loading / Not in Loading | with Progress Bar
     * @param isLoading
     */
    private fun setActivityInLoading(
        progressBar: ProgressBar,
        mainLayout: ConstraintLayout,
        isLoading: Boolean
    ) {
        if (isLoading) {
            // A semi-transparent foreground dims the whole layout while the spinner is shown.
            mainLayout.foreground = ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black_20_opacity
                )
            )
            progressBar.visibility = View.VISIBLE
        } else {
            // The transparent foreground removes the dimming.
            mainLayout.foreground = ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.transparent
                )
            )
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Reset EditText
     */
    private fun resetView() {
        // Each clear fires that field's watchers; clearing et6 disables the confirm button.
        this.binding.et1.text.clear()
        this.binding.et2.text.clear()
        this.binding.et3.text.clear()
        this.binding.et4.text.clear()
        this.binding.et5.text.clear()
        this.binding.et6.text.clear()
    }

    /**
     * Open Error Dialog
     * @param title
     *
     */
    private fun openDialog(title: String, desc: String) {
        FullScreenDialog
            .Builder(context = requireContext())
            .setActivity(requireActivity())
            .setTitle(title)
            .setSubtitle(desc)
            .setFirstButton(translateKey("ok_i_got_it")) { dialog, _ ->
                dialog.dismiss()
                // Dismissing with the button returns to the previous destination.
                findNavController().popBackStack()
            }.setToolbar()
            .setToolbarOnClick {
                // The toolbar pops back to the mail screen, keeping it on the stack because
                // inclusive is false.
                findNavController().popBackStack(R.id.forgotPasswordMailFragment, false)
            }.create().show()
    }

    /**--------------------------------------------------------------------------------------------
     *
     * DUMMY
     *
     * -------------------------------------------------------------------------------------------*/

    private fun getErrorMessage(errorCode: String): String {
        // The error code is uppercased before lookup, so "invalid_code" is looked up as
        // "INVALID_CODE". If translateKey throws, the generic auth message is returned instead.
        return try {
            translateKey(errorCode.uppercase())
        } catch (e: Exception) {
            translateKey("auth_generic")
        }
    }

    /**--------------------------------------------------------------------------------------------
     *
     * OTHERS
     *
     * -------------------------------------------------------------------------------------------*/

    class InsertPinTextWatcher(private val currentView: View, private val nextView: View?) :
        TextWatcher {
        override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
        override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}
        /**
         * Moves focus forward once the watched field holds exactly one character. Pasting two
         * characters therefore leaves focus where it is.
         */
        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString()
            // et6 has no branch, so its text changes move no focus here.
            when (currentView.id) {
                R.id.et1 -> if (text.length == 1) {
                    nextView?.requestFocus()
                }
                R.id.et2 -> if (text.length == 1) {
                    nextView?.requestFocus()
                }
                R.id.et3 -> if (text.length == 1) {
                    nextView?.requestFocus()
                }
                R.id.et4 -> if (text.length == 1) {
                    nextView?.requestFocus()
                }
                R.id.et5 -> if (text.length == 1) {
                    nextView?.requestFocus()
                }
            }
        }
    }

    /**
     * Handles the delete key so that backspace on an empty field steps back to the previous field.
     */
    class InsertPinKeyEvent(private val currentView: EditText, private val previousView: EditText?) :
        View.OnKeyListener {

        override fun onKey(p0: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Only the key-down of delete is handled; key-up and other keys fall through.
            if (event!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                // For example, if et3 is empty and delete is pressed, focus moves to et2 and et2's
                // digit is cleared. Returning true consumes the key.
                if (currentView.text.isEmpty()) {
                    previousView?.isClickable = true
                    previousView?.isFocusable = true
                    // et1 is excluded; its previousView is null in any case.
                    if (currentView.id != R.id.et1) previousView?.requestFocus()
                    // Clearing the previous field fires its watchers; a cleared field does not
                    // have length 1, so focus does not jump forward again.
                    previousView?.text = null
                    return true
                }
            }
            // A non-empty field returns false, so the EditText deletes its own character normally.
            return false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; any later read of binding
        // throws.
        _binding = null
    }
}
