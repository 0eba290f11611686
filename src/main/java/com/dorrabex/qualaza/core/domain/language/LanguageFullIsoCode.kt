package com.dorrabex.qualaza.core.domain.language

/**
 * Full ISO language codes in `{language}_{COUNTRY}` format.
 * Each enum entry stores the persisted format as its [isoCode] property.
 */
enum class LanguageFullIsoCode(val isoCode: String) {
    IT_IT("it_IT"),
    RU_RU("ru_RU"),
    ZH_CN("zh_CN"),
    JA_JP("ja_JP"),
    ES_ES("es_ES"),
    DE_DE("de_DE"),
    PL_PL("pl_PL"),
    FR_FR("fr_FR"),
    NL_NL("nl_NL"),
    PT_PT("pt_PT"),
    SV_SE("sv_SE"),
    DA_DK("da_DK"),
    EL_GR("el_GR"),
    CS_CZ("cs_CZ"),
    RO_RO("ro_RO"),
    MS_MY("ms_MY"),
    /**
     * The only entry without a country part. extractLanguageCode("hk") returns "hk" unchanged,
     * while toFormattedCode still yields "hk-CN".
     */
    HK("hk"),
    KO_KR("ko_KR"),
    /**
     * Fallback for both fromIsoCode and fromString. toFormattedCode's fallback is the separate tag
     * "en-GB", so the two can disagree for the same unknown input.
     */
    EN_US("en_US");

    /**
     * fromString matches isoCode exactly and case-sensitively: "ko_KR" gives KO_KR, but "ko" or
     * "ko_kr" gives EN_US. Short codes go through fromIsoCode instead.
     */
    companion object {
        /**
         * Converts a language code to a language-COUNTRY tag (e.g., "it-IT", "zh-CN", "ru-RU").
         *
         * Note: "zh-Hans" and "zh" both map to "zh-CN".
         * Note: "ja" and "jp" both map to "ja-JP".
         * Unknown codes fall back to "en-GB".
         *
         * @param isoCode The language code (e.g., "it")
         * @return Language code with country suffix (e.g., "it-IT")
         */
        fun toFormattedCode(isoCode: String?): String =
            when (LanguageIsoCode.fromString(isoCode)) {
                // Any LanguageIsoCode not listed below, including a null or unrecognised input,
                // falls through to "en-GB".
                LanguageIsoCode.IT -> "it-IT"
                LanguageIsoCode.RU -> "ru-RU"
                LanguageIsoCode.ZH, LanguageIsoCode.ZH_HANS -> "zh-CN"
                LanguageIsoCode.JA, LanguageIsoCode.JP -> "ja-JP"
                LanguageIsoCode.ES -> "es-ES"
                LanguageIsoCode.DE -> "de-DE"
                LanguageIsoCode.FR -> "fr-FR"
                LanguageIsoCode.PL -> "pl-PL"
                LanguageIsoCode.NL -> "nl-NL"
                LanguageIsoCode.PT -> "pt-PT"
                LanguageIsoCode.SV -> "sv-SE"
                LanguageIsoCode.DA -> "da-DK"
                LanguageIsoCode.EL -> "el-GR"
                LanguageIsoCode.CS -> "cs-CZ"
                LanguageIsoCode.RO -> "ro-RO"
                LanguageIsoCode.HK, LanguageIsoCode.ZH_HK -> "hk-CN"
                LanguageIsoCode.KO -> "ko-KR"
                LanguageIsoCode.MS -> "ms-MY"
                else -> "en-GB"
            }

        /**
         * Maps a language code to its [LanguageFullIsoCode], falling back to [EN_US]
         * for unknown codes.
         *
         * @param isoCode The language code (e.g., "ko")
         * @return Matching full ISO code entry (e.g., [KO_KR])
         */
        fun fromIsoCode(isoCode: String?): LanguageFullIsoCode =
            when (LanguageIsoCode.fromString(isoCode)) {
                // Keep these branches in step with toFormattedCode. Both share the same aliases,
                // e.g. ZH_HANS gives ZH_CN here and "zh-CN" there.
                LanguageIsoCode.IT -> IT_IT
                LanguageIsoCode.RU -> RU_RU
                LanguageIsoCode.ZH, LanguageIsoCode.ZH_HANS -> ZH_CN
                LanguageIsoCode.JA, LanguageIsoCode.JP -> JA_JP
                LanguageIsoCode.ES -> ES_ES
                LanguageIsoCode.DE -> DE_DE
                LanguageIsoCode.FR -> FR_FR
                LanguageIsoCode.PL -> PL_PL
                LanguageIsoCode.NL -> NL_NL
                LanguageIsoCode.PT -> PT_PT
                LanguageIsoCode.SV -> SV_SE
                LanguageIsoCode.DA -> DA_DK
                LanguageIsoCode.EL -> EL_GR
                LanguageIsoCode.CS -> CS_CZ
                LanguageIsoCode.RO -> RO_RO
                LanguageIsoCode.HK, LanguageIsoCode.ZH_HK -> HK
                LanguageIsoCode.KO -> KO_KR
                LanguageIsoCode.MS -> MS_MY
                else -> EN_US
            }

        /**
         * Extracts the main language code from a full ISO code.
         * For example:
         * - "ko_KR" -> "ko"
         * - "zh_CN" -> "zh"
         * - "en_US" -> "en"
         * An empty language part falls back to "en".
         *
         * @param fullIsoCode The full ISO code (e.g., "ko_KR") or already a short code
         * @return The main language code (e.g., "ko", "zh", "en")
         */
        fun extractLanguageCode(fullIsoCode: String): String {
            // If it already contains a country code separator, extract the language part
            val extractedLanguageCode = fullIsoCode
                .split("_")
                .getOrNull(0)
                ?.lowercase()
                .orEmpty()
                .ifEmpty { "en" }
            // split("_") always yields at least one element, so only an empty first part triggers
            // the fallback. For example "" and "_CN" both give "en", and "EN_us" gives "en".
            return extractedLanguageCode
        }

        /**
         * Converts a string full ISO code to [LanguageFullIsoCode], falling back to [EN_US]
         * if the code does not match any known language. This is the safe counterpart to
         * [valueOf].
         */
        fun fromString(fullIsoCode: String?): LanguageFullIsoCode =
            entries.find { it.isoCode == fullIsoCode } ?: EN_US
    }
}
