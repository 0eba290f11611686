/*
 * Turns a change log page type string into an enum constant, falling back to IMAGE.
 */
package qualaza.lamborghini.core.model.network

enum class ChangeLogPageType(val value: String) {
    BULLET_POINTS("bullet-points"),
    IMAGE("image"),
    VIDEO("video");

    companion object {
        fun getType(value: String?): ChangeLogPageType {
            ChangeLogPageType.values().forEach {
                // Only the stored value is lowercased, so an input such as "Video" finds no match
                // and yields IMAGE.
                if (it.value.lowercase() == value) return it
            }

            // Also reached for null or unknown input.
            return IMAGE
        }
    }
}
