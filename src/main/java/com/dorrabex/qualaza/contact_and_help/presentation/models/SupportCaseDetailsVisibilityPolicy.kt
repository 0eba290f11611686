/*
 * Maps a case's request source and its caring flag to which detail sections are shown, as a
 * stateless lookup with no side effects.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.models

internal object SupportCaseDetailsVisibilityPolicy {

    fun resolve(
        requestSource: SupportCaseRequestSource,
        isCaringCase: Boolean?
    ): SupportCaseDetailsVisibility {
        // The when expression covers every enum value without an else, so adding a source makes
        // this stop compiling until a branch is added.
        return when (requestSource) {
            SupportCaseRequestSource.CASE -> {
                // A missing flag is treated as a caring case
                val caringCase = isCaringCase ?: true
                // Caring cases, whether true or null, show all three sections, while non-caring
                // cases hide only contact-me.
                if (caringCase) {
                    SupportCaseDetailsVisibility(
                        showContactMe = true,
                        showTimeline = true,
                        showAttachments = true
                    )
                } else {
                    SupportCaseDetailsVisibility(
                        showContactMe = false,
                        showTimeline = true,
                        showAttachments = true
                    )
                }
            }

            // These sources ignore isCaringCase and hide every section, so OPPORTUNITY with true
            // still yields all three flags false.
            SupportCaseRequestSource.OPPORTUNITY,
            SupportCaseRequestSource.VALUE_YOUR_LAMBO -> {
                SupportCaseDetailsVisibility(
                    showContactMe = false,
                    showTimeline = false,
                    showAttachments = false
                )
            }
        }
    }
}
