package com.dorrabex.qualaza.beyond.beyond.presentation.event_pass

// Default content type provider: items get no explicit content type.
object NullContentType : (Any?) -> Any? {
    /**
     * Returns null for every input, so all items share one null content type.
     */
    override fun invoke(item: Any?): Any? = null
}
