/*
 * A settings row inflated from settings_layout_item and configured from XML attributes in init, or
 * later through its setters. Each property setter pushes its value into a child view, so the
 * children are looked up before the attributes are read. Both dividers default to visible when no
 * attribute is given.
 */
package qualaza.lamborghini.dashboard.ui.common.custom_view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.widgets.LamboTextView

class SettingsItem(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Initial values like false write the backing field without calling the setter, so no view is
     * touched before init assigns them.
     */
    var showBottomDivider = false
        set(value) {
            field = value
            // INVISIBLE keeps the row's height unchanged when the divider is hidden.
            bottomDivider.visibility = if (value) VISIBLE else INVISIBLE
        }
    var showTopDivider = false
        set(value) {
            field = value
            topDivider.visibility = if (value) VISIBLE else INVISIBLE
        }
    var text: String? = null
        set(value) {
            field = value
            // The raw value goes through translateKey before display.
            textView.text = translateKey(value)
        }
    /**
     * Set only from the icon attribute. setIconDrawable changes the image without updating this
     * field.
     */
    private var settingsIconSrc: Int = 0
        set(value) {
            field = value
            icon.setImageResource(value)
        }
    private var rightIcon: Int = 0
        set(value) {
            field = value
            rightImage.setImageResource(value)
        }
    private var bottomDivider: View
    private var topDivider: View
    private var textView: LamboTextView
    /**
     * Public, so callers can swap or style the right-hand image directly.
     */
    var rightImage: ImageView
    private var icon: ImageView

    init {
        inflate(context, R.layout.settings_layout_item, this)
        bottomDivider = findViewById(R.id.bottomDivider)
        topDivider = findViewById(R.id.topDivider)
        textView = findViewById(R.id.txt)
        icon = findViewById(R.id.imvIcon)
        rightImage = findViewById(R.id.imvExpand)

        val styleable = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SettingsItem, 0, 0
        )

        try {
            showTopDivider = styleable.getBoolean(R.styleable.SettingsItem_showTopDivider, true)
            showBottomDivider =
                styleable.getBoolean(R.styleable.SettingsItem_showBottomDivider, true)
            text = styleable.getString(R.styleable.SettingsItem_text)
            settingsIconSrc = styleable.getResourceId(R.styleable.SettingsItem_icon, 0)
            rightIcon = styleable.getResourceId(R.styleable.SettingsItem_rightIcon, 0)
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading an attribute
            // throws.
            styleable.recycle()
        }
    }

    fun setIconDrawable(drawableResID: Int){
        icon.setImageResource(drawableResID)
    }

    fun setHint(text: String) {
        textView.hint = text
    }



    fun makeTextBold() {
        // Keeps the current typeface family and adds bold.
        textView.setTypeface(textView.typeface, Typeface.BOLD);
    }

    fun setSettingTextSize(size: Float) {
        // The size is taken in sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
