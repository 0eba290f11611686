/*
 * Collects a six-digit reset code typed across six single-character fields and submits the joined
 * code to a view model shared with the activity. Typing moves focus forward, and delete on an
 * empty field moves it back. One-shot view model events drive the result: a reset token navigates
 * to the set-new-password screen, while errors and a re-send confirmation open a full-screen
 * dialog. An SMS code fills all six fields. The confirm button only gets its click handler once
 * the sixth field has text. While a code is being checked, the layout is dimmed and a progress bar
 * is shown; both are cleared when an error or re-send result arrives.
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
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentForgotPasswordCodeEnrollmentBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import java.util.Locale

class EnrollmentForgotPasswordCodeFragment : LamboFragment() {

  private var _binding: FragmentForgotPasswordCodeEnrollmentBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; reading it outside that window throws
   * through the non-null assertion.
   */
  private val binding get() = _binding!!

  /**
   * Scoped to the activity, so prefix, currentPhone and verificationCode are shared with the other
   * screens of the same activity.
   */
  private val viewModel: EnrollmentForgotPasswordViewModel by activityViewModels()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    setScreenView("enrollment", "enrollment_verification_code")
    _binding = FragmentForgotPasswordCodeEnrollmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    // Drops any restored partial code, so the user always re-enters all six digits.
    resetView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Configuro il toolbar
    binding.toolbar.showPageIndicator = false

    // Configuro il testo della schermata
    binding.txtInsertCodeDesc.text = translateKey("sending_verification_code_to_email")
      .replace("*email*", viewModel.currentPhone)

    // getContentIfNotHandled yields the content once, so a re-created view does not navigate a
    // second time for the same token.
    viewModel.resetToken.observe(viewLifecycleOwner) {
      it.getContentIfNotHandled()?.let {
        findNavController().navigate(
          EnrollmentForgotPasswordCodeFragmentDirections
            .actionForgotPasswordCodeFragmentEnrollmentToForgotPasswordSetNewFragmentEnrollment(),
        )
      }
    }

    viewModel.errorResetToken.observe(viewLifecycleOwner) {
      it.getContentIfNotHandled()?.let {
        setActivityInLoading(binding.circularProgress, binding.mainLayout, false)
        openDialog(translateKey("GENERIC_ERROR"), translateKey("code_invalid"))
      }
    }

    viewModel.successReset.observe(viewLifecycleOwner) {
      it.getContentIfNotHandled()?.let {
        setActivityInLoading(binding.circularProgress, binding.mainLayout, false)
        resetView()
        openDialog(
          translateKey("good_news"),
          translateKey("sending_verification_code_to_email").replace("*email*", "+${(viewModel.prefix + viewModel.currentPhone).replace("++", "+")}"),
        )
      }
    }

    viewModel.errorReset.observe(viewLifecycleOwner) {
      it.getContentIfNotHandled()?.let { _ ->
        setActivityInLoading(binding.circularProgress, binding.mainLayout, false)
        // The content was already consumed by getContentIfNotHandled, so peekContent re-reads the
        // same error code for the message.
        openDialog(translateKey("GENERIC_ERROR"), getErrorMessage(it.peekContent()))
      }
    }

    // Popola i campi con il codice ricevuto via sms
    viewModel.smsVerificationCode.observe(viewLifecycleOwner) { it ->
      it.getContentIfNotHandled()?.let {
        // Codes of any other length are ignored. Each setText fires that field's watcher, which
        // moves focus forward and, at the sixth field, activates the confirm button.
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

    // Click per inviare l'sms con nuovo codice
    binding.btnSendOther.setOnClickListener {
      // Clears the fields before a new code is requested, so digits of the old code cannot be
      // mixed with the new one.
      resetView()
      viewModel.resetPassword(viewModel.prefix, viewModel.currentPhone)
    }

    // Per tornare indietro se l'utente preme l'icona di navigazione
    binding.toolbar.setOnNavigationIconClickListener {
      requireActivity().onBackPressed()
    }

    // Set listeners to input layouts
    binding.et1.addTextChangedListener(InsertPinTextWatcher(binding.et1, binding.et2))
    binding.et2.addTextChangedListener(InsertPinTextWatcher(binding.et2, binding.et3))
    binding.et3.addTextChangedListener(InsertPinTextWatcher(binding.et3, binding.et4))
    binding.et4.addTextChangedListener(InsertPinTextWatcher(binding.et4, binding.et5))
    binding.et5.addTextChangedListener(InsertPinTextWatcher(binding.et5, binding.et6))
    binding.et6.addTextChangedListener(InsertPinTextWatcher(binding.et6, null))

    // The first field has no previous field, so delete there is not consumed.
    binding.et1.setOnKeyListener(InsertPinKeyEvent(binding.et1, null))
    binding.et2.setOnKeyListener(InsertPinKeyEvent(binding.et2, binding.et1))
    binding.et3.setOnKeyListener(InsertPinKeyEvent(binding.et3, binding.et2))
    binding.et4.setOnKeyListener(InsertPinKeyEvent(binding.et4, binding.et3))
    binding.et5.setOnKeyListener(InsertPinKeyEvent(binding.et5, binding.et4))
    binding.et6.setOnKeyListener(InsertPinKeyEvent(binding.et6, binding.et5))

    // A second watcher on the sixth field, alongside its focus watcher, decides whether confirming
    // is allowed.
    binding.et6.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

      override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        charSequence?.let {
          if (charSequence.isNotEmpty()) { // If edittext 6 not empty confirm button enable
            setButtonActive(binding.circularProgress, binding.mainLayout, binding.btnConfirm, true)
          } else {
            setButtonActive(binding.circularProgress, binding.mainLayout, binding.btnConfirm, false)
          }
        } ?: run {
          setButtonActive(binding.circularProgress, binding.mainLayout, binding.btnConfirm, false)
        }
      }

      override fun afterTextChanged(editable: Editable?) {}
    })
  }

  /**
   * The click listener is attached only when the button is activated. When it is deactivated, the
   * listener stays attached but isClickable is false.
   */
  private fun setButtonActive(progressBar: ProgressBar, mainLayout: ConstraintLayout, button: Button, isActive: Boolean) {
    button.isClickable = isActive
    if (!isActive) {
      button.setBackgroundResource(R.drawable.ic_inactive_black_button)
      button.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
    } else {
      button.setBackgroundResource(R.drawable.ic_active_black_button)
      button.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
      button.setOnClickListener {
        // Concatenates the field texts in order; for example, fields 1,2,3,4,5,6 give "123456".
        // The result is stored on the view model before doReset is called.
        viewModel.verificationCode = "${binding.et1.text}${binding.et2.text}${binding.et3.text}${binding.et4.text}${binding.et5.text}${binding.et6.text}"
        // Deactivating the button before loading stops a second tap from sending the code again
        // while waiting.
        setButtonActive(progressBar, mainLayout, button, false)
        setActivityInLoading(progressBar, mainLayout, true)
        viewModel.doReset(viewModel.verificationCode)
      }
    }
  }

  class InsertPinKeyEvent(private val currentView: EditText, private val previousView: EditText?) : View.OnKeyListener {
    override fun onKey(p0: View?, keyCode: Int, event: KeyEvent?): Boolean {
      // Only key-down is handled, so one press of delete acts once rather than also on key-up.
      if (event!!.action == KeyEvent.ACTION_DOWN) {
        when (keyCode) {
          KeyEvent.KEYCODE_DEL -> {
            if (currentView.text.isEmpty()) {
              previousView?.isClickable = true
              previousView?.isFocusable = true
              if (currentView.id != R.id.et1) {
                previousView?.requestFocus()
              }
              // Clearing the previous field means one press on an empty field removes the digit
              // before it. Returning true consumes the event.
              previousView?.text = null
              return true
            }
          }
        }
      }

      // Other keys, and delete on a non-empty field, fall through to the EditText's normal
      // handling.
      return false
    }
  }

  class InsertPinTextWatcher(private val currentView: View, private val nextView: View?) : TextWatcher {
    override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

    override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {}

    override fun afterTextChanged(editable: Editable) {
      val text = editable.toString()
      // The sixth field has no branch action because no field follows it.
      when (currentView.id) {
        R.id.et1 -> if (text.length == 1) nextView?.requestFocus()
        R.id.et2 -> if (text.length == 1) nextView?.requestFocus()
        R.id.et3 -> if (text.length == 1) nextView?.requestFocus()
        R.id.et4 -> if (text.length == 1) nextView?.requestFocus()
        R.id.et5 -> if (text.length == 1) nextView?.requestFocus()
        R.id.et6 -> {
        }
      }
    }
  }

  /**
   * The semi-transparent foreground dims the layout while the progress bar is visible; the
   * transparent one removes the dimming.
   */
  private fun setActivityInLoading(progressBar: ProgressBar, mainLayout: ConstraintLayout, isLoading: Boolean) {
    if (isLoading) {
      mainLayout.foreground = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.black_20_opacity))
      progressBar.visibility = View.VISIBLE
    } else {
      mainLayout.foreground = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent))
      progressBar.visibility = View.GONE
    }
  }

  private fun resetView() {
    binding.et1.text.clear()
    binding.et2.text.clear()
    binding.et3.text.clear()
    binding.et4.text.clear()
    binding.et5.text.clear()
    binding.et6.text.clear()
  }

  /**
   * "auth_generic" in any letter case maps to its own key. Other codes are uppercased with
   * Locale.ROOT, so "code_expired" looks up "CODE_EXPIRED" whatever the device locale. Any
   * exception from the lookup falls back to "auth_generic".
   */
  private fun getErrorMessage(errorCode: String): String = try {
    if ("auth_generic".equals(errorCode, true)) {
      translateKey("auth_generic")
    } else {
      translateKey(errorCode.uppercase(Locale.ROOT))
    }
  } catch (exception: Exception) {
    translateKey("auth_generic")
  }

  private fun openDialog(title: String, desc: String) {
    FullScreenDialog.Builder(requireContext())
      .setActivity(requireActivity())
      .setTitle(title)
      .setSubtitle(desc)
      .setToolbar().setToolbarOnClick {
        // Closing any dialog from this screen, success or error, pops back to
        // forgotPasswordMailFragment and keeps that destination on the stack.
        findNavController().popBackStack(R.id.forgotPasswordMailFragment, false)
      }
      .create()
      .show()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Releases the binding so the destroyed view hierarchy is not held by the fragment.
    _binding = null
  }
}
