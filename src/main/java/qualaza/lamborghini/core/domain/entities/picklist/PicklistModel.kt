/*
 * Holds one language's picklist items; the list may be null and reassigned.
 */
package qualaza.lamborghini.core.domain.entities.picklist

import qualaza.lamborghini.core.model.network.PicklistItemEntity

data class PicklistModel(
    val language: String,
    var items: List<PicklistItemEntity>?
)
