/*
 * Builds a NewsMapUI from a dynamic content section's style, coordinates, address and place.
 */
package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class NewsMapperMap @Inject constructor() : Mapper<DynamicContentSection, NewsMapUI> {
    /**
     * mapAddress takes priority over address. address is used only when mapAddress is null, so an
     * empty mapAddress still wins.
     */
    override fun mapTo(objToMap: DynamicContentSection): NewsMapUI = NewsMapUI(
        objToMap.style,
        objToMap.latitude,
        objToMap.longitude,
        objToMap.mapAddress ?: objToMap.address,
        objToMap.mapPlace
    )
}
