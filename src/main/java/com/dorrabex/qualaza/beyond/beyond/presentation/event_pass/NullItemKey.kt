package com.dorrabex.qualaza.beyond.beyond.presentation.event_pass

// Default key provider: items get no explicit key.
object NullItemKey : (Any?) -> Any? {
    /**
     * Returns null for every input, so no item carries an explicit key.
     */
    override fun invoke(item: Any?): Any? = null
}
