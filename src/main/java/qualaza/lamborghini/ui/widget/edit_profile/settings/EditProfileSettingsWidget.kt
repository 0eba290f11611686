/*
 * A settings row view that inflates its own layout and lets callers set its title, icon, icon tint
 * and a click action for the whole row.
 */
package qualaza.lamborghini.ui.widget.edit_profile.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetEditProfileSettingsBinding

class EditProfileSettingsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: WidgetEditProfileSettingsBinding

    init {
        // Inflating without attaching and then calling addView makes the layout root a child of
        // this ConstraintLayout.
        binding = WidgetEditProfileSettingsBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )
        addView(binding.root)
    }

    fun setSettingsTitle(title: String) {
        binding.tvSettingsTitle.label = (title.translateKey())
    }

    fun setSettingsIcon(@DrawableRes drawable: Int) {
        binding.ivSettingsIcon.setImageDrawable(ContextCompat.getDrawable(context, drawable))
    }

    fun setSettingsIconColor(iconColor: Int) {
        // iconColor must be a color resource id, because it is resolved through the context before
        // being applied as the tint.
        binding.ivSettingsIcon.setColorFilter(ContextCompat.getColor(context, iconColor))
    }

    fun onClickSection(onClickListener: () -> Unit) {
        // Each call replaces the previous listener on the root.
        binding.root.setOnClickListener {
            onClickListener()
        }
    }
}
