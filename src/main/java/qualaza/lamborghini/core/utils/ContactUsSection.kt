/*
 * Enum of contact sections, each carrying a lowercase snake_case key string in its value property.
 */
package qualaza.lamborghini.core.utils

enum class ContactUsSection(val value: String){
    CUSTOMER_CARE("customer_care"),
    CONTACT_DEALER("contact_dealer"),
    ROADSIDE_ASSISTANCE("roadside_assistance"),
    TECH_SUPPORT_SQUADRA_CORSE("tech_support_squadra_corse"),
    CONTACT_SQUADRA_CORSE("contact_squadra_corse")
}
