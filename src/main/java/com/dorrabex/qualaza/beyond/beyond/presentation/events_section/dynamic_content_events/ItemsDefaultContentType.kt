package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events

// Default content type for list items: every item has no specific content type.
internal object ItemsDefaultContentType : (Any?) -> Any? {
    /**
     * Null puts every item in the same default content type.
     */
    override fun invoke(item: Any?): Any? = null
}
