package qualaza.lamborghini.core.domain.entities.language

import java.util.Locale

/**
 * The app's languages: [isoCode] as the app and its labels name them, [serverCode] as the user
 * profile stores them, [telemetryCode] as the telemetry and board-diary pages take them.
 */
@Suppress("ClassName")
enum class LANGUAGE_ISO_CODE(val isoCode: String, val serverCode: String, val telemetryCode: String) {
    EN("en", "en_US", "en-US"),
    IT("it", "it", "it-IT"),
    DE("de", "de", "de-DE"),
    FR("fr", "fr", "fr-FR"),
    ES("es", "es", "es-ES"),
    JA("ja", "ja", "ja-JP"),
    ZH("zh", "zh_CN", "zh-CN");

    companion object {
        /** The language of a server or app code, or null when it is none of the app's. */
        fun fromString(value: String?): LANGUAGE_ISO_CODE? = entries.firstOrNull {
            it.serverCode.equals(value, true) || it.isoCode.equals(value, true)
        }

        fun getServerIsoCode(isoCode: String): String = fromString(isoCode)?.serverCode ?: EN.serverCode

        fun getTelemetryLanguage(appLanguage: String): String =
            fromString(appLanguage)?.telemetryCode ?: EN.telemetryCode
    }
}

/** The full (language and country) codes the vehicle services take, e.g. in the VTS configuration. */
@Suppress("ClassName")
enum class LANGUAGE_FULL_ISO_CODE(val isoCode: String) {
    EN("en_GB"),
    IT("it_IT"),
    DE("de_DE"),
    FR("fr_FR"),
    ES("es_ES"),
    JA("ja_JP"),
    ZH("zh_CN");

    companion object {
        /** The full code of an app language code ("it" -> it_IT); English when it is none of them. */
        fun fromIsoCodeString(isoCode: String?): LANGUAGE_FULL_ISO_CODE =
            entries.firstOrNull { it.name.equals(isoCode?.take(2), true) } ?: EN

        /** The app language code of a full code ("it_IT" -> "it"). */
        fun toLanguageIsoCode(fullIsoCode: String): String =
            fromIsoCodeString(fullIsoCode).name.lowercase(Locale.ROOT)

        /** The full code of an app language code, as the translation service names its locales. */
        fun fromIsoCodeToLanguageCode(isoCode: String?): String = fromIsoCodeString(isoCode).isoCode
    }
}
