/*
 * Key function that ignores its argument and always returns null.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail

object NoItemKey : (Any?) -> Nothing? {
    override fun invoke(ignored: Any?): Nothing? = null
}
