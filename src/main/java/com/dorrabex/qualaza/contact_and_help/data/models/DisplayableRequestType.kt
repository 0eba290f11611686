/*
 * Lists request kinds, each holding a translated tag label that is fetched from
 * TranslationProvider once, when the enum class initializes.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

enum class DisplayableRequestType(val tagText: String) {
    ADD_MY_LAMBO(TranslationProvider.translateString("add_my_lambo")),
    REMOVE(TranslationProvider.translateString("remove")),
    REPORT(TranslationProvider.translateString("select_typology_second_option_title")),
    REQUEST_INFO(TranslationProvider.translateString("request")),
    /**
     * Uses the same label key as REQUEST_INFO.
     */
    UNDEFINED(TranslationProvider.translateString("request"))
}
