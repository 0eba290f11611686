/*
 * Origins of a support case request, each choosing a visibility rule set.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.models

enum class SupportCaseRequestSource {
    CASE,
    OPPORTUNITY,
    VALUE_YOUR_LAMBO
}
