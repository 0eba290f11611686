/*
 * Fixed set of log categories, each pairing an emoji with a text label; SentryLogSink picks one
 * per log message and passes it, wrapped in an array, to SentryLog.
 */
package com.dorrabex.qualaza.core.data.analytics

/**
 * Both values are plain strings, and nothing checks that emojis or labels are unique across
 * entries.
 */
enum class SentryLogCategory(
    val emoji: String,
    val label: String
) {
    DOWNLOAD("⏬", "Download"),
    ERROR("‼️", "Error"),
    QUARTETT("🚗", "Quartett"),
    NETWORK("🔥", "Network"),
    UTILS("🛠", "Utils"),
    VTS("🚨", "Vts"),
    HERE("🗺", "Here"),
    PILOPA("👮🏼‍♂️", "Pilopa"),
    DASHBOARD_LOADING("🔋", "DashboardLoading"),
    LANGUAGE("📖", "Language"),
    PUSH_NOTIFICATIONS("🙈", "PushNotifications"),
    VSR("📈", "Vsr"),
    CLUBS("🍻", "Clubs"),
    LOGIN("🚪", "Login"),
    WEB_VIEW("🧭", "WebView"),
    SECURITY("🦸🏻‍♂️", "Security"),
    ANALYTICS("📉", "Analytics"),
    BOARD_DIARIES("📔", "BoardDiaries"),
    VIDEO_PREVIEW("📼", "VideoPreview"),
    HEALTH("❤️", "Health"),
    CARING("🔖", "Caring"),
    ENROLLMENT("📲", "Enrollment"),
    WIDGET("📱", "Widget")
}
