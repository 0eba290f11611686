/*
 * Builds fallback links to legal PDF files from a shared root, a folder and a localized file name,
 * with one lambda per document kind.
 */
package qualaza.lamborghini.core.domain.entities.ownership

private const val LEGAL_DOCS_URL_ROOT = "https://cp-cdn.automaker.example/mobileImages/"

/**
 * Each lambda reads its constant's fileName only when invoked, after the enum is set up; e.g.
 * PRIVACY with "car" gives root + "car_files/gb-en_privacy.pdf".
 */
enum class LegalDocumentType(val fileName: String, val defaultLink: (documentsCategory: String) -> String) {
    /**
     * ALEXA uses the "en_" prefix, while PRIVACY and TERMS_AND_CONDITIONS use "gb-en_".
     */
    ALEXA(
        fileName = "alexa",
        defaultLink = { documentsCategory ->
            LEGAL_DOCS_URL_ROOT + "${documentsCategory}_files/" + "en_${ALEXA.fileName}.pdf"
        }
    ),
    PRIVACY(
        fileName = "privacy",
        defaultLink = { documentsCategory ->
            LEGAL_DOCS_URL_ROOT + "${documentsCategory}_files/" + "gb-en_${PRIVACY.fileName}.pdf"
        }
    ),
    TERMS_AND_CONDITIONS(
        fileName = "terms",
        defaultLink = { documentsCategory ->
            LEGAL_DOCS_URL_ROOT + "${documentsCategory}_files/" + "gb-en_${TERMS_AND_CONDITIONS.fileName}.pdf"
        }
    ),
    /**
     * Profile entries ignore the category argument, so each call returns the same link.
     */
    PROFILE_PRIVACY(
        fileName = "privacy",
        defaultLink = {
            LEGAL_DOCS_URL_ROOT + "/profile_privacy/" + "en_${PROFILE_PRIVACY.fileName}.pdf"
        }
    ),
    PROFILE_TERMS (
        fileName = "terms",
        defaultLink = {
            LEGAL_DOCS_URL_ROOT + "/profile_terms/" + "en_${PROFILE_TERMS.fileName}.pdf"
        }
    )
}
