/*
 * Content-type function that returns null for every item passed in.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.dynamic_content_news

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
