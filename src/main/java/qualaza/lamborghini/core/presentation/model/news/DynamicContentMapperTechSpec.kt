package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class DynamicContentMapperTechSpec @Inject constructor() :
    Mapper<DynamicContentSection, NewsTechSpecUI> {
    override fun mapTo(objToMap: DynamicContentSection): NewsTechSpecUI {
        // The section's techTiles feed tiles, while style and title pass through
        // unchanged.
        return NewsTechSpecUI(
            style = objToMap.style,
            title = objToMap.title,
            tiles = objToMap.techTiles,
        )
    }
}
