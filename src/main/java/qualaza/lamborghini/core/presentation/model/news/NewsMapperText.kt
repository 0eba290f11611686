/*
 * Copies a dynamic content section's subheading, title, body and style into a NewsTextUI in that
 * order. Nulls pass through unchanged.
 */
package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class NewsMapperText @Inject constructor() : Mapper<DynamicContentSection, NewsTextUI> {
    override fun mapTo(objToMap: DynamicContentSection): NewsTextUI = NewsTextUI(
        objToMap.subHeading,
        objToMap.title,
        objToMap.body,
        objToMap.style
    )
}
