/*
 * Wraps a dynamic content section's style and tiles in a NewsTileUI, passing both through exactly
 * as given.
 */
package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class NewsMapperTile @Inject constructor() : Mapper<DynamicContentSection, NewsTileUI> {
    override fun mapTo(objToMap: DynamicContentSection): NewsTileUI = NewsTileUI(
        objToMap.style,
        objToMap.tiles
    )
}
