/*
 * Ownership list entry holding only an integer id; equality compares that id.
 */
package qualaza.lamborghini.core.presentation.model.ownership

data class OwnershipHeader(val id: Int) : OwnershipListItem
