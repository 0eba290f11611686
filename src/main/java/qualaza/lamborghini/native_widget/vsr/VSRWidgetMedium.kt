/*
 * Medium VSR widget. It matches VSRWidget except for its type, its layout, the class named by its
 * component and intent, and reporting quick actions.
 */
package qualaza.lamborghini.native_widget.vsr

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import qualaza.lamborghini.R

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VSRWidgetMedium : VSRNativeWidget() {

    override val typeWidget: TypeWidget = TypeWidget.VSR_MEDIUM
    override fun getComponentName(context: Context): ComponentName {
        return ComponentName(context, VSRWidgetMedium::class.java)
    }

    override fun getClickIntent(context: Context): Intent {
        return Intent(context, VSRWidgetMedium::class.java)
    }
    override val layoutId: Int = R.layout.widget_vsr_view_medium
    /**
     * Returning true marks this variant as having quick actions, unlike VSRWidget.
     */
    override fun hasQuickActions(): Boolean {
        return true
    }
}
