/*
 * A card-style home widget that shows a translated title and subtitle over a chosen background
 * drawable, with a shimmer placeholder until stopLoading shows the card. setupWidget,
 * setOnClickListener and setMarginTop return the widget itself, so calls can be chained.
 * getWidgetType returns the type stored by setupWidget, so setupWidget must run first or reading
 * the lateinit field throws.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetGenericRedirectBinding
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI

class GenericRedirectWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WidgetUI(context, attrs, defStyleAttr) {
    private lateinit var type: HomeWidgetType
    /**
     * Inflating with attachToParent set to true adds the layout's views as children of this widget
     * during construction.
     */
    private val binding: WidgetGenericRedirectBinding =
        WidgetGenericRedirectBinding.inflate(LayoutInflater.from(context), this, true)

    fun setupWidget(
        titleKey: String,
        subtitleKey: String,
        @DrawableRes background: Int,
        type: HomeWidgetType
    ): GenericRedirectWidget {
        this.type = type
        binding.apply {
            tvTitle.text = translateKey(titleKey)
            tvSubtitle.text = translateKey(subtitleKey)
            cardLayout.background = ResourcesCompat.getDrawable(
                resources,
                background,
                context.theme
            )
        }
        return this
    }

    /**
     * This overload takes a Kotlin lambda and registers it on the binding root, not on this view.
     * It does not replace View.setOnClickListener.
     */
    fun setOnClickListener(onClickListener: () -> Unit) : GenericRedirectWidget {
        binding.root.setOnClickListener {
            onClickListener()
        }
        return this
    }

    fun stopLoading() {
        binding.apply {
            cardLayout.visibility = View.VISIBLE
            shimmer.visibility = View.GONE
        }
    }

    /**
     * getDimension returns pixels, and toInt truncates them. If genericCard's layout params are
     * not ConstraintLayout params, the call changes nothing.
     */
    fun setMarginTop(@DimenRes marginTop : Int): GenericRedirectWidget {
        (binding.genericCard.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = resources.getDimension(marginTop).toInt()
        return this
    }

    override fun getWidgetType(): HomeWidgetType {
        return this.type
    }
}
