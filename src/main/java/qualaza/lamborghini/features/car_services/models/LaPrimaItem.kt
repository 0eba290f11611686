/*
 * An ownership plus a car-model flag; unlike its data siblings, it compares by identity.
 */
package qualaza.lamborghini.features.car_services.models

import qualaza.lamborghini.core.domain.entities.ownership.Ownership

class LaPrimaItem(
  val ownership: Ownership,
  val showCarModel: Boolean
) : CarServiceItem
