/*
 * Maps a dynamic content section's gallery into a NewsGalleryUI, with one photo GalleryImage for
 * each entry.
 */
package qualaza.lamborghini.core.presentation.model.news

import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.utils.Mapper
import qualaza.lamborghini.features.memories.gallery.GalleryImage
import qualaza.lamborghini.features.memories.gallery.GalleryImageType
import javax.inject.Inject

class NewsMapperGallery @Inject constructor() : Mapper<DynamicContentSection, NewsGalleryUI> {
    override fun mapTo(objToMap: DynamicContentSection): NewsGalleryUI = NewsGalleryUI(
        objToMap.style,
        objToMap.gallery?.map {
            GalleryImage(it, 0, GalleryImageType.PHOTO)
        }
    )
}
