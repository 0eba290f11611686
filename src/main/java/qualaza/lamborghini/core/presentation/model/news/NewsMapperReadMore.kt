/*
 * Builds a read-more section model. Its two image URLs come from the section's readMoreDescription
 * list.
 */
package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class NewsMapperReadMore @Inject constructor() : Mapper<DynamicContentSection, NewsReadMoreUI> {
    override fun mapTo(objToMap: DynamicContentSection): NewsReadMoreUI {

        var mainImageUrl: String? = null
        var bottomImageUrl: String? = null
        // Both URLs are set only when the list has at least two entries: index 0 gives the main
        // image and index 1 the bottom image. With one entry or none, both stay null.
        if (objToMap.readMoreDescription.size > 1) {
            mainImageUrl =  objToMap.readMoreDescription[0]
            bottomImageUrl =  objToMap.readMoreDescription[1]
        }

        // The == true comparison turns a null padding into false.
        return NewsReadMoreUI(
            objToMap.readMoreTitle,
            bottomImageUrl,
            objToMap.style,
            mainImageUrl,
            objToMap.padding == true
        )
    }
}
