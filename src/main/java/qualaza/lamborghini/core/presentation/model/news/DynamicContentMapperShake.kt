/*
 * Maps a dynamic content section to shake UI data: the section's shakes field becomes shake, and
 * style passes through unchanged.
 */
package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class DynamicContentMapperShake @Inject constructor() :
    Mapper<DynamicContentSection, NewsShakeUI> {
    override fun mapTo(objToMap: DynamicContentSection): NewsShakeUI {
        return NewsShakeUI(style = objToMap.style, shake = objToMap.shakes)
    }
}
