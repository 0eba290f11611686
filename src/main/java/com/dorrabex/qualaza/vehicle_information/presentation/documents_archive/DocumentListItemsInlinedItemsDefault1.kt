/*
 * A function object that ignores its argument and always returns null.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive

internal object DocumentListItemsInlinedItemsDefault1 : (Any?) -> Nothing? {
    override fun invoke(it: Any?) = null
}
