/*
 * Maps a dynamic content section to audio UI data by copying its style and audioStream, with no
 * conversion or checks.
 */
package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class DynamicContentMapperAudio @Inject constructor() :
    Mapper<DynamicContentSection, NewsAudioUI> {
    override fun mapTo(objToMap: DynamicContentSection): NewsAudioUI {
        return NewsAudioUI(objToMap.style, objToMap.audioStream)
    }
}
