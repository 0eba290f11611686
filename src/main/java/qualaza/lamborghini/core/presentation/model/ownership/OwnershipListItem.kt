/*
 * Empty marker interface; list rows such as OwnershipHeader implement it.
 */
package qualaza.lamborghini.core.presentation.model.ownership

interface OwnershipListItem
