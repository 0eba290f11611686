/*
 * Shows a login-info row whose title and description come from properties or from XML attributes.
 * Each property setter pushes its value into the bound views straight away. loginInfoLink switches
 * the description colour and decides whether onClickLink makes the description clickable.
 */
package qualaza.lamborghini.ui.widget.edit_profile.account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.WidgetEditProfileLoginInfoBinding

class EditProfileLoginInfoWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Declared before the properties, so their setters find the binding ready when applyAttrs
     * calls them from init.
     */
    private val binding: WidgetEditProfileLoginInfoBinding = WidgetEditProfileLoginInfoBinding.inflate(
        LayoutInflater.from(context), this, false
    )
    var loginInfoTitle: String? = null
        set(value) {
            field = value
            binding.tvLoginInfoTitle.label = (value)
        }
    var loginInfoDescr: String? = null
        set(value) {
            field = value
            binding.tvLoginInfoDescr.label = (value)
        }
    /**
     * The false default does not run the setter. The description keeps the colour from its layout
     * until loginInfoLink is assigned.
     */
    var loginInfoLink: Boolean? = false
        set(value) {
            field = value
            applyDescrStyle(value)
        }

    init {
        addView(binding.root)
        applyAttrs(attrs)
    }

    /**
     * Only title and description are read from XML. getString returns null for an attribute that
     * is absent, and that null is passed on to the label. The TypedArray is recycled once both
     * values are read.
     */
    private fun applyAttrs(attributeSet: AttributeSet?) {
        attributeSet?.let {
            context.obtainStyledAttributes(
                it,
                R.styleable.EditProfileLoginInfoWidget
            ).apply {
                loginInfoTitle = getString(R.styleable.EditProfileLoginInfoWidget_loginInfoTitle)
                loginInfoDescr = getString(R.styleable.EditProfileLoginInfoWidget_loginInfoDescr)
                recycle()
            }
        }
    }

    private fun applyDescrStyle(loginInfoLink: Boolean?) {
        // Only true gives the gold colour; false and null both fall back to text_color.
        if (loginInfoLink == true) {
            binding.tvLoginInfoDescr.setTextColor(
                ContextCompat.getColor(
                    binding.root.context, R.color.lamborghini_gold
                )
            )
        } else {
            binding.tvLoginInfoDescr.setTextColor(
                ContextCompat.getColor(
                    binding.root.context, R.color.text_color
                )
            )
        }
    }

    fun onClickPencil(onClickListener: () -> Unit) {
        binding.main.setOnClickListener {
            onClickListener()
        }
    }

    /**
     * Reads loginInfoLink when called, so set it first; a later change does not update the
     * listener. When it is not true, the description is just marked not clickable.
     */
    fun onClickLink(onClickListener: () -> Unit) {
        if (loginInfoLink == true) {
            binding.tvLoginInfoDescr.setOnClickListener {
                onClickListener()
            }
        } else {
            binding.tvLoginInfoDescr.isClickable = false
        }
    }

}
