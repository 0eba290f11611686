/*
 * Builds a settings row around a security PIN switch, with a pencil icon and a "forgot PIN" label.
 * The caller sets the texts with initLabels, sets the switch with setChecked, and registers
 * callbacks for the switch, the pencil icon and the label. checkStatus holds the state the widget
 * last recorded. The touch listener compares the switch against it, so the caller hears only about
 * changes made by touch.
 */
package qualaza.lamborghini.ui.widget.edit_profile.account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetSwitchBiometricSecurityPinBinding
import qualaza.lamborghini.widgets.LamboSwitch
import kotlinx.coroutines.delay

class BiometricSecurityPinSwitchWidget @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
	/**
	 * Updated by setChecked and by each reported touch change. A touch that leaves the switch's
	 * state where it was therefore fires no callback.
	 */
	private var checkStatus: Boolean = false

	/**
	 * Passing true attaches the inflated layout straight to this view, so no addView call is
	 * needed.
	 */
	private var _binding: WidgetSwitchBiometricSecurityPinBinding? = WidgetSwitchBiometricSecurityPinBinding.inflate(
		LayoutInflater.from(context),
		this,
		true
	)

	private val binding: WidgetSwitchBiometricSecurityPinBinding get() = _binding!!

	fun initLabels() {
		binding.title.text = "security_pin".translateKey()
		binding.forgotPinLabel.text =
			"biometrics_pin_did_you_forget_your_pin_description".translateKey() + " >"
		binding.subtitle.text = "biometrics_switch_label".translateKey()
	}

	/**
	 * This is a suspend function, so it must be called from a coroutine. It waits 50 ms before it
	 * sets the switch and records the same value in checkStatus.
	 */
	suspend fun setChecked(isChecked: Boolean) {
		delay(50)
		binding.securityPinSwitch.isChecked = isChecked
		checkStatus = isChecked
	}

	fun setOnCheckedChangeListener(onCheckedChangeListener: (Boolean) -> Unit): LamboSwitch {
		// The touch listener replaces any earlier one. The switch state is read after performClick
		// has run on ACTION_DOWN. The callback gets the new state only when the click was handled
		// and that state differs from checkStatus. Other actions return false.
		binding.securityPinSwitch.setOnTouchListener { v, event ->
			var isHandled = false
			if (event.action == MotionEvent.ACTION_DOWN) {
				isHandled = v.performClick()
				if (isHandled && checkStatus != binding.securityPinSwitch.isChecked) {
					this.checkStatus = binding.securityPinSwitch.isChecked
					onCheckedChangeListener(binding.securityPinSwitch.isChecked)
				}
			}
			isHandled
		}
		return binding.securityPinSwitch
	}

	fun setOnEditListener(onEditListener: () -> Unit) {
		binding.ivPencil.setOnClickListener {
			onEditListener()
		}
	}

	fun setOnForgotPinListener(onForgotPinListener: () -> Unit) {
		binding.forgotPinLabel.setOnClickListener {
			onForgotPinListener()
		}
	}
}
