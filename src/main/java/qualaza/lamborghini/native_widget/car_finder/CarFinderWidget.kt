/*
 * Configures the small car-finder widget through its base class's hooks: widget type, a component
 * and click intent that both target this class, a map image URL for given coordinates, and its
 * layout.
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
class CarFinderWidget : Hilt_CarFinderWidget() {
    override fun getTypeWidget(): TypeWidget = TypeWidget.CAR_FINDER_SMALL

    override fun getComponentName(context: Context): ComponentName =
        ComponentName(context, CarFinderWidget::class.java)

    override fun getClickIntent(context: Context): Intent =
        Intent(context, CarFinderWidget::class.java)

    /**
     * Requests a 1080x550 image at zoom 16 with a marker, using the key from the google_maps_key
     * string resource.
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
        height = 550,
        width = 1080,
        zoom = 16,
        drawMarker = true
    )

    override fun getLayoutId() = R.layout.widget_car_finder_view
}
