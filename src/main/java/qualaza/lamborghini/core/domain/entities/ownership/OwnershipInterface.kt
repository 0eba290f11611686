/*
 * Empty marker type; OwnershipAppointment implements it to share one item type.
 */
package qualaza.lamborghini.core.domain.entities.ownership

interface OwnershipInterface
