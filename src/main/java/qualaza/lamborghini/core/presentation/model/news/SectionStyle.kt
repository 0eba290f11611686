/*
 * Maps a style string to a SectionStyle by case-insensitive match; null or unrecognized strings
 * fall back to WHITE.
 */
package qualaza.lamborghini.core.presentation.model.news

enum class SectionStyle(val style: String) {
    BLACK("black"),
    WHITE("white"),
    GRAY("gray"),
    GRAY_DISCLAIMER("gray_disclaimer");

    companion object {
        fun fromString(style: String?): SectionStyle {
            enumValues<SectionStyle>().forEach {
                if (it.style.equals(style, true)) {
                    return it
                }
            }
            return WHITE
        }
    }
}
