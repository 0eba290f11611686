/*
 * A home-screen widget of type ADD_WIDGET that shows a tappable layout and forwards each tap to
 * the callback given to setupWidget; until that call, taps on the root layout do nothing, and a
 * later call replaces the earlier listener.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import qualaza.lamborghini.databinding.WidgetAddWidgetButtonBinding
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI

class AddWidgetButtonWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WidgetUI(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching, so init can add the root itself.
     */
    private val binding = WidgetAddWidgetButtonBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    override fun getWidgetType(): HomeWidgetType = HomeWidgetType.ADD_WIDGET

    fun setupWidget(onClickListener: () -> Unit) {
        with(binding) {
            llRoot.setOnClickListener {
                onClickListener()
            }
        }
    }
}
