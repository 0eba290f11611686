/*
 * Enum with one constant, OPPORTUNITY, so a when over it needs no else branch.
 */
package com.dorrabex.qualaza.home_page.domain.models

enum class SubType {
    OPPORTUNITY,
    ;
}
