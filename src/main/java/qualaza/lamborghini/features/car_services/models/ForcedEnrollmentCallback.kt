/*
 * Handles actions on a forced-enrollment entry, each passed its Ownership; only close defaults to
 * doing nothing.
 */
package qualaza.lamborghini.features.car_services.models

import qualaza.lamborghini.core.domain.entities.ownership.Ownership

abstract class ForcedEnrollmentCallback {
  abstract fun onEnrollmentRequested(ownership: Ownership)

  open fun onCloseClicked(ownership: Ownership) {}

  abstract fun onDiscoverMoreClicked(ownership: Ownership)
}
