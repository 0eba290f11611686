/*
 * Pairs a transaction with a flag for whether the close button shows.
 */
package qualaza.lamborghini.features.car_services.models

import qualaza.lamborghini.core.domain.entities.transaction.Transaction

data class MarketplaceItem(
  val transaction: Transaction,
  val showCloseButton: Boolean
) : CarServiceItem
