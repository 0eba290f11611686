/*
 * Copies a dynamic content section's link label, style and link into a NewsLinkUI. The label comes
 * before the style, as the constructor requires.
 */
package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class NewsMapperLink @Inject constructor() : Mapper<DynamicContentSection, NewsLinkUI> {
    override fun mapTo(objToMap: DynamicContentSection): NewsLinkUI = NewsLinkUI(
        objToMap.linkLabel,
        objToMap.style,
        objToMap.link
    )
}
