/*
 * Maps view-type ids to card shapes; fromId throws for unknown ids.
 */
package qualaza.lamborghini.ui.widget.news

enum class NewsCardType(val typeId: Int) {
    VERTICAL(1),
    HORIZONTAL(2),
    HALF(3);

    companion object {
        fun fromId(id: Int): NewsCardType {
            return values().first { it.typeId == id }
        }
    }
}
