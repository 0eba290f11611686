/*
 * Value holding one ownership's enrollment state and whether its car model is shown.
 */
package qualaza.lamborghini.features.car_services.models

import qualaza.lamborghini.core.domain.entities.ownership.Ownership

data class ForcedEnrollmentItem(
  val state: ForcedEnrollmentState,
  val ownership: Ownership,
  val showCarModel: Boolean
) : CarServiceItem
