package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class DynamicContentMapperDetail @Inject constructor() :
    Mapper<DynamicContentSection, NewsDetailUI> {
    /**
     * The section's action fields are renamed here: actionLabel becomes label, actionType type and actionParam
     * param.
     */
    override fun mapTo(objToMap: DynamicContentSection): NewsDetailUI {
        return NewsDetailUI(
            style = objToMap.style,
            label = objToMap.actionLabel,
            type = objToMap.actionType,
            param = objToMap.actionParam
        )
    }
}
