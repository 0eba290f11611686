/*
 * Declares four top-level string constants in the homepage package, used as shared keys.
 */
package qualaza.lamborghini.ui.homepage

const val ROADSIDE_ASSISTANCE = "roadside_assistance"

const val CAL = "customer_care"

const val SQUADRA_CORSE = "contact_squadra_corse"

const val TECH_SUPPORT = "tech_support_squadra_corse"
