/*
 * A row view that shows a translated label and value, with an optional left image plus divider, an
 * optional right drawable and an arrow. Each setter writes straight into the inflated binding. The
 * optional views are shown as soon as their setter is called. disableFillable greys the value and
 * hides the arrow, and getValue reads back what is on screen.
 */
package qualaza.lamborghini.features.caring.create_ticket.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetCaringFillableBinding

class CaringFillableWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * Inflating with attachToParent set to true puts the layout's children inside this
     * ConstraintLayout, so the widget needs no addView call of its own.
     */
    private val binding: WidgetCaringFillableBinding = WidgetCaringFillableBinding.inflate(LayoutInflater.from(context), this, true)

    fun setFillableLabel(label: String) {
        binding.tvFillableLabel.label = label.translateKey()
    }

    fun setFillableValue(value: String?) {
        // A null value is passed to translateKey as it is, so that extension decides what a null
        // value shows.
        binding.tvFillableValue.label = value.translateKey()
    }

    /**
     * The image and divider are made visible before the URL is set, even when the URL is null, and
     * no method hides them again.
     */
    fun setFillableLeftDrawable(leftDrawableUrl: String?) {
        binding.ivLeftDrawable.visibility = View.VISIBLE
        binding.vLeftDrawableDivider.visibility = View.VISIBLE
        binding.ivLeftDrawable.resourceUrl = leftDrawableUrl
    }

    fun setFillableRightDrawable(rightDrawable: Drawable?) {
        binding.ivRightDrawable.visibility = View.VISIBLE
        binding.ivRightDrawable.setImageDrawable(rightDrawable)
    }

    /**
     * The root's click listener is replaced with an empty one, so taps no longer run any handler
     * set earlier.
     */
    fun disableFillable() {
        binding.tvFillableValue.setTextColor(ContextCompat.getColor(binding.root.context, R.color.offline_color))
        binding.root.setOnClickListener { }
        binding.ivArrow.visibility = View.GONE
    }

    fun disableArrow() {
        binding.ivArrow.visibility = View.GONE
    }

    /**
     * Returns the value's label after translateKey, not the raw string given to setFillableValue.
     */
    fun getValue(): String? {
        return binding.tvFillableValue.label
    }
}
