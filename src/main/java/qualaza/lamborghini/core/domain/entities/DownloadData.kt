/*
 * Because id sits outside the constructor, equals, hashCode and copy ignore it.
 */
package qualaza.lamborghini.core.domain.entities

data class DownloadData(
    val vin: String,
    val url: String,
    val isDownloaded: Boolean = false
) {
    var id = 0L
}
