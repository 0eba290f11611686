/*
 * Builds a NewsVideoUI from a dynamic content section's video, videoImage, style and autoplay
 * values. Each is copied unchanged, with no defaults applied.
 */
package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class NewsMapperVideo @Inject constructor() : Mapper<DynamicContentSection, NewsVideoUI> {
    override fun mapTo(objToMap: DynamicContentSection): NewsVideoUI = NewsVideoUI(
        objToMap.video,
        objToMap.videoImage,
        objToMap.style,
        objToMap.autoplay
    )
}
