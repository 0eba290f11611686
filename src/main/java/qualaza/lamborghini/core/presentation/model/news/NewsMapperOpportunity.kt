/*
 * Builds an opportunity section model from a dynamic content section's sfdcButton value and style,
 * passing both through unchanged.
 */
package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class NewsMapperOpportunity @Inject constructor() : Mapper<DynamicContentSection, NewsOpportunityUI> {
    override fun mapTo(objToMap: DynamicContentSection): NewsOpportunityUI = NewsOpportunityUI(
        objToMap.sfdcButton,
        objToMap.style
    )
}
