/*
 * Wraps an AppCompat Toolbar, inflated through WidgetToolbarBinding, with a translated title, an
 * optional right-side icon and a separator, all set from LamboToolbar XML attributes at
 * construction. The init block reads these attributes in a fixed order: navigation icon, right
 * icon, color scheme, alignment, then title. This order lets setOnBlack find both icons already in
 * place to tint. Later calls can switch the scheme, icons and listeners, and each new title goes
 * through TranslationProvider before display.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.core.widget.ImageViewCompat
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.databinding.WidgetToolbarBinding
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils.gone
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils.show

class LamboToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var _binding: WidgetToolbarBinding? = null
    /**
     * Non-null accessor. _binding is assigned as the first step of init, so every use after
     * construction finds it set.
     */
    private val binding get() = _binding!!
    private lateinit var mToolbar: Toolbar
    private lateinit var rightIcon: ImageView
    /**
     * Filled only from the icRight attribute; setOnBlack tints this drawable.
     */
    private var rightIconDrawable: Drawable? = null
    /**
     * Icon put back by showNavigationIcon. It is not taken from the XML navigationIcon attribute.
     */
    private var navigationIconRes: Int = R.drawable.ic_close
    lateinit var separator: View

    var title: String = ""
        set(value) {
            field = value
            // field already holds the new value here, so the view shows its translated form while
            // the property keeps the untranslated string.
            binding.toolbarTitle.text = TranslationProvider.translateString(title)
        }

    init {

        _binding = WidgetToolbarBinding.inflate(LayoutInflater.from(context), this, true)
        mToolbar = binding.wtoolbar
        // Zeroes only the right padding and keeps the left, top and bottom values.
        binding.wtoolbar.setPadding(
            binding.wtoolbar.paddingLeft,
            binding.wtoolbar.paddingTop,
            0,
            binding.wtoolbar.paddingBottom
        )
        separator = binding.separator
        rightIcon = binding.icRight
        // Styled attributes must be recycled, so every read below happens before the recycle at
        // the end of init.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.LamboToolbar)
        var navigationIconResource = attributes.getDrawable(R.styleable.LamboToolbar_android_navigationIcon)
        // Setting the icon here gives the toolbar its navigation ImageButton before setOnBlack
        // tints it. A missing attribute gives null and no button.
        mToolbar.navigationIcon = navigationIconResource
        if (attributes.getBoolean(R.styleable.LamboToolbar_showSeparator, false)) separator.show() else separator.gone()

        // When the attribute is absent, the right icon keeps its layout visibility and
        // rightIconDrawable stays null.
        val rightIconDrawableLocal = attributes.getDrawable(R.styleable.LamboToolbar_icRight)
        rightIconDrawable = rightIconDrawableLocal
        rightIconDrawableLocal?.let { drawable ->
            rightIcon.setImageDrawable(drawable)
            rightIcon.visibility = View.VISIBLE
        }

        // Runs after both icons are set so the scheme can tint them. The default false gives a
        // white background with a black title and black icons.
        setOnBlack(attributes.getBoolean(R.styleable.LamboToolbar_onBlack, false))
        setTitleAlignmentCenter(attributes.getBoolean(R.styleable.LamboToolbar_centerTitle, false))
        // orEmpty turns a missing attribute into an empty title, which still passes through the
        // setter and translation.
        title = attributes.getString(R.styleable.LamboToolbar_android_title).orEmpty()

        attributes.recycle()
    }

    val innerToolbar: Toolbar
        get() = mToolbar

    fun setNavigationOnClickListener(navigationListener: OnClickListener) {
        mToolbar.setNavigationOnClickListener(navigationListener)
    }

    fun hideNavigationIcon() {
        mToolbar.navigationIcon = null
    }

    fun disableNavigationIcon() {
        // Greys the current icon and installs a no-op listener. enableNavigationIcon only restores
        // the black tint, so taps stay ignored until setNavigationOnClickListener sets another
        // listener.
        mToolbar.navigationIcon?.setTint(ContextCompat.getColor(context, R.color.low_grey))
        mToolbar.setNavigationOnClickListener {}
    }

    fun enableNavigationIcon() {
        mToolbar.navigationIcon?.setTint(ContextCompat.getColor(context, R.color.black))
    }

    fun showNavigationIcon() {
        // Restores the ic_close resource, whatever icon the XML or setNavigationIcon had set.
        mToolbar.setNavigationIcon(navigationIconRes)
    }

    fun setNavigationIcon(icon: Int) {
        innerToolbar.setNavigationIcon(icon)
    }

    /**
     * @param onClickListener technically anonymous function implementation, that
     * will get invoked every time after icon was clicked
     */
    fun setOnRightIconClickListener(onClickListener: () -> Unit) {
        rightIcon.setOnClickListener { onClickListener() }
    }

    fun setToolbarBackgroundColor(color: Int) {
        // Expects a color resource id, which is resolved through ContextCompat, not a packed ARGB
        // value.
        mToolbar.setBackgroundColor(ContextCompat.getColor(context, color))
    }

    fun setOnBlack(onBlack: Boolean) {
        if (onBlack) {
            mToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
            setNavigationButtonTint(R.color.white)
            binding.toolbarTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
            // Tints the icons of the menu items present now; items added later keep their own
            // tint.
            mToolbar.menu.forEach {
                it.iconTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
            }
            // setTint changes the drawable object itself, which the right ImageView displays.
            rightIconDrawable?.setTint(ContextCompat.getColor(context, R.color.white))
        } else {
            mToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            setNavigationButtonTint(R.color.black)
            binding.toolbarTitle.setTextColor(ContextCompat.getColor(context, R.color.black))
            mToolbar.menu.forEach {
                it.iconTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black))
            }
            rightIconDrawable?.setTint(ContextCompat.getColor(context, R.color.black))
        }
    }

    private fun setNavigationButtonTint(colorRes: Int) {
        val tintColor = ContextCompat.getColor(context, colorRes)

        // Tints only the first ImageButton among the toolbar's direct children and then stops. If
        // there is no such child, nothing changes.
        for (i in 0 until mToolbar.childCount) {
            val child = mToolbar.getChildAt(i)
            if (child is ImageButton) {
                ImageViewCompat.setImageTintList(
                    child,
                    ColorStateList.valueOf(tintColor)
                )
                break
            }
        }
    }

    fun setTitleAlignmentCenter(isCenter: Boolean) {
        if (isCenter) {
            binding.toolbarTitle.gravity = Gravity.CENTER
        } else {
            binding.toolbarTitle.gravity = Gravity.START
        }
    }

    fun showRightIcon(drawable: Drawable, onClick: () -> Unit) {
        // Also makes the icon visible and replaces any listener set through
        // setOnRightIconClickListener. The drawable is not stored in rightIconDrawable.
        rightIcon.setImageDrawable(drawable)
        rightIcon.visibility = View.VISIBLE
        rightIcon.setOnClickListener {
            onClick()
        }
    }
}
