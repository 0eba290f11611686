/*
 * Ranks streaming channel names by priority, and fromChannel finds the entry with exactly the
 * given channel string or returns null.
 */
package com.dorrabex.qualaza.media_gallery.domain.models

/**
 * Maps [channel] to [priority]
 */
enum class ThronChannelType(val channel: String, val priority: Int) {
    WEB("WEB", 7),
    WEB_HD("WEBHD", 4),
    /**
     * FULL_HD variants take 1 to 3, HD variants 4 to 6 and plain ones 7 to 9, with WEB before
     * WEB_IPHONE before STREAM_HTTP_IOS in each group.
     */
    WEB_FULL_HD("WEBFULLHD", 1),
    WEB_IPHONE("WEBIPHONE", 8),
    WEB_IPHONE_HD("WEBIPHONEHD", 5),
    WEB_IPHONE_FULL_HD("WEBIPHONEFULLHD", 2),
    STREAM_HTTP_IOS("STREAMHTTPIOS", 9),
    STREAM_HTTP_IOS_HD("STREAMHTTPIOSHD", 6),
    STREAM_HTTP_IOS_FULL_HD("STREAMHTTPIOSFULLHD", 3),
    ;

    companion object {
        fun fromChannel(channel: String) = ThronChannelType.entries.find { it.channel == channel }
    }
}
