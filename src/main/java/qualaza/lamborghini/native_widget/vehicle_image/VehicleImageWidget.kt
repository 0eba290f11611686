/*
 * Defines the small vehicle-image home-screen widget by giving VehicleImageNativeWidget its widget
 * type, layout, component name and click intent. The shared widget behaviour is inherited from
 * that base class.
 */
package qualaza.lamborghini.native_widget.vehicle_image

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import qualaza.lamborghini.R
import qualaza.lamborghini.native_widget.vsr.TypeWidget

import dagger.hilt.android.AndroidEntryPoint

/**
 * Implementation of App Widget functionality.
 */
@AndroidEntryPoint
class VehicleImageWidget : VehicleImageNativeWidget(){

    override val typeWidget: TypeWidget = TypeWidget.VEHICLE_IMAGE_SMALL
    override fun getComponentName(context: Context): ComponentName {
        return ComponentName(context, VehicleImageWidget::class.java)
    }
    /**
     * The intent names this class explicitly, so anything sent with it goes to this widget and not
     * to the medium variant.
     */
    override fun getClickIntent(context: Context): Intent {
        return Intent(context, VehicleImageWidget::class.java)
    }
    override val layoutId: Int = R.layout.widget_vehicle_image_view



}
