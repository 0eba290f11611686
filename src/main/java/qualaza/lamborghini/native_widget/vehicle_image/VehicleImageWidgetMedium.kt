/*
 * Medium counterpart of VehicleImageWidget. It has the same base class but reports
 * VEHICLE_IMAGE_MEDIUM and uses the medium layout.
 */
package qualaza.lamborghini.native_widget.vehicle_image

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import qualaza.lamborghini.R
import qualaza.lamborghini.native_widget.vsr.TypeWidget

class VehicleImageWidgetMedium: VehicleImageNativeWidget() {

    override val typeWidget: TypeWidget = TypeWidget.VEHICLE_IMAGE_MEDIUM
    /**
     * The component name and the click intent must both name this class. Pointing them at
     * VehicleImageWidget would make them refer to the small widget.
     */
    override fun getComponentName(context: Context): ComponentName {
        return ComponentName(context, VehicleImageWidgetMedium::class.java)
    }
    override fun getClickIntent(context: Context): Intent {
        return Intent(context, VehicleImageWidgetMedium::class.java)
    }
    override val layoutId: Int = R.layout.widget_vehicle_image_view_medium
    
}
