/*
 * Defines the request-type filter choices; each one pairs a translated label, exposed through
 * RequestsFilterTypes, with a fixed beValueToSent string.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.utils

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

/**
 * Labels are translated once, when the enum class is first initialised, so a later language change
 * does not alter them until the process restarts.
 */
enum class RequestsTypeFilter(
    override val label: String,
    val beValueToSent: String,
) : RequestsFilterTypes {
    ALL(
        label = TranslationProvider.translateString("requests_filters_all_choice"),
        beValueToSent = ""
    ),
    REQUEST_INFO(
        label = TranslationProvider.translateString("request"),
        beValueToSent = "Request/General Information"
    ),
    REPORT(
        label = TranslationProvider.translateString("select_typology_second_option_title"),
        beValueToSent = "Complaint"
    ),
    ADD_MY_LAMBO(
        label = TranslationProvider.translateString("add_my_lambo"),
        beValueToSent = "NEW CAR"
    ),
    REMOVE(
        label = TranslationProvider.translateString("remove"),
        beValueToSent = "Delete Ownership"
    );
}
