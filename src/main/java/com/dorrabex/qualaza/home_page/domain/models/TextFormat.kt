/*
 * Lists three orderings of title, subheading and body text.
 */
package com.dorrabex.qualaza.home_page.domain.models

enum class TextFormat {
    TITLE_BODY,
    TITLE_SUBHEADING_BODY,
    SUBHEADING_TITLE_BODY
}
