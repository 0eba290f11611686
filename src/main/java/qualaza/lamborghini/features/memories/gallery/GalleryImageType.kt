/*
 * Gallery item kinds whose value doubles as the adapter's view type; getByValue throws
 * NoSuchElementException for an unknown int.
 */
package qualaza.lamborghini.features.memories.gallery

enum class GalleryImageType(val value: Int) {
    PHOTO(0), GIF_VIDEO(1);
    companion object {
        fun getByValue(value: Int): GalleryImageType {
            return values().first { it.value == value }
        }
    }
}
