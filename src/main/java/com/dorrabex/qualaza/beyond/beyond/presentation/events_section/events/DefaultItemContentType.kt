/*
 * Function object that returns null for any item it is passed.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events

object DefaultItemContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
