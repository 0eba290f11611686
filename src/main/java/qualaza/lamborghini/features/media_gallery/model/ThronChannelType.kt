/*
 * Pairs each channel name with a priority; each value from 1 to 9 appears once, with FULL_HD
 * variants at 1–3, HD at 4–6 and plain ones at 7–9.
 */
package qualaza.lamborghini.features.media_gallery.model

enum class ThronChannelType(
    /**
     * The name
     */
    val channel: String,

    val priority: Int,
) {
    WEB("WEB", 7),
    WEB_HD("WEBHD", 4),
    WEB_FULL_HD("WEBFULLHD",  1),

    WEB_IPHONE("WEBIPHONE",  8),
    WEB_IPHONE_HD("WEBIPHONEHD",  5),
    WEB_IPHONE_FULL_HD("WEBIPHONEFULLHD", 2),

    STREAM_HTTP_IOS("STREAMHTTPIOS", 9),
    STREAM_HTTP_IOS_HD("STREAMHTTPIOSHD", 6),
    STREAM_HTTP_IOS_FULL_HD("STREAMHTTPIOSFULLHD", 3)
}
