/*
 * Builds a download section model from a dynamic content section's file button label, file and
 * style. Each value, including null, is passed through unchanged.
 */
package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class NewsMapperDownload @Inject constructor() : Mapper<DynamicContentSection, NewsDownloadUI> {
    override fun mapTo(objToMap: DynamicContentSection): NewsDownloadUI = NewsDownloadUI(
        objToMap.fileButtonLabel,
        objToMap.file,
        objToMap.style
    )
}
