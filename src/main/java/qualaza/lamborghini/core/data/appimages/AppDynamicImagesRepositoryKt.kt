/*
 * Gives Java callers a class named AppDynamicImagesRepositoryKt for these top-level helpers, which
 * fetch widget image URLs from the repository held by the LamborghiniUnica singleton.
 */
@file:JvmName("AppDynamicImagesRepositoryKt")

package qualaza.lamborghini.core.data.appimages

import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.common.WidgetDynamicImage

fun getWidgetDynamicImageUrl(
    appSection: WidgetAppSection,
    widgetImage: WidgetDynamicImage,
    modelYear: String? = null,
) : String {
    // orEmpty turns a null result into an empty string, so callers always get a non-null String.
    return LamborghiniUnica.getInstance().appDynamicImagesRepository
        .getWidgetDynamicImage(
            appSection,
            widgetImage,
            modelYear
        ).orEmpty()
}

fun getWidgetDynamicImageUrl(
    appSection: WidgetAppSection,
    imageName: String
): String {
    return LamborghiniUnica.getInstance().appDynamicImagesRepository
        .getWidgetDynamicImage(
            appSection,
            imageName
        ).orEmpty()
}
