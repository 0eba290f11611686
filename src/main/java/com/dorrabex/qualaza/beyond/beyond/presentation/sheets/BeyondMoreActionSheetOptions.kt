/*
 * Lists the three actions the more-actions sheet reports to its caller.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.sheets

enum class BeyondMoreActionSheetOptions {
    SAVED_CONTENT,
    EVENT_PASS,
    CONTACT_AND_HELP
}
