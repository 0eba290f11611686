/*
 * Maps a dynamic content section to discover-more UI data, carrying only the section's style and
 * id.
 */
package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class DynamicContentMapperDiscoverMore @Inject constructor() :
    Mapper<DynamicContentSection, NewsDiscoverMoreUI> {
    override fun mapTo(objToMap: DynamicContentSection): NewsDiscoverMoreUI {
        return NewsDiscoverMoreUI(objToMap.style, objToMap.id)
    }
}
