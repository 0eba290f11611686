/*
 * Copies a dynamic content section's style and brochure fields into a NewsBrochureUI, one to one.
 * No defaults are applied, so nulls pass through unchanged.
 */
package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class NewsMapperBrochure @Inject constructor() : Mapper<DynamicContentSection, NewsBrochureUI> {
    override fun mapTo(objToMap: DynamicContentSection): NewsBrochureUI = NewsBrochureUI(
        objToMap.style,
        objToMap.brochureTitle,
        objToMap.brochureImage,
        objToMap.brochureSubheading,
        objToMap.brochures
    )
}
