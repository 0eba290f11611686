/*
 * Medium-size counterpart of CarFinderWidget: the same base-class hooks, with its own widget type,
 * layout and map size, and a component and click intent that target this class.
 */
package qualaza.lamborghini.native_widget.car_finder

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.native_widget.vsr.TypeWidget
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CarFinderWidgetMedium : Hilt_CarFinderWidgetMedium() {
    override fun getTypeWidget(): TypeWidget = TypeWidget.CAR_FINDER_MEDIUM

    override fun getComponentName(context: Context): ComponentName =
        ComponentName(context, CarFinderWidgetMedium::class.java)


    override fun getClickIntent(context: Context): Intent =
        Intent(context, CarFinderWidgetMedium::class.java)

    /**
     * Asks for a 700x250 image at zoom 15, one step further out than the small widget's 16, with a
     * marker and the same google_maps_key key.
     */
    override fun getImageUrlForMap(
        context: Context,
        lat: Double,
        lon: Double
    ) = MapUtils.getMapImageUrl(
        context = context,
        apiKey = context.getString(R.string.google_maps_key),
        latitude = lat,
        longitude = lon,
        height = 250,
        width = 700,
        zoom = 15,
        drawMarker = true
    )

    override fun getLayoutId() = R.layout.widget_car_finder_medium
}
