/*
 * Wraps one current ownership as a single row in the garage list.
 */
package qualaza.lamborghini.ui.garage.model

import qualaza.lamborghini.core.presentation.model.ownership.OwnershipUI

data class GarageOwnership(val ownershipUI: OwnershipUI): GarageRecyclerViewItem {
    override val viewType: GarageItemType = GarageItemType.MY_LAMBORGHINI
}
