/*
 * A home widget that only displays its layout: it inflates the content, attaches it to itself and
 * reports WELCOME as its type to the WidgetUI base.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import qualaza.lamborghini.databinding.WelcomeWidgetBinding
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI

class WelcomeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WidgetUI(context, attrs, defStyleAttr) {

    private val binding =
        WelcomeWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    override fun getWidgetType(): HomeWidgetType {
        return HomeWidgetType.WELCOME
    }
}
