/*
 * Recall entry kinds; each label equals its constant's name exactly.
 */
package com.dorrabex.qualaza.contact_and_help.domain.models

enum class DetailedSupportCaseTimelineRecallItemType(val label: String) {
    CALL_ME_BACK("CALL_ME_BACK"),
    RECALL("RECALL"),
    COMMENT_TO_CUSTOMER("COMMENT_TO_CUSTOMER");
}
