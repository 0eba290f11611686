/*
 * Renew receives the whole Transaction, while close gets only a VIN string and does nothing by
 * default.
 */
package qualaza.lamborghini.features.car_services.models

import qualaza.lamborghini.core.domain.entities.transaction.Transaction

abstract class MarketplaceCallback {
  abstract fun onRenewNowClicked(marketplaceTransaction: Transaction)

  open fun onCloseClicked(vin: String) {}
}
