/*
 * Gives each list position a key by passing the index and its request to the supplied key
 * function.
 */
package com.dorrabex.qualaza.contact_and_help.presentation

import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequest

internal class MyRequestsItemKey(
    private val key: (Int, DisplayableRequest) -> Any,
    private val items: List<DisplayableRequest>
) : (Int) -> Any {
    override fun invoke(position: Int) = key(position, items[position])
}
