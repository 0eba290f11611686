/*
 * Timing category of an opportunity; UNSPECIFIED is Opportunity's default value.
 */
package com.dorrabex.qualaza.contact_and_help.domain.models

enum class OpportunityType {
    UNSPECIFIED, PAST, FUTURE
}
