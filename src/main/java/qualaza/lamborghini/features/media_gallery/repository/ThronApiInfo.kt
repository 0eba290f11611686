/*
 * Holds an optional token and a page number starting at 1, printed by toString.
 */
package qualaza.lamborghini.features.media_gallery.repository

internal data class ThronApiInfo(
    val token: String? = null,
    val currentPage: Int = 1,
) {
    override fun toString(): String = "[API INFO]: currentPage: $currentPage - token: $token"
}
