/*
 * Runs the final step of a password reset: it collects a new password, checks it and passes it to
 * the activity-scoped view model, then reacts to that model's success or error events. Typing
 * enables the two confirm buttons only for text that is not empty and has no whitespace. A layout
 * listener picks which of the two buttons is shown, based on the soft keyboard. Pressing either
 * button runs the strength check, sends the update and locks the screen until an event arrives.
 * Success enrolls the typed password with the biometric manager and finishes the activity with
 * RESULT_OK, while an error unlocks the screen, clears the field and shows a dialog.
 */
package qualaza.lamborghini.ui.profile.fragments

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
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentResetPasswordSetNewPasswordBinding
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricEnrollCallback
import qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordViewModel
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class ResetPasswordSetNewPasswordFragment : LamboFragment() {

	/**
	 * Scoped to the host activity, so other fragments of that activity that request this model see
	 * the same instance.
	 */
	private val viewModel: EnrollmentForgotPasswordViewModel by activityViewModels()
	private lateinit var binding: FragmentResetPasswordSetNewPasswordBinding

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		setScreenView("edit_profile", "edit_profile_set_new_password")
		binding = FragmentResetPasswordSetNewPasswordBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewStateRestored(savedInstanceState: Bundle?) {
		super.onViewStateRestored(savedInstanceState)
		// Clears any text restored into the password field. The text watcher is already attached
		// in onViewCreated, so this also fires onTextChanged with empty text and disables both
		// buttons.
		resetView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.txtSetPasswordTitle.label = translateKey("set_up_a_new_password_title")
		binding.txtSetPasswordDesc.label = translateKey("set_up_a_new_password_descr")
		binding.txtInputPassword.label = translateKey("new_pwd")
		binding.btnConfirm.label = translateKey("change_password")
		binding.btnSmallSave.label = translateKey("confirm")
		// Both buttons stay disabled until the text watcher sees acceptable text.
		binding.btnConfirm.isEnabled = false
		binding.btnSmallSave.isEnabled = false

		// The enroll call runs on every emission, before the event is consumed, while the activity
		// is finished only the first time the event's content is taken. It reads the password from
		// the field, so the field must still hold it here.
		viewModel.successUpdate.observe(viewLifecycleOwner) { event ->
			FirebaseUtils.sendDynamicAction("forgot_password/tap_profile_step_success")
			val manager = BiometricAuthManager(
				this@ResetPasswordSetNewPasswordFragment,
				BiometricDataType.PASSWORD,
				BiometricEntryPoint.ENROLLMENT
			)
			manager.enroll(binding.etInputPassword.text.toString(), true, object : BiometricEnrollCallback() {
				override fun onEnrollCompleted() {

				}
			})
			event.getContentIfNotHandled()?.let {
				setActivityInLoading(binding.circularProgress, binding.mainLayout, false)
				// Returns RESULT_OK with an empty intent to whatever started this activity.
				requireActivity().setResult(Activity.RESULT_OK, Intent())
				requireActivity().finish()
			}
		}

		viewModel.errorUpdatePassword.observe(viewLifecycleOwner) { event ->
			event.getContentIfNotHandled()?.let {
				setActivityInLoading(binding.circularProgress, binding.mainLayout, false)
				resetView()
				// getContentIfNotHandled has already marked the event handled, so peekContent
				// reads the error code again for the message.
				openDialog(translateKey("GENERIC_ERROR"), getErrorMessage(event.peekContent()))
			}
		}

		// Checked shows the password as plain text, and unchecked masks it.
		binding.radioPassword.setOnCheckedChangeListener { _, isChecked ->
			if (isChecked) {
				binding.etInputPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
			} else {
				binding.etInputPassword.transformationMethod = PasswordTransformationMethod.getInstance()
			}
		}

		// setActivityInLoading replaces this handler: it does nothing while loading and calls
		// finish afterwards.
		binding.toolbar.setOnNavigationIconClickListener {
			requireActivity().onBackPressed()
		}

		binding.btnConfirm.setOnClickListener { finalizePasswordReset() }
		binding.btnSmallSave.setOnClickListener { finalizePasswordReset() }

		binding.etInputPassword.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {

			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

			}

			override fun onTextChanged(newText: CharSequence?, start: Int, before: Int, count: Int) {
				newText?.let {
					// This is only a quick pre-check: "abc" enables the buttons, while "ab c" or
					// "" disables them. The strength rules are applied on confirm.
					binding.btnConfirm.isEnabled = (it.isNotEmpty()  && it.toString().matches("[^\\s]+".toRegex()))
					binding.btnSmallSave.isEnabled = (it.isNotEmpty() && it.toString().matches("[^\\s]+".toRegex()))
				} ?: run {
					binding.btnConfirm.isEnabled = false
					binding.btnSmallSave.isEnabled = false
				}
			}
		})

		// Show the compact save button while the soft keyboard is visible
		binding.root.viewTreeObserver.addOnGlobalLayoutListener {
			// Insets can be null while the view is not attached, and the == true test below then
			// treats the keyboard as hidden.
			val isKeyboardShown = ViewCompat.getRootWindowInsets(binding.root)?.isVisible(WindowInsetsCompat.Type.ime())
			binding.btnConfirm.visibility = View.VISIBLE
			binding.btnSmallSave.visibility = View.GONE
			binding.vBottomLine.visibility = View.VISIBLE
			binding.vSmallBottomLine.visibility = View.GONE

			if (isKeyboardShown == true) {
				binding.btnConfirm.visibility = View.GONE
				binding.btnSmallSave.visibility = View.VISIBLE
				binding.vBottomLine.visibility = View.GONE
				binding.vSmallBottomLine.visibility = View.VISIBLE
			} else {
				binding.btnConfirm.visibility = View.VISIBLE
				binding.btnSmallSave.visibility = View.GONE
				binding.vBottomLine.visibility = View.VISIBLE
				binding.vSmallBottomLine.visibility = View.GONE
			}
		}
	}

	/**
	 * The text is accepted if either pattern matches. For example, "Passw0rd1" passes the first
	 * pattern, while "password1" fails both and shows the invalid-password dialog over an emptied
	 * field.
	 */
	private fun finalizePasswordReset() {
		// At least 8 characters with a digit, a lowercase and an uppercase letter (Latin or Cyrillic)
		if (!binding.etInputPassword.text.toString()
				.matches("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,}$".toRegex()) && !binding.etInputPassword.text.toString()
				.matches("^(?=.*\\d)(?=.*[а-я])(?=.*[А-Я]).{8,}$".toRegex())
		) {
			resetView()
			openDialog(translateKey(viewModel.invalidPassword), translateKey(viewModel.setPasswordDesc))
			return
		}

		FirebaseUtils.sendDynamicAction("forgot_password/tap_profile_step_3")
		// The result comes back later through the successUpdate or errorUpdatePassword observers
		// set up in onViewCreated.
		viewModel.updatePassword(binding.etInputPassword.text.toString())
		setActivityInLoading(binding.circularProgress, binding.mainLayout, true)
		binding.btnConfirm.isEnabled = false
		binding.btnSmallSave.isEnabled = false
	}

	/**
	 * Error codes are looked up in upper case, so "wrong_code" becomes the key "WRONG_CODE". If
	 * translateKey throws, the generic auth message is used instead.
	 */
	private fun getErrorMessage(errorCode: String): String {
		return try {
			translateKey(errorCode.uppercase())
		} catch (e: Exception) {
			translateKey("auth_generic")
		}
	}


	/**
	 * Locks or unlocks all input, and while loading the toolbar back icon does nothing, so the
	 * request cannot be left mid-way. Unlocking enables both buttons whatever the field holds; on
	 * error, the following resetView clears the field and the watcher disables them again.
	 */
	private fun setActivityInLoading(progressBar: ProgressBar, mainLayout: ConstraintLayout, isLoading: Boolean) {
		if (isLoading) {
			progressBar.visibility = View.VISIBLE
			binding.toolbar.setOnNavigationIconClickListener {  }
			binding.btnConfirm.isEnabled = false
			binding.btnSmallSave.isEnabled = false
			binding.radioPassword.isEnabled = false
			binding.etInputPassword.isEnabled = false
		} else {
			progressBar.visibility = View.GONE
			binding.toolbar.setOnNavigationIconClickListener { requireActivity().finish() }
			binding.btnConfirm.isEnabled = true
			binding.btnSmallSave.isEnabled = true
			binding.radioPassword.isEnabled = true
			binding.etInputPassword.isEnabled = true
		}
	}

	/**
	 * A null title or description becomes an empty string. The dialog's toolbar pops the back
	 * stack down to forgotPasswordSetNewFragment and keeps that destination on the stack.
	 */
	private fun openDialog(title: String?, desc: String?) {
		FullScreenDialog.Builder(requireContext())
			.setActivity(requireActivity())
			.setTitle(title.orEmpty())
			.setSubtitle(desc.orEmpty())
			.setToolbar()
			.setToolbarOnClick { findNavController().popBackStack(R.id.forgotPasswordSetNewFragment, false)  }
			.create()
			.show()
	}

	private fun resetView() {
		binding.etInputPassword.text.clear()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
