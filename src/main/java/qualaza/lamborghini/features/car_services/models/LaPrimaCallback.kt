/*
 * Handles the discover-more action on an entry, passing its Ownership.
 */
package qualaza.lamborghini.features.car_services.models

import qualaza.lamborghini.core.domain.entities.ownership.Ownership

abstract class LaPrimaCallback {
  abstract fun onDiscoverMoreClicked(ownership: Ownership)
}
