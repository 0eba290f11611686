/*
 * Pairs an object and field with their possible values, which may be null.
 */
package qualaza.lamborghini.core.domain.entities.picklist

import qualaza.lamborghini.core.model.network.PicklistPossibleValueEntity

data class PicklistItem(
    var obj: String,
    val field: String,
    val possibleValues: List<PicklistPossibleValueEntity>?
)
