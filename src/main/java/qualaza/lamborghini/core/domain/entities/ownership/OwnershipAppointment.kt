/*
 * Pairs a question with its action as one OwnershipInterface item.
 */
package qualaza.lamborghini.core.domain.entities.ownership

data class OwnershipAppointment(
    val question: String,
    val action: String
) : OwnershipInterface
