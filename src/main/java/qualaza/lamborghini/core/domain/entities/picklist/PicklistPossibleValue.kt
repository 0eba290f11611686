/*
 * One picklist option: a reassignable value, a label and an active flag.
 */
package qualaza.lamborghini.core.domain.entities.picklist

data class PicklistPossibleValue(
    var value: String,
    val label: String,
    val isActive: Boolean
)
