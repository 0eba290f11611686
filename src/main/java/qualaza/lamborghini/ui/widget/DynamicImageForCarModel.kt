/*
 * Returns a widget image URL for a car model. Each listed CarModel is paired with one
 * WidgetDynamicImage key, and that key is passed with the caller's section to
 * getWidgetDynamicImageUrl. A null model or any model not listed gets the default image key, so
 * every input still produces a URL string.
 */
package qualaza.lamborghini.ui.widget

import qualaza.lamborghini.core.data.appimages.getWidgetDynamicImageUrl
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.common.WidgetDynamicImage

fun dynamicImageForCarModel(feature: WidgetAppSection, carModel: CarModel?): String {
    return when (carModel) {
        CarModel.URUS ->
            getWidgetDynamicImageUrl(feature, WidgetDynamicImage.URUS_IMAGE)

        CarModel.HURACAN ->
            getWidgetDynamicImageUrl(feature, WidgetDynamicImage.HURACAN_IMAGE)

        CarModel.COUNTACH ->
            getWidgetDynamicImageUrl(feature, WidgetDynamicImage.AVENTADOR_IMAGE)

        CarModel.AVENTADOR ->
            getWidgetDynamicImageUrl(feature, WidgetDynamicImage.REVUELTO_IMAGE)

        else ->
            // Any other model or null
            getWidgetDynamicImageUrl(feature, WidgetDynamicImage.DEFAULT_IMAGE)
    }
}
