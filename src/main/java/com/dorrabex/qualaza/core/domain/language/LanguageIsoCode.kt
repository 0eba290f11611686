/*
 * Converts loosely cased language codes into telemetry strings, enum entries or lowercased server
 * codes. Each lookup first uppercases its input with the root locale. The mixed-case Chinese codes
 * are therefore matched only through their explicit uppercased branches.
 */
package com.dorrabex.qualaza.core.domain.language

import java.util.Locale

/**
 * Translates a given iso code to the matching
 * telemetry language or server iso code.
 */
enum class LanguageIsoCode(val isoCode: String) {
    IT("IT"),
    RU("RU"),
    ZH_HANS("zh-Hans"),
    ZH("ZH"),
    ZH_HK("zh-HK"),
    HK("HK"),
    JA("JA"),
    JP("JP"),
    SK("SK"),
    FI("FI"),
    ES("ES"),
    DE("DE"),
    PL("PL"),
    FR("FR"),
    NL("NL"),
    PT("PT"),
    KO("KO"),
    SV("SV"),
    DA("DA"),
    EL("EL"),
    CS("CS"),
    RO("RO"),
    MS("MS"),
    EN("EN")
    ;
    companion object {

        /**
         * A null input yields "en", and an unknown code passes through lowercased. For example,
         * "XX" becomes "xx" and "zh-Hans" becomes "zh".
         */
        fun getTelemetryLanguage(isoCode: String?): String =
            when (isoCode?.uppercase(Locale.ROOT)){
                ZH.isoCode,
                ZH_HANS.isoCode.uppercase(Locale.ROOT) -> "zh"
                HK.isoCode,
                ZH_HK.isoCode.uppercase(Locale.ROOT) -> "zh-hk"
                else -> isoCode?.lowercase(Locale.ROOT) ?: "en"
            }


        /**
         * Returns null for null or unmatched input. "zh-hans" resolves to ZH because the stored
         * mixed-case codes never equal an uppercased string.
         */
        fun fromString(isoCode: String?): LanguageIsoCode? =
            when (val upperIsoCode = isoCode?.uppercase(Locale.ROOT)) {
                ZH_HANS.isoCode.uppercase(Locale.ROOT) -> ZH
                ZH_HK.isoCode.uppercase(Locale.ROOT) -> HK
                else -> entries.firstOrNull { it.isoCode == upperIsoCode }
            }

        /**
         * Expands aliases, so "hk" becomes "zh-hk". A null or unknown code falls back to "en".
         */
        fun getServerIsoCode(isoCode: String?): String =
            when (isoCode?.uppercase(Locale.ROOT)){
                ZH.isoCode -> ZH_HANS.isoCode
                HK.isoCode -> ZH_HK.isoCode
                else -> entries.firstOrNull { it.isoCode.equals(isoCode, true) }?.isoCode ?: EN.isoCode
            }.lowercase(Locale.ROOT)
    }
}
