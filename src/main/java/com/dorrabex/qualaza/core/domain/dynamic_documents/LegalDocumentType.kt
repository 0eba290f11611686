/*
 * Lists each kind of legal or pairing document the app can show. Each entry carries a lookup id, a
 * page heading and a file name, plus a lambda that builds a fallback address under
 * LEGAL_DOCS_URL_ROOT. The enum is built once, so every heading is translated once, when the class
 * is first loaded, and does not follow later language changes. fromId maps a stored id back to an
 * entry.
 */
package com.dorrabex.qualaza.core.domain.dynamic_documents

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

/**
 * Every defaultLink string starts with this root, so changing it moves all fallback documents at
 * once.
 */
private const val LEGAL_DOCS_URL_ROOT = "https://cdn.vehicle-docs.example/mobileImages/"

/**
 * Legal Documents can come from different sources. Each source can have a specific behavior.
 * This enum is used to identify the source of the document.
 *
 */
enum class LegalDocumentType(
    val id: String,
    val pageHeading: String,
    val fileName: String,
    val defaultLink: (String) -> String
){
    /**
     * The three pairing entries put the category in front of "_file_unica3" and use a fixed media
     * file name; their empty headings mean no page title.
     */
    PAIRING_VIDEO(
        id = "car_video",
        pageHeading = "",
        fileName = "video_pairing",
        defaultLink = { documentsCategory ->
            "$LEGAL_DOCS_URL_ROOT${documentsCategory}_file_unica3/video_pairing.mp4"
        }
    ),
    PAIRING_IMAGE(
        id = "image_pairing",
        pageHeading = "",
        fileName = "image_pairing",
        defaultLink = { documentsCategory ->
            "$LEGAL_DOCS_URL_ROOT${documentsCategory}_file_unica3/image_pairing.png"
        }
    ),
    PAIRING_BANNER(
        id = "banner_pairing",
        pageHeading = "",
        fileName = "banner_pairing",
        defaultLink = { documentsCategory ->
            "$LEGAL_DOCS_URL_ROOT${documentsCategory}_file_unica3/banner_pairing.png"
        }
    ),
    /**
     * These lambdas read their own entry's fileName. That works because the lambda only runs after
     * the enum has been built.
     */
    ALEXA(
        id = "car_alexa",
        pageHeading = TranslationProvider.translateString("legal_terms_alexa_terms_conditions"),
        fileName = "alexa",
        defaultLink = { documentsCategory -> "$LEGAL_DOCS_URL_ROOT${documentsCategory}_files/en_${ALEXA.fileName}.pdf" }
    ),
    /**
     * For category "car" this gives the root followed by "car_files_unica3/gb-en_privacy.pdf".
     * TERMS_AND_CONDITIONS uses "car_files" instead, with no "_unica3".
     */
    PRIVACY(
        id = "car_privacy",
        pageHeading = TranslationProvider.translateString("privacy_policy_title"),
        fileName = "privacy",
        defaultLink = { documentsCategory -> "$LEGAL_DOCS_URL_ROOT${documentsCategory}_files_unica3/gb-en_${PRIVACY.fileName}.pdf" }
    ),
    TERMS_AND_CONDITIONS(
        id = "car_terms",
        pageHeading = TranslationProvider.translateString("terms_of_services_title"),
        fileName = "terms",
        defaultLink = { documentsCategory -> "$LEGAL_DOCS_URL_ROOT${documentsCategory}_files/gb-en_${TERMS_AND_CONDITIONS.fileName}.pdf" }
    ),
    /**
     * Ignores its argument and uses its own id as the folder, giving root plus
     * "profile_privacy_new/en_privacy.pdf" whatever category is passed.
     */
    PROFILE_PRIVACY(
        id = "profile_privacy_new",
        pageHeading = TranslationProvider.translateString("privacy_policy_title"),
        fileName = "privacy",
        defaultLink = { _ ->
            "$LEGAL_DOCS_URL_ROOT${PROFILE_PRIVACY.id}/en_${PROFILE_PRIVACY.fileName}.pdf" }
    ),
    PROFILE_TERMS(
        id = "profile_terms",
        pageHeading = TranslationProvider.translateString("terms_of_services_title"),
        fileName = "terms",
        defaultLink = {_ -> "$LEGAL_DOCS_URL_ROOT${PROFILE_TERMS.id}/en_${PROFILE_TERMS.fileName}.pdf" }
    ),
    /**
     * MARKETING, EXPERIENCE and SURVEYS all ignore the category, share the "registration_files"
     * folder and share the terms heading.
     */
    MARKETING(
        id = "marketing",
        pageHeading = TranslationProvider.translateString("terms_of_services_title"),
        fileName = "marketing",
        defaultLink = {_ -> "${LEGAL_DOCS_URL_ROOT}registration_files/en_${MARKETING.fileName}.pdf" }
    ),
    EXPERIENCE(
        id = "trip_experience_title",
        pageHeading = TranslationProvider.translateString("terms_of_services_title"),
        fileName = "trip_experience_title",
        defaultLink = {_ -> "${LEGAL_DOCS_URL_ROOT}registration_files/en_${EXPERIENCE.fileName}.pdf" }
    ),
    SURVEYS(
        id = "surveys",
        pageHeading = TranslationProvider.translateString("terms_of_services_title"),
        fileName = "surveys",
        defaultLink = {_ -> "${LEGAL_DOCS_URL_ROOT}registration_files/en_${SURVEYS.fileName}.pdf" }
    ),
    /**
     * The category goes after "vts_files_" rather than before it, so "car" gives
     * "vts_files_car/gb-en_privacy.pdf".
     */
    VTS_PRIVACY(
        id = "vts_privacy",
        pageHeading =  TranslationProvider.translateString("privacy_policy_title"),
        fileName = "privacy",
        defaultLink = {documentsCategory -> "${LEGAL_DOCS_URL_ROOT}vts_files_${documentsCategory}/gb-en_${VTS_PRIVACY.fileName}.pdf" }
    ),
    VTS_TERMS(
        id = "vts_terms",
        pageHeading =  TranslationProvider.translateString("terms_of_services_title"),
        fileName = "terms",
        defaultLink = {documentsCategory -> "${LEGAL_DOCS_URL_ROOT}vts_files_${documentsCategory}/gb-en_${VTS_TERMS.fileName}.pdf" }
    ),
    /**
     * Uses PROFILE_PRIVACY's id as its folder and has the same fileName, so its fallback address
     * is the same as PROFILE_PRIVACY's. REGISTRATION_TERMS matches PROFILE_TERMS in the same way.
     */
    REGISTRATION_PRIVACY(
        id = "registration_privacy",
        pageHeading = TranslationProvider.translateString("privacy_policy_title"),
        fileName = "privacy",
        defaultLink = { _ ->
            "$LEGAL_DOCS_URL_ROOT${PROFILE_PRIVACY.id}/en_${REGISTRATION_PRIVACY.fileName}.pdf"
        }
    ),
    REGISTRATION_TERMS(
        id = "registration_terms",
        pageHeading =  TranslationProvider.translateString("terms_of_services_title"),
        fileName = "terms",
        defaultLink = {_ -> "$LEGAL_DOCS_URL_ROOT${PROFILE_TERMS.id}/en_${REGISTRATION_TERMS.fileName}.pdf" }
    ),
    ;

    companion object {
        /**
         * Scans the entries in order and returns the first id match; any unknown id, including an
         * empty one, falls back to PRIVACY.
         */
        fun fromId(id: String): LegalDocumentType = entries.find { it.id == id } ?: PRIVACY
    }

}
