/*
 * Small VSR widget. It gives VSRNativeWidget the VSR_SMALL type and the small layout, plus a
 * component name and a click intent that both target this class.
 */
package qualaza.lamborghini.native_widget.vsr

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import qualaza.lamborghini.R

import dagger.hilt.android.AndroidEntryPoint

/**
 * Implementation of App Widget functionality.
 */
@AndroidEntryPoint
class VSRWidget : VSRNativeWidget() {

    override val typeWidget: TypeWidget = TypeWidget.VSR_SMALL
    override fun getComponentName(context: Context): ComponentName {
        return ComponentName(context, VSRWidget::class.java)
    }

    override fun getClickIntent(context: Context): Intent {
        return Intent(context, VSRWidget::class.java)
    }
    override val layoutId: Int = R.layout.widget_vsr_view
    /**
     * This returns false, where VSRWidgetMedium returns true. That is the only behavioural flag
     * that differs between the two VSR variants.
     */
    override fun hasQuickActions(): Boolean {
        return false
    }
}
