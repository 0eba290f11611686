/*
 * Lets the user type a new password during enrollment, checks it locally against two patterns and
 * submits it through the activity-shared view model. Typing switches the confirm button's look and
 * clickability, and a valid click shows a dimmed loading overlay and disables the button. The view
 * model's success event stores the typed password with BiometricAuthManager and then closes the
 * activity with RESULT_OK. Its error event clears the field and shows a full-screen dialog with a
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
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentForgotPasswordSetNewEnrollmentBinding
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricEnrollCallback
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import java.util.Locale

class EnrollmentForgotPasswordSetNewFragment : LamboFragment() {
  /**
   * Null outside the view lifecycle; the binding getter throws if read then.
   */
  private var _binding: FragmentForgotPasswordSetNewEnrollmentBinding? = null
  private val binding
    get() = _binding!!
  /**
   * Scoped to the activity, so this instance is shared with other fragments of the same activity.
   */
  private val viewModel: EnrollmentForgotPasswordViewModel by activityViewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    setScreenView("enrollment", "enrollment_set_new_password")
    _binding = FragmentForgotPasswordSetNewEnrollmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    // Clearing the restored text also fires the watcher with length 0, leaving the confirm button
    // inactive until the user types again.
    resetView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.toolbar.showPageIndicator = false
    viewModel.successUpdate.observe(viewLifecycleOwner) {
      // Runs on every emission, before the event check, and reads the field's current text as the
      // value to enroll.
      BiometricAuthManager(
        fragment = this,
        biometricDataType = BiometricDataType.PASSWORD,
        entryPoint = BiometricEntryPoint.ENROLLMENT
      ).enroll(
        value = binding.etInputPassword.text.toString(),
        callback = object : BiometricEnrollCallback() {
          override fun onEnrollCompleted() {
          }
        }
      )
      it.getContentIfNotHandled()?.let {
        setActivityInLoading(
          spinner = binding.circularProgress,
          mainLayout = binding.mainLayout,
          isLoading = false
        )
        // The result carries an empty Intent, so callers get only RESULT_OK.
        requireActivity().setResult(Activity.RESULT_OK, Intent())
        requireActivity().finish()
      }
    }

    viewModel.errorUpdatePassword.observe(viewLifecycleOwner) {
      it.getContentIfNotHandled()?.let {
        setActivityInLoading(
          spinner = binding.circularProgress,
          mainLayout = binding.mainLayout,
          isLoading = false
        )
        // Clearing the field makes the watcher deactivate the button, so a retry needs new input.
        resetView()
        openDialog(translateKey("GENERIC_ERROR"), getErrorMessage(it))
      }
    }

    // Checked shows the password in plain text; unchecked masks it again.
    binding.radioPassword.setOnCheckedChangeListener { _, isChecked ->
      if (isChecked) {
        binding.etInputPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
      } else {
        binding.etInputPassword.transformationMethod = PasswordTransformationMethod.getInstance()
      }
    }

    binding.toolbar.setOnNavigationIconClickListener {
      requireActivity().onBackPressed()
    }

    binding.etInputPassword.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(p0: Editable?) {
      }

      override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
      }

      override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Any non-empty text activates the button; the pattern checks wait for the click.
        if ((p0?.length ?: 0) > 0) {
          setButtonActive(
            spinner = binding.circularProgress,
            mainLayout = binding.mainLayout,
            button = binding.btnConfirm,
            isActive = true
          )
        } else {
          setButtonActive(
            spinner = binding.circularProgress,
            mainLayout = binding.mainLayout,
            button = binding.btnConfirm,
            isActive = false
          )
        }
      }
    })
  }

  /**
   * Active state styles the button and attaches the submit listener; inactive state only restyles
   * and turns off clickability, leaving any earlier listener attached but not firing.
   */
  private fun setButtonActive(
    spinner: ProgressBar,
    mainLayout: ConstraintLayout,
    button: Button,
    isActive: Boolean
  ) {
    button.isClickable = isActive
    if (!isActive) {
      button.setBackgroundResource(R.drawable.ic_registration_inactive_button)
      button.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
    } else {
      button.setBackgroundResource(R.drawable.ic_active_black_button)
      button.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
      button.setOnClickListener {
        // At least 8 characters with a digit, a lowercase and an uppercase letter (Latin or Cyrillic)
        val latinPasswordPattern = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,}$"
        val cyrillicPasswordPattern = "^(?=.*\\d)(?=.*[\\u0430-\\u044f])(?=.*[\\u0410-\\u042f]).{8,}$"
        // Text passes if either pattern matches, e.g. Abcdefg1 passes the Latin one, while
        // abcdefg1 has no uppercase letter and fails both.
        if (!binding.etInputPassword.text.toString().matches(Regex(latinPasswordPattern)) &&
          !binding.etInputPassword.text.toString().matches(Regex(cyrillicPasswordPattern))
        ) {
          resetView()
          openDialog(translateKey(viewModel.invalidPassword), translateKey(viewModel.setPasswordDesc))
        } else {
          // After sending, the overlay and inactive button stay until a success or error event
          // arrives from the view model.
          viewModel.updatePassword(binding.etInputPassword.text.toString())
          setActivityInLoading(
            spinner = spinner,
            mainLayout = mainLayout,
            isLoading = true
          )
          // Disabling here stops a second tap from resending while the update runs.
          setButtonActive(
            spinner = spinner,
            mainLayout = mainLayout,
            button = button,
            isActive = false
          )
        }
      }
    }
  }

  /**
   * Error codes are uppercased with Locale.ROOT so keys don't change with the device language; if
   * this throws, the generic auth key is used instead.
   */
  private fun getErrorMessage(errorCode: String): String {
    return try {
      val finalCode = errorCode.uppercase(Locale.ROOT)
      translateKey(finalCode)
    } catch (e: Exception) {
      translateKey("auth_generic")
    }
  }

  private fun setActivityInLoading(
    spinner: ProgressBar,
    mainLayout: ConstraintLayout,
    isLoading: Boolean
  ) {
    // Loading dims the main layout with a tinted foreground and shows the spinner; otherwise the
    // foreground turns transparent and the spinner is removed from layout.
    if (isLoading) {
      mainLayout.foreground =
        ColorDrawable(ContextCompat.getColor(requireContext(), R.color.black_20_opacity))
      spinner.visibility = View.VISIBLE
    } else {
      mainLayout.foreground =
        ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent))
      spinner.visibility = View.GONE
    }
  }

  private fun openDialog(title: String, desc: String) {
    FullScreenDialog.Builder(requireContext())
      .setActivity(requireActivity())
      .setTitle(title)
      .setSubtitle(desc)
      .setToolbar()
      .setToolbarOnClick {
        // Closing the dialog pops back to the forgotPasswordSetNewFragment destination, which
        // stays on the stack.
        findNavController().popBackStack(R.id.forgotPasswordSetNewFragment, false)
      }
      .create()
      .show()
  }

  private fun resetView() {
    binding.etInputPassword.text.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding here releases the view hierarchy once the view is destroyed.
    _binding = null
  }
}
