/*
 * Turns a raw request title into display text: when the title names one of five ownership actions
 * and the request is not an opportunity, an uppercased translated garage label and a translated
 * tag replace the defaults. mapRequestUi runs the match check first and calls the title and tag
 * lookups only on a match, so their fallback branches are not reached from it.
 */
package com.dorrabex.qualaza.contact_and_help.presentation

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

internal object CHMapper {

    fun mapRequestUi(
        rawTitle: String,
        defaultTag: String?,
        isOpportunityRequest: Boolean,
        defaultTitle: String = rawTitle,
    ): CHMappedRequestUi {
        // Opportunity requests are never mapped, whatever their title; matching ignores case, so
        // "new car" also counts.
        val shouldMap = !isOpportunityRequest && isFromLamborghiniCHCard(rawTitle)

        return CHMappedRequestUi(
            title = if (shouldMap) getTitleForCHCard(rawTitle) else defaultTitle,
            tag = if (shouldMap) getTagFromCHCard(rawTitle) else defaultTag,
            isMapped = shouldMap,
        )
    }

    private fun isFromLamborghiniCHCard(text: String): Boolean {
        return text.contains("Delete Ownership", ignoreCase = true) ||
                text.contains("NEW CAR", ignoreCase = true) ||
                text.contains("Add Past Ownership", ignoreCase = true) ||
                text.contains("Existing Ownership", ignoreCase = true) ||
                text.contains("New Ownership", ignoreCase = true)
    }

    private fun getTitleForCHCard(text: String): String {
        return when {
            // Branch order matters: a title holding both "Delete Ownership" and an add phrase maps
            // to the remove label. Example: "Delete Ownership #12" becomes the uppercased
            // translation of remove_to_garage.
            text.contains("Delete Ownership", ignoreCase = true) ->
                TranslationProvider.translateString("remove_to_garage").uppercase()

            text.contains("NEW CAR", ignoreCase = true) ->
                TranslationProvider.translateString("add_to_garage").uppercase()

            text.contains("Add Past Ownership", ignoreCase = true) ->
                TranslationProvider.translateString("add_to_garage").uppercase()

            text.contains("Existing Ownership", ignoreCase = true) ->
                TranslationProvider.translateString("add_to_garage").uppercase()

            text.contains("New Ownership", ignoreCase = true) ->
                TranslationProvider.translateString("add_to_garage").uppercase()

            else -> text
        }
    }

    private fun getTagFromCHCard(text: String): String? {
        return when {
            // Mirrors the title branches, so the same phrase always selects remove_tag or add_tag
            // to pair with its label.
            text.contains("Delete Ownership", ignoreCase = true) ->
                TranslationProvider.translateString("remove_tag")

            text.contains("NEW CAR", ignoreCase = true) ->
                TranslationProvider.translateString("add_tag")

            text.contains("Add Past Ownership", ignoreCase = true) ->
                TranslationProvider.translateString("add_tag")

            text.contains("Existing Ownership", ignoreCase = true) ->
                TranslationProvider.translateString("add_tag")

            text.contains("New Ownership", ignoreCase = true) ->
                TranslationProvider.translateString("add_tag")

            else -> null
        }
    }
}
