/*
 * Drives a six-box SMS code entry screen. Each box holds one digit: text watchers move focus
 * forward as digits arrive, and key listeners move it back on delete. The activity-scoped
 * RegistrationViewModel supplies the expected code and the send and error events. It can also
 * deliver a code that fills all six boxes. The first box reads the clipboard once per typed first
 * digit and spreads a matching six-digit clip across the boxes. Filling the last box activates the
 * confirm button, which compares the joined digits with the view model's code before navigating on
 * or showing the wrong-code dialog.
 */
package qualaza.lamborghini.ui.registration

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.setClickableSpan
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentRegistrationInsertCodeBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class RegistrationInsertCodeFragment : LamboFragment() {
    private var _binding: FragmentRegistrationInsertCodeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after _binding is cleared
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so the prefix, phone and expected code set on earlier registration
     * screens are shared here.
     */
    private val viewModel: RegistrationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("registration", "step_4")

        _binding = FragmentRegistrationInsertCodeBinding.inflate(inflater, container, false)
        // Keeps the window from resizing or panning when the keyboard opens, so the six boxes stay
        // put while digits are typed.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        return binding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Clears all six boxes after restored state is applied, so a code typed before the restore
        // never reappears.
        this.resetView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are consumed once through getContentIfNotHandled, so a re-delivered last value
        // after a rotation does not reopen the dialog.
        viewModel.errorSmsVerification.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                openDialog()
            }
        }
        viewModel.successSmsSend.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                // Only a true send result shows the confirmation dialog; a false result is
                // consumed and ignored.
                if (it) {
                    FullScreenDialog.Builder(requireContext())
                        .setActivity(requireActivity())
                        .setTitle("good_news")
                        .setSubtitle(translateKey("code_succesfully_sent"))
                        .setFirstButton(translateKey("ok_i_got_it")) { dialog, _ ->
                            dialog.dismiss()
                        }.create().show()
                }
            }
        }

        viewModel.getSmsVerificationCode().observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                // A code of any other length is consumed but left unapplied. Each setText fires
                // that box's watcher, so focus steps forward and filling et6 activates the confirm
                // button.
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
        binding.toolbar.setOnNavigationIconClickListener {
            this.findNavController().popBackStack()
        }
        // Tapping the description's link clears the boxes and requests a new SMS; a null prefix or
        // phone is sent as an empty string.
        binding.txtRegistrationDesc.setClickableSpan(
            translateKey("insert_verification_code_phone_description"),
            R.color.white
        ) {
            this.resetView()
            SplunkUtils.logEvent(
                "Registration",
                "${viewModel.prefix}${viewModel.phone}",
                "app_insert_phone_number_sent"
            )
            viewModel.sendSMSVerificationCode(
                viewModel.prefix ?: "",
                viewModel.phone ?: "",
                viewModel.defaultCountry.language
            )
        }
        // Only the first box's watcher gets the activity and binding, because it alone reads the
        // clipboard and fills the other boxes.
        binding.et1.addTextChangedListener(
            InsertPinTextWatcher(
                binding.et1,
                binding.et2,
                requireActivity(),
                binding
            )
        )
        binding.et2.addTextChangedListener(InsertPinTextWatcher(binding.et2, binding.et3))
        binding.et3.addTextChangedListener(InsertPinTextWatcher(binding.et3, binding.et4))
        binding.et4.addTextChangedListener(InsertPinTextWatcher(binding.et4, binding.et5))
        binding.et5.addTextChangedListener(InsertPinTextWatcher(binding.et5, binding.et6))
        // The last box has no next box to focus, and its id has no branch in InsertPinTextWatcher,
        // so focus stays on it.
        binding.et6.addTextChangedListener(InsertPinTextWatcher(binding.et6, null))

        // Each key listener points back to the box before it; et1 has none, so delete on an empty
        // first box is consumed with no visible effect.
        binding.et1.setOnKeyListener(InsertPinKeyEvent(binding.et1, null))
        binding.et2.setOnKeyListener(InsertPinKeyEvent(binding.et2, binding.et1))
        binding.et3.setOnKeyListener(InsertPinKeyEvent(binding.et3, binding.et2))
        binding.et4.setOnKeyListener(InsertPinKeyEvent(binding.et4, binding.et3))
        binding.et5.setOnKeyListener(InsertPinKeyEvent(binding.et5, binding.et4))
        binding.et6.setOnKeyListener(InsertPinKeyEvent(binding.et6, binding.et5))

        // The confirm button's state follows only whether et6 holds text; the other boxes are not
        // checked here.
        binding.et6.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.isNotEmpty() == true)
                    setButtonActive(binding.btnConfirm, true)
                else
                    setButtonActive(binding.btnConfirm, false)
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

    }

    /**
     * Toggling clickability and swapping background and text colour serve as enabling the button.
     * The click listener is installed on activation and is not removed when deactivated.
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
                try {
                    // Joins the boxes in order, e.g. 1,2,3,4,5,6 gives "123456"; an empty box just
                    // shortens the string, which then cannot equal a six-character code.
                    val userSmsCode =
                        binding.et1.text.toString() + binding.et2.text.toString() + binding.et3.text.toString() + binding.et4.text.toString() + binding.et5.text.toString() + binding.et6.text.toString()
                    SplunkUtils.logEvent(
                        "Registration",
                        "${viewModel.prefix}${viewModel.phone}",
                        "app_insert_verification_code"
                    )
                    // An exact string comparison with the code held in the view model; a mismatch
                    // shows the wrong-code dialog and reports the entered value.
                    if (viewModel.userSmsVerificationCode == userSmsCode) {
                        SplunkUtils.logEvent(
                            "Registration",
                            "${viewModel.prefix}${viewModel.phone}",
                            "app_verify_phone_number_3"
                        )
                        this.findNavController().navigate(
                            RegistrationInsertCodeFragmentDirections.actionRegistrationInsertCodeFragmentToRegistrationConfirmDataFragment()
                        )
                    } else {
                        openDialog()
                        viewModel.logVerificationError(userSmsCode)
                    }
                } catch (ex: Exception) {
                    // Any exception from logging or navigation is printed and swallowed, leaving
                    // the user on this screen.
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Clearing et6 fires its watcher and deactivates the confirm button. Clearing et1 resets its
     * clipboard flag, because et1 no longer holds exactly one character.
     */
    private fun resetView() {
        binding.et1.text.clear()
        binding.et2.text.clear()
        binding.et3.text.clear()
        binding.et4.text.clear()
        binding.et5.text.clear()
        binding.et6.text.clear()
    }

    private fun openDialog() {
        // Its button only dismisses. Its toolbar pops back to this fragment without removing it,
        // so the typed digits stay.
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("verification_code_wrong")
            .setSubtitle(translateKey("verification_code_wrong_description"))
            .setToolbar()
            .setFirstButton(translateKey("reset_spin_accept")) { dialog, _ ->
                dialog.dismiss()
            }
            .setToolbarOnClick {
                findNavController().popBackStack(
                    R.id.registrationInsertCodeFragment,
                    false
                )
            }
            .create().show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment object
        // lives on.
        _binding = null
    }

    class InsertPinKeyEvent(
        private val currentView: EditText,
        private val previousView: EditText?
    ) : View.OnKeyListener {

        /**
         * Acts only on key down and only when the current box is already empty, so delete in a
         * filled box first erases its own digit normally. Example: with et3 empty, delete focuses
         * et2 and erases its digit, and returning true consumes the event.
         */
        override fun onKey(p0: View?, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && currentView.text.isEmpty()) {
                previousView?.isClickable = true
                previousView?.isFocusable = true
                if (currentView.id != R.id.et1) {
                    previousView?.requestFocus()
                }
                previousView?.text = null
                return true
            }

            return false
        }

    }

    /**
     * Picks its behaviour from currentView's id, so one class serves every box. Boxes with one
     * character move focus forward, and et1 additionally checks the clipboard.
     */
    class InsertPinTextWatcher(
        private val currentView: View,
        private val nextView: View?,
        private val activity: FragmentActivity? = null,
        private val binding: FragmentRegistrationInsertCodeBinding? = null
    ) : TextWatcher {

        /**
         * Set once the clipboard has been checked for the current first digit, so later edits do
         * not paste again; reset whenever et1 stops holding exactly one character.
         */
        private var textAlreadyPast = false

        override fun afterTextChanged(s: Editable) {
            val txt = s.toString()
            when (currentView.id) {
                R.id.et1 -> {
                    // Example: the clipboard holds "482913" and the user types 4 into et1. The
                    // clip is six digits and starts with 4, so et2 to et6 receive 8, 2, 9, 1, 3.
                    // Typing 5 instead leaves them empty.
                    if (txt.length == 1) {
                        nextView?.requestFocus()
                        val clipboard =
                            activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        if (clipboard?.hasPrimaryClip() == true && !textAlreadyPast) {
                            textAlreadyPast = true

                            val code = clipboard.primaryClip?.getItemAt(0)?.text
                            if (code?.length == 6 && TextUtils.isDigitsOnly(code) && txt == code[0].toString()) {
                                binding?.et2?.setText(code[1].toString())
                                binding?.et3?.setText(code[2].toString())
                                binding?.et4?.setText(code[3].toString())
                                binding?.et5?.setText(code[4].toString())
                                binding?.et6?.setText(code[5].toString())
                            }
                        }
                    } else {
                        textAlreadyPast = false
                    }
                }

                // Boxes two to five only advance focus once they hold one digit.
                R.id.et2 -> {
                    if (txt.length == 1) {
                        nextView?.requestFocus()
                    }
                }

                R.id.et3 -> {
                    if (txt.length == 1) {
                        nextView?.requestFocus()
                    }
                }

                R.id.et4 -> {
                    if (txt.length == 1) {
                        nextView?.requestFocus()
                    }
                }

                R.id.et5 -> {
                    if (txt.length == 1) {
                        nextView?.requestFocus()
                    }
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            //Nothing to do
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            //Nothing to do
        }
    }
}
