/*
 * Returns the runtime simple class name of the request at a position as its item type.
 */
package com.dorrabex.qualaza.contact_and_help.presentation

import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequest

internal class MyRequestsItemType(
    private val items: List<DisplayableRequest>
) : (Int) -> String {
    override fun invoke(position: Int) = items[position]::class.java.simpleName
}
