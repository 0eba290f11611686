/*
 * Wraps a titled switch row for profile settings and lets the host set its text, state and
 * background. It separates changes the code makes from changes the user makes. `setChecked` turns
 * `notifyChecked` off while it moves the switch, so a listener set through
 * `setOnCheckedChangeListener` hears only user-driven changes. Click and checked-change listeners
 * are separate hooks on the same switch.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.WidgetProfileSwitchBinding

class LamboProfileSwitchWidget @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _binding: WidgetProfileSwitchBinding? = null
    private val binding: WidgetProfileSwitchBinding
        get() = _binding!!
    /**
     * Gate read by the checked-change wrapper. It is false only during `setChecked`.
     */
    private var notifyChecked = true

    init {
        _binding = WidgetProfileSwitchBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
    }

    fun setTitle(title: String) {
        binding.txtTitle.text = title
    }

    fun setSubtitle(subtitle: String) {
        binding.txtDesc.text = subtitle
    }

    /**
     * Setting `isChecked` fires the checked-change listener synchronously. The flag must be false
     * across the assignment, or programmatic updates would reach the host callback as if the user
     * had toggled.
     */
    fun setChecked(isChecked: Boolean) {
        notifyChecked = false
        binding.switchNotification.isChecked = isChecked
        notifyChecked = true
    }

    /**
     * Takes no argument and always applies the same super_light_gray colour.
     */
    fun setBackground() {
        binding.clNotificationBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.super_light_gray))
    }

    fun isChecked(): Boolean {
        return binding.switchNotification.isChecked
    }

    /**
     * Wraps the host callback so the `notifyChecked` check runs on every change. Replaces any
     * earlier checked-change listener.
     */
    fun setOnCheckedChangeListener(onCheckedChangeListener: (CompoundButton, Boolean) -> Unit) {
        binding.switchNotification.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (notifyChecked) {
                onCheckedChangeListener.invoke(compoundButton, isChecked)
            }
        }
    }

    /**
     * Fires on taps only. Calls to `setChecked` do not trigger it.
     */
    fun setOnClickListener(onClickListener: () -> Unit) {
        binding.switchNotification.setOnClickListener {
            onClickListener.invoke()
        }
    }
}
