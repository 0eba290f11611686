/*
 * Languages a brochure can be in; each Brochure entry holds exactly one.
 */
package com.dorrabex.qualaza.home_page.domain.models

enum class BrochureLanguage {
    EN, IT
}
